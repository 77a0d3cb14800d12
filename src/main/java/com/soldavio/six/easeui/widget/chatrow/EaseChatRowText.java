/*
 * Fills a chat row for text, voice and location messages and any other type that reaches it. The
 * message's direction picks the received or sent layout once, at construction. Each bind sets the
 * content view's text and its left or top drawable by message type. A bubble click plays a voice
 * message or opens the map activity with the location's coordinates and address.
 */
package com.soldavio.six.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.soldavio.six.R;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.easeui.EaseUI;
import com.soldavio.six.easeui.domain.EaseEmojicon;
import com.soldavio.six.easeui.ui.EaseBaiduMapActivity;
import com.soldavio.six.easeui.utils.EaseSmileUtils;

/**
 * The kit's row for the messages the app shows no row of its own for: text (and big expressions),
 * voice (tap plays it) and location (tap shows it on the map); its side follows the direction.
 */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Any direction other than RECEIVE gets the sent layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        switch (message.getType()) {
            case VOICE:
                // A body length of 5 shows as 5" beside the voice icon.
                contentView.setText(((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
                contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ease_chat_voice_selector, 0, 0, 0);
                break;
            case LOCATION:
                contentView.setText(((EMLocationMessageBody) message.getBody()).getAddress());
                contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ease_chat_location_selector, 0, 0, 0);
                break;
            case TXT:
                // Clears any icon left from a previous bind, because the row is reused for other
                // messages.
                contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
                // A big expression is looked up only when a provider is set and the message
                // carries the big-expression flag; the id attribute, null when absent, goes to the
                // provider.
                EaseEmojicon big = provider == null || !message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, false)
                        ? null : provider.getEmojiconInfo(message.getStringAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, null));
                // No expression found, or one with icon 0, falls back to the message text run
                // through EaseSmileUtils as spannable text.
                if (big != null && big.getIcon() != 0) {
                    contentView.setText(null);
                    contentView.setCompoundDrawablesWithIntrinsicBounds(0, big.getIcon(), 0, 0);
                } else {
                    contentView.setText(EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()),
                            TextView.BufferType.SPANNABLE);
                }
                break;
            default:
                // Any other type shows only its type name, e.g. IMAGE.
                contentView.setText(message.getType().name());
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        // Only voice and location react to a bubble click; text and other types do nothing.
        if (message.getType() == EMMessage.Type.VOICE) {
            // A new listener is made on each tap; its static state stops any other playing voice,
            // and a tap on the message already playing only stops it.
            new EaseChatRowVoicePlayClickListener(message).onClick(this);
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
            context.startActivity(new Intent(context, EaseBaiduMapActivity.class)
                    .putExtra("latitude", body.getLatitude())
                    .putExtra("longitude", body.getLongitude())
                    .putExtra("address", body.getAddress()));
        }
    }
}
