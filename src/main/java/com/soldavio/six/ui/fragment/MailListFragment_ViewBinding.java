/*
 * Connects MailListFragment's message-count text to its field and sends clicks on six views to its
 * onViewClicked method through ButterKnife's Unbinder. All six click targets are click-only and
 * share one handler, which has to tell them apart by the passed view. Each clickable view is kept
 * privately so unbind can detach its listener; unbind clears the one field and throws if it is
 * called again.
 */
package com.soldavio.six.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MailListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which nulls it to mark the bindings as released.
   */
  private MailListFragment target;

  /**
   * The filter, list and four category views are stored only so their listeners can be removed
   * later.
   */
  private View viewFilter;

  private View viewList;

  private View viewChat;

  private View viewFeeling;

  private View viewBusiness;

  private View viewLeisure;

  public MailListFragment_ViewBinding(final MailListFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description in its message if the id is absent from source or is not a
    // TextView.
    target.tvLikeMindedMsgnum = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_msgnum, "field 'tvLikeMindedMsgnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_minded_tv_filter, "method 'onViewClicked'");
    viewFilter = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so rapid
    // taps give one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_minded_iv_list, "method 'onViewClicked'");
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_like_minded_chat, "method 'onViewClicked'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_like_minded_feeling, "method 'onViewClicked'");
    viewFeeling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_like_minded_business, "method 'onViewClicked'");
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_like_minded_leisure, "method 'onViewClicked'");
    viewLeisure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MailListFragment target = this.target;
    // A second unbind would find target null and fail here before touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLikeMindedMsgnum = null;

    // Each listener set in the constructor is removed, releasing the anonymous classes that
    // capture the fragment.
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewFeeling.setOnClickListener(null);
    viewFeeling = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewLeisure.setOnClickListener(null);
    viewLeisure = null;
  }
}
