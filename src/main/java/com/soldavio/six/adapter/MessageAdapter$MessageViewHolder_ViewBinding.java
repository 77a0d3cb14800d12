/*
 * Connects each view of a message row to a field of a MessageAdapter.MessageViewHolder and later
 * releases those references. It finds each view by id in the inflated row and checks its class.
 * The constructor fills all eight fields at once, and unbind may run only once after that.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can reach the holder. It is null once unbind has run, which is how
     * a second call is detected.
     */
    private MessageAdapter.MessageViewHolder target;

    public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target, View source) {
        this.target = target;

        // Butter Knife's lookup throws if the id is missing from the row or the view is of another
        // class. The quoted field name is used only in that error message.
        target.ivMessageAvatar = Utils.findRequiredViewAsType(source, R.id.iv_message_avatar, "field 'ivMessageAvatar'", ImageView.class);
        target.nbMessageNick = Utils.findRequiredViewAsType(source, R.id.nb_message_nick, "field 'nbMessageNick'", NickBar.class);
        target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
        target.ivMessagePraise = Utils.findRequiredViewAsType(source, R.id.iv_message_praise, "field 'ivMessagePraise'", ImageView.class);
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
        target.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_message_img, "field 'ivMessageImg'", ImageView.class);
        target.tvMessageSay = Utils.findRequiredViewAsType(source, R.id.tv_message_say, "field 'tvMessageSay'", TextView.class);
        target.llMessageContent = Utils.findRequiredViewAsType(source, R.id.ll_message_content, "field 'llMessageContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessageAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the holder's fields are nulled, so any later call fails
        // at the check above.
        this.target = null;

        target.ivMessageAvatar = null;
        target.nbMessageNick = null;
        target.tvMessageContent = null;
        target.ivMessagePraise = null;
        target.tvMessageTime = null;
        target.ivMessageImg = null;
        target.tvMessageSay = null;
        target.llMessageContent = null;
    }
}
