/*
 * Connects ChatFragment's views to its fields and sends clicks on four views to its onViewClicked
 * method through ButterKnife's Unbinder. The more-options image is both a field and a click
 * target, so it is found once, cast into the field and then given a listener. The clickable views
 * are kept privately so unbind can detach them, and unbind clears every field it set and throws if
 * called twice.
 */
package com.soldavio.six.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it to record that bindings are gone.
   */
  private ChatFragment target;

  private View viewChatBack;

  private View viewChatMore;

  private View viewMessageBlack;

  private View viewMessageAdd;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.tvChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_chat_title, "field 'tvChatTitle'", TextView.class);
    target.llMessageButton = Utils.findRequiredViewAsType(source, R.id.ll_message_button, "field 'llMessageButton'", LinearLayout.class);
    // findRequiredView is used instead of findRequiredViewAsType because the same view also
    // receives a listener; castView then checks it against ImageView.
    view = Utils.findRequiredView(source, R.id.iv_chat_more, "field 'ivChatMore' and method 'onViewClicked'");
    target.ivChatMore = Utils.castView(view, R.id.iv_chat_more, "field 'ivChatMore'", ImageView.class);
    viewChatMore = view;
    // The debouncing listener ignores repeat clicks until the main thread has run again, so quick
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // svgaImageView only gets a field and no listener.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
    // Back, block and add are click-only, so the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_chat_back, "method 'onViewClicked'");
    viewChatBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_black, "method 'onViewClicked'");
    viewMessageBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_add, "method 'onViewClicked'");
    viewMessageAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Stops a second unbind from touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChatTitle = null;
    target.llMessageButton = null;
    target.ivChatMore = null;
    target.svgaImageView = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment.
    viewChatMore.setOnClickListener(null);
    viewChatMore = null;
    viewChatBack.setOnClickListener(null);
    viewChatBack = null;
    viewMessageBlack.setOnClickListener(null);
    viewMessageBlack = null;
    viewMessageAdd.setOnClickListener(null);
    viewMessageAdd = null;
  }
}
