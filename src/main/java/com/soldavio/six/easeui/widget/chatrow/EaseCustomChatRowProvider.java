package com.soldavio.six.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Lets the app show some messages with rows of its own.
 */
public interface EaseCustomChatRowProvider {
    /** How many row types getCustomChatRowType can return (its values 1..count). */
    int getCustomChatRowTypeCount();

    /** The app's row type of the message, or 0 for the kit's row. */
    int getCustomChatRowType(EMMessage message);

    /** The app's row for the message, or null for the kit's row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
