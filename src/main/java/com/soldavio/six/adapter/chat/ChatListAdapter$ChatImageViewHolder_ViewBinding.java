/*
 * Connects a ChatListAdapter.ChatImageViewHolder to the views of one inflated image row, and later
 * lets go of them. The binding is created when the holder's constructor calls ButterKnife.bind. At
 * that point every id is looked up in the row, covering both the received-side views and the
 * sent-side views whose names end in 1. Each view is cast to its field's type and stored on the
 * holder. unbind clears those fields and may run only once per binding.
 */
package com.soldavio.six.adapter.Chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.easeui.widget.EaseImageView;

public class ChatListAdapter$ChatImageViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChatListAdapter.ChatImageViewHolder target;

  /**
   * Each lookup fails with an exception naming the field, such as field 'image', if the row has no
   * view with that id or the view has another type. So item_chat_img_layout must contain every id
   * below, both halves included, even though a row shows only one half at a time.
   */
  public ChatListAdapter$ChatImageViewHolder_ViewBinding(ChatListAdapter.ChatImageViewHolder target,
      View source) {
    this.target = target;

    // The unsuffixed views belong to the received half (leftLl). The views ending in 1, plus
    // msgStatus, tvAck, tvDelivered and RightLl, belong to the sent half.
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", EaseImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", RelativeLayout.class);
    target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.leftLl, "field 'leftLl'", LinearLayout.class);
    target.timestamp1 = Utils.findRequiredViewAsType(source, R.id.timestamp1, "field 'timestamp1'", TextView.class);
    target.ivUserhead1 = Utils.findRequiredViewAsType(source, R.id.iv_userhead1, "field 'ivUserhead1'", EaseImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.percentage1 = Utils.findRequiredViewAsType(source, R.id.percentage1, "field 'percentage1'", TextView.class);
    target.llLoading1 = Utils.findRequiredViewAsType(source, R.id.ll_loading1, "field 'llLoading1'", LinearLayout.class);
    target.bubble1 = Utils.findRequiredViewAsType(source, R.id.bubble1, "field 'bubble1'", RelativeLayout.class);
    target.msgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'msgStatus'", ImageView.class);
    target.tvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'tvAck'", TextView.class);
    target.tvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'tvDelivered'", TextView.class);
    target.RightLl = Utils.findRequiredViewAsType(source, R.id.RightLl, "field 'RightLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.ChatImageViewHolder target = this.target;
    // A repeated unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the binding already counts as released while the
    // holder is being emptied.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.timestamp = null;
    target.ivUserhead = null;
    target.image = null;
    target.progressBar = null;
    target.percentage = null;
    target.llLoading = null;
    target.bubble = null;
    target.tvUserid = null;
    target.leftLl = null;
    target.timestamp1 = null;
    target.ivUserhead1 = null;
    target.image1 = null;
    target.progressBar1 = null;
    target.percentage1 = null;
    target.llLoading1 = null;
    target.bubble1 = null;
    target.msgStatus = null;
    target.tvAck = null;
    target.tvDelivered = null;
    target.RightLl = null;
  }
}
