/*
 * Binds views from a HomeOldFragment layout into the fragment's fields and sends their clicks back
 * to it, then undoes both in unbind. The constructor looks up each view by id under source and
 * casts it to the field's type. Five clickable views also get a debounced click listener and are
 * kept in this object's own fields. Clicks on four of them go to target.onViewClicked with the
 * clicked view, while the head image goes to target.onClick. unbind may run only once, since a
 * second call throws.
 */
package com.soldavio.six.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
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

public class HomeOldFragment_ViewBinding implements Unbinder {
  private HomeOldFragment target;

  /**
   * These five fields hold the clickable views so unbind can remove their listeners;
   * rl_home_message and iv_home_submit have no matching field on the fragment and are reachable
   * only here.
   */
  private View viewTvHomeMsgContent;

  private View viewIvHomeHead;

  private View viewTvHomeComment;

  private View viewRlHomeMessage;

  private View viewIvHomeSubmit;

  public HomeOldFragment_ViewBinding(final HomeOldFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
    // text names the field or method in that error.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spr, "field 'springView'", SpringView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.stcvHome = Utils.findRequiredViewAsType(source, R.id.stcv_home, "field 'stcvHome'", NewSlideTitleControlsView.class);
    target.etHomeComment = Utils.findRequiredViewAsType(source, R.id.et_home_comment, "field 'etHomeComment'", EditText.class);
    target.llHomeComment = Utils.findRequiredViewAsType(source, R.id.ll_home_comment, "field 'llHomeComment'", LinearLayout.class);
    target.umbHomeMessageNum = Utils.findRequiredViewAsType(source, R.id.umb_home_message_num, "field 'umbHomeMessageNum'", UnMsgBar.class);
    target.clHomeMsgLayout = Utils.findRequiredViewAsType(source, R.id.cl_home_msg_layout, "field 'clHomeMsgLayout'", ConstraintLayout.class);
    // The view is found once and then cast, so the same object fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_home_msg_content, "field 'tvHomeMsgContent' and method 'onViewClicked'");
    target.tvHomeMsgContent = Utils.castView(view, R.id.tv_home_msg_content, "field 'tvHomeMsgContent'", TextView.class);
    viewTvHomeMsgContent = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell apart the four views that share it.
        target.onViewClicked(v);
      }
    });
    target.ivHomeMsgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_msg_avatar, "field 'ivHomeMsgAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_head, "field 'ivHomeHead' and method 'onClick'");
    target.ivHomeHead = Utils.castView(view, R.id.iv_home_head, "field 'ivHomeHead'", ImageView.class);
    viewIvHomeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onClick gets no view argument; only the head image calls it.
        target.onClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.userPhoneRv = Utils.findRequiredViewAsType(source, R.id.userPhoneRv, "field 'userPhoneRv'", RecyclerView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.stateIv, "field 'stateIv'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_comment, "field 'comment_btn' and method 'onViewClicked'");
    target.comment_btn = Utils.castView(view, R.id.tv_home_comment, "field 'comment_btn'", TextView.class);
    viewTvHomeComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sixTabTv = Utils.findRequiredViewAsType(source, R.id.sixTabTv, "field 'sixTabTv'", TextView.class);
    target.friendTabTv = Utils.findRequiredViewAsType(source, R.id.friendTabTv, "field 'friendTabTv'", TextView.class);
    target.sixTabPointIv = Utils.findRequiredViewAsType(source, R.id.sixTabPointIv, "field 'sixTabPointIv'", ImageView.class);
    target.friendTabPointIv = Utils.findRequiredViewAsType(source, R.id.friendTabPointIv, "field 'friendTabPointIv'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Bound only for its click; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_home_message, "method 'onViewClicked'");
    viewRlHomeMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_submit, "method 'onViewClicked'");
    viewIvHomeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else means a second unbind hits the check and throws
    // instead of nulling fields twice.
    HomeOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view hierarchy without keeping
    // it in memory.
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
    target.comment_btn = null;
    target.sixTabTv = null;
    target.friendTabTv = null;
    target.sixTabPointIv = null;
    target.friendTabPointIv = null;
    target.appbar = null;

    // Removing the listeners breaks the link from each view back to the fragment through its
    // anonymous listener.
    viewTvHomeMsgContent.setOnClickListener(null);
    viewTvHomeMsgContent = null;
    viewIvHomeHead.setOnClickListener(null);
    viewIvHomeHead = null;
    viewTvHomeComment.setOnClickListener(null);
    viewTvHomeComment = null;
    viewRlHomeMessage.setOnClickListener(null);
    viewRlHomeMessage = null;
    viewIvHomeSubmit.setOnClickListener(null);
    viewIvHomeSubmit = null;
  }
}
