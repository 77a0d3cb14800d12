// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): one conversation of an account. It keeps
// every message (the SDK's local database) and, like the SDK, only a window of them "in memory":
// getAllMessages() is that window, loadMoreMsgFromDB() widens it with older messages, and
// loadAllConversations() narrows each window to the latest message.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int loadedFrom = 0;
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    synchronized void append(EMMessage message) {
        message.storedConversationId = id;
        messages.add(message);
    }

    synchronized void keepLatestInMemory() {
        loadedFrom = Math.max(0, messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** Loads up to pageSize messages older than startMsgId (the latest ones if it is null) and returns them. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null) {
            end = indexOf(startMsgId);
            if (end < 0) {
                return new ArrayList<>();
            }
        }
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized EMMessage getMessage(String msgId) {
        int i = indexOf(msgId);
        return i < 0 ? null : messages.get(i);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = getMessage(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    public synchronized void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i >= 0) {
            messages.remove(i);
            if (i < loadedFrom) {
                loadedFrom--;
            }
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        loadedFrom = 0;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }
}
