/*
 * Fills the view fields of a ChatListAdapter.ChatTextViewHolder from one inflated text row and
 * clears them again on unbind. It is reached through ButterKnife.bind in the holder's constructor.
 * Both the received half and the sent half of the row are looked up at once, so the holder can
 * switch between them on every bind without further lookups.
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

public class ChatListAdapter$ChatTextViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are set. unbind nulls it, which marks the binding as used up.
   */
  private ChatListAdapter.ChatTextViewHolder target;

  /**
   * item_chat_text_layout must hold every id looked up here. A missing id, or a view of the wrong
   * type, makes the lookup throw with the quoted field name.
   */
  public ChatListAdapter$ChatTextViewHolder_ViewBinding(ChatListAdapter.ChatTextViewHolder target,
      View source) {
    this.target = target;

    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", EaseImageView.class);
    target.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", RelativeLayout.class);
    target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.leftLl, "field 'leftLl'", LinearLayout.class);
    target.timestamp1 = Utils.findRequiredViewAsType(source, R.id.timestamp1, "field 'timestamp1'", TextView.class);
    target.ivUserhead1 = Utils.findRequiredViewAsType(source, R.id.iv_userhead1, "field 'ivUserhead1'", EaseImageView.class);
    target.tvChatcontent1 = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent1, "field 'tvChatcontent1'", TextView.class);
    target.bubble1 = Utils.findRequiredViewAsType(source, R.id.bubble1, "field 'bubble1'", RelativeLayout.class);
    target.msgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'msgStatus'", ImageView.class);
    target.tvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'tvAck'", TextView.class);
    target.tvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'tvDelivered'", TextView.class);
    // progressBar sits on the sent half in this holder. onBindViewHolder uses it for the
    // sending-in-progress state.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.RightLl = Utils.findRequiredViewAsType(source, R.id.RightLl, "field 'RightLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.ChatTextViewHolder target = this.target;
    // A second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding holds no reference to the holder once unbind has started.
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.timestamp = null;
    target.ivUserhead = null;
    target.tvChatcontent = null;
    target.bubble = null;
    target.tvUserid = null;
    target.leftLl = null;
    target.timestamp1 = null;
    target.ivUserhead1 = null;
    target.tvChatcontent1 = null;
    target.bubble1 = null;
    target.msgStatus = null;
    target.tvAck = null;
    target.tvDelivered = null;
    target.progressBar = null;
    target.RightLl = null;
  }
}
