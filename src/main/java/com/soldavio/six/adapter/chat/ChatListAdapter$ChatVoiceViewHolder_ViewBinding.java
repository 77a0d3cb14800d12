/*
 * Looks up the views of one inflated voice row and stores them on a
 * ChatListAdapter.ChatVoiceViewHolder. unbind later clears them. ButterKnife.bind in the holder's
 * constructor creates the binding. The received half (plain names) and the sent half (names ending
 * in 1, plus msgStatus, tvAck, tvDelivered and RightLl) are both filled, so one holder can show
 * either kind of message.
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

public class ChatListAdapter$ChatVoiceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, so the binding cannot be released
   * twice.
   */
  private ChatListAdapter.ChatVoiceViewHolder target;

  /**
   * item_chat_voice_layout must supply every id here with a matching view type. Otherwise the
   * lookup throws, and its message carries the quoted field name, for example field
   * 'ivUnreadVoice'.
   */
  public ChatListAdapter$ChatVoiceViewHolder_ViewBinding(ChatListAdapter.ChatVoiceViewHolder target,
      View source) {
    this.target = target;

    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", EaseImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", RelativeLayout.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // ivUnreadVoice exists only on the received half, because only received voice messages are
    // marked as unheard.
    target.ivUnreadVoice = Utils.findRequiredViewAsType(source, R.id.iv_unread_voice, "field 'ivUnreadVoice'", ImageView.class);
    // progressBar belongs to the received half and tracks the voice file download. progressBar1 on
    // the sent half tracks sending.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.leftLl, "field 'leftLl'", LinearLayout.class);
    target.timestamp1 = Utils.findRequiredViewAsType(source, R.id.timestamp1, "field 'timestamp1'", TextView.class);
    target.ivUserhead1 = Utils.findRequiredViewAsType(source, R.id.iv_userhead1, "field 'ivUserhead1'", EaseImageView.class);
    target.ivVoice1 = Utils.findRequiredViewAsType(source, R.id.iv_voice1, "field 'ivVoice1'", ImageView.class);
    target.bubble1 = Utils.findRequiredViewAsType(source, R.id.bubble1, "field 'bubble1'", RelativeLayout.class);
    target.tvLength1 = Utils.findRequiredViewAsType(source, R.id.tv_length1, "field 'tvLength1'", TextView.class);
    target.msgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'msgStatus'", ImageView.class);
    target.tvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'tvAck'", TextView.class);
    target.tvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'tvDelivered'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.RightLl = Utils.findRequiredViewAsType(source, R.id.RightLl, "field 'RightLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.ChatVoiceViewHolder target = this.target;
    // Calling unbind again on the same binding throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared.
    this.target = null;

    // Every field is nulled so the holder stops referring to the row's views.
    target.timestamp = null;
    target.ivUserhead = null;
    target.ivVoice = null;
    target.bubble = null;
    target.tvLength = null;
    target.ivUnreadVoice = null;
    target.progressBar = null;
    target.tvUserid = null;
    target.leftLl = null;
    target.timestamp1 = null;
    target.ivUserhead1 = null;
    target.ivVoice1 = null;
    target.bubble1 = null;
    target.tvLength1 = null;
    target.msgStatus = null;
    target.tvAck = null;
    target.tvDelivered = null;
    target.progressBar1 = null;
    target.RightLl = null;
  }
}
