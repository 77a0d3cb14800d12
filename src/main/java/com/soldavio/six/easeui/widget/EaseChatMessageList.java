/*
 * init opens the conversation, attaches the adapter and schedules the first load. After that the
 * list changes only when refresh or refreshSelectLast is called, each of which posts a reload of
 * the conversation's in-memory messages. The adapter splits rows into view types, so ListView only
 * hands back a recycled row of the same kind: the kit's received row, its sent row, or one of the
 * app's types. Bubble and avatar events reach the item click listener through each row's
 * setUpView.
 */
package com.soldavio.six.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.easeui.utils.EaseCommonUtils;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRow;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRowText;
import com.soldavio.six.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one conversation: the messages the conversation holds in memory, oldest
 * first, each in the app's row (EaseCustomChatRowProvider) or the kit's text row.
 */
public class EaseChatMessageList extends FrameLayout {
    public interface MessageListItemClickListener {
        /** True when the app handled the click. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View view);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Null until init. A reload before then shows an empty list.
     */
    private EMConversation conversation;
    /**
     * Fixed at init. The view type count is derived from it, and ListView reads that count once
     * the adapter is set.
     */
    private EaseCustomChatRowProvider rowProvider;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider rowProvider) {
        this.rowProvider = rowProvider;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Reloads the messages (on the main thread). */
    public void refresh() {
        post(() -> adapter.reload());
    }

    /** Reloads the messages and scrolls to the newest. */
    public void refreshSelectLast() {
        post(() -> {
            adapter.reload();
            // Selecting the last index scrolls to the newest message; with 20 rows that is index
            // 19.
            listView.setSelection(adapter.getCount() - 1);
        });
    }

    private class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages = new ArrayList<>();

        void reload() {
            // Replaces the rows with whatever the conversation holds in memory now.
            messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two kit types plus one per app type. The app's types must run from 1 to that count
            // so getItemViewType stays below this total.
            return 2 + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        /** 0 and 1: the kit's row, received and sent; 2 on: the app's row types. */
        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int custom = rowProvider == null ? 0 : rowProvider.getCustomChatRowType(message);
            // The app's type n becomes n + 1, so type 1 gives 2 and type 3 gives 4. A value of 0
            // means the message is not custom.
            if (custom > 0) {
                return custom + 1;
            }
            return message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // A recycled view always has this position's view type, so it can be re-bound instead
            // of rebuilt.
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                if (rowProvider != null && rowProvider.getCustomChatRowType(message) > 0) {
                    row = rowProvider.getCustomChatRow(message, position, this);
                }
                // A provider that returns null for a custom type falls back to the kit's text row.
                if (row == null) {
                    row = new EaseChatRowText(getContext(), message, position, this);
                }
            }
            // Runs for new and recycled rows alike, binding the current message, its position and
            // the click listener.
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
