/*
 * Connects MessageListFragment's list, state image and head image to its fields and sends clicks
 * on three views to onViewClicked through ButterKnife's Unbinder. The head image is both a field
 * and a click target, so it is found once, cast and then given a listener. unbind clears the
 * fields and listeners and throws if called twice.
 */
package com.soldavio.six.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MessageListFragment target;

  private View viewHomeHead;

  private View viewMessageAdd;

  private View viewSearch;

  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rvMessageList'", RecyclerView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    // findRequiredView is used because this view also needs a listener; castView then checks that
    // it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_home_head, "field 'ivHomeHead' and method 'onViewClicked'");
    target.ivHomeHead = Utils.castView(view, R.id.iv_home_head, "field 'ivHomeHead'", ImageView.class);
    viewHomeHead = view;
    // The debouncing listener suppresses repeat clicks until the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add icon and search row are click-only and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_message_add, "method 'onViewClicked'");
    viewMessageAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_list_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessageList = null;
    target.stateIv = null;
    target.ivHomeHead = null;

    // Listeners are detached from the three clickable views, so they no longer reference the
    // fragment.
    viewHomeHead.setOnClickListener(null);
    viewHomeHead = null;
    viewMessageAdd.setOnClickListener(null);
    viewMessageAdd = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
