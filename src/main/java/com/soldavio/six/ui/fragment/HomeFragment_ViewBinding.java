/*
 * Connects HomeFragment's fourteen fields to views in its layout and hooks click listeners onto
 * five of them using ButterKnife's Unbinder. Most clicks go to onViewClicked with the clicked
 * view, but the head image calls the no-argument onClick instead. The message text and the head
 * image are both fields and click targets, so each is found once, cast into its field and then
 * given a listener. The clickable views are kept privately so unbind can remove their listeners;
 * unbind clears every field and throws on a second call.
 */
package com.soldavio.six.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.R;
import com.soldavio.six.view.NewSlideTitle.NewSlideTitleControlsView;
import com.soldavio.six.view.UnMsgBar;
import com.soldavio.six.view.WaveView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null so that a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each clickable view is stored here only to have its listener removed in unbind.
   */
  private View viewHomeMsgContent;

  private View viewHomeSubmit;

  private View viewHomeHead;

  private View viewHomeMessage;

  private View viewHomeComment;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails, using the quoted description in its message, if the id is
    // not in source or the view is not the named type.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.stcvHome = Utils.findRequiredViewAsType(source, R.id.stcv_home, "field 'stcvHome'", NewSlideTitleControlsView.class);
    target.etHomeComment = Utils.findRequiredViewAsType(source, R.id.et_home_comment, "field 'etHomeComment'", EditText.class);
    target.llHomeComment = Utils.findRequiredViewAsType(source, R.id.ll_home_comment, "field 'llHomeComment'", LinearLayout.class);
    target.umbHomeMessageNum = Utils.findRequiredViewAsType(source, R.id.umb_home_message_num, "field 'umbHomeMessageNum'", UnMsgBar.class);
    target.clHomeMsgLayout = Utils.findRequiredViewAsType(source, R.id.cl_home_msg_layout, "field 'clHomeMsgLayout'", ConstraintLayout.class);
    // Found as a plain View first, because the same view is both stored in a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_home_msg_content, "field 'tvHomeMsgContent' and method 'onViewClicked'");
    // castView checks the view against TextView before the field takes it.
    target.tvHomeMsgContent = Utils.castView(view, R.id.tv_home_msg_content, "field 'tvHomeMsgContent'", TextView.class);
    viewHomeMsgContent = view;
    // The debouncing listener drops repeat clicks until the main thread has run again, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHomeMsgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_msg_avatar, "field 'ivHomeMsgAvatar'", ImageView.class);
    // The head image also gets a field and a listener, but it calls onClick with no view, so that
    // handler cannot tell which view fired it.
    view = Utils.findRequiredView(source, R.id.iv_home_head, "field 'ivHomeHead' and method 'onClick'");
    target.ivHomeHead = Utils.castView(view, R.id.iv_home_head, "field 'ivHomeHead'", ImageView.class);
    viewHomeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The tab, phone list, state and wave views are only bound to fields, with no listener.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.userPhoneRv = Utils.findRequiredViewAsType(source, R.id.userPhoneRv, "field 'userPhoneRv'", RecyclerView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.stateIv, "field 'stateIv'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
    // The message row, submit icon and comment text are click-only and have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rl_home_message, "method 'onViewClicked'");
    viewHomeMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_submit, "method 'onViewClicked'");
    viewHomeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_comment, "method 'onViewClicked'");
    viewHomeComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click-only views share onViewClicked, which has to branch on the passed view.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Throws if the bindings were already cleared, instead of failing later on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment must not use these views
    // after unbind.
    target.springView = null;
    target.vpHome = null;
    target.stcvHome = null;
    target.etHomeComment = null;
    target.llHomeComment = null;
    target.umbHomeMessageNum = null;
    target.clHomeMsgLayout = null;
    target.tvHomeMsgContent = null;
    target.ivHomeMsgAvatar = null;
    target.ivHomeHead = null;
    target.tabLayout = null;
    target.userPhoneRv = null;
    target.stateIv = null;
    target.waveView = null;

    // Listeners are removed from the same five views that got them, which drops the captured
    // fragment reference.
    viewHomeMsgContent.setOnClickListener(null);
    viewHomeMsgContent = null;
    viewHomeHead.setOnClickListener(null);
    viewHomeHead = null;
    viewHomeMessage.setOnClickListener(null);
    viewHomeMessage = null;
    viewHomeSubmit.setOnClickListener(null);
    viewHomeSubmit = null;
    viewHomeComment.setOnClickListener(null);
    viewHomeComment = null;
  }
}
