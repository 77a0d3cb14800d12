// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the logged-in account's conversations, and
// sending. A sent message is stored in the sender's conversation, and a copy (same id, direction
// RECEIVE, unread) in the receiver's; command messages are not stored, only delivered. A receiver who
// blacklisted the sender refuses the message. A group message goes the same way to every other
// member of the group (conversation id = group id); a non-member's fails.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * This runs to the end on the caller's thread, so the status callback has fired before it
     * returns, and onProgress is never called. The SDK sends in the background and reports
     * attachment upload progress through onProgress.
     */
    public void sendMessage(EMMessage message) {
        if (message.status != EMMessage.Status.CREATE) {
            message = message.resendCopy();
        }
        EMClient.Account sender = client.me();
        if (sender == null) {
            fail(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        String to = message.getTo();
        if (to == null || to.isEmpty()) {
            fail(message, EMError.INVALID_USER_NAME, "no receiver");
            return;
        }
        message.setFrom(sender.name);
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        boolean group = message.getChatType() != EMMessage.ChatType.Chat;
        EMConversation.EMConversationType type = group ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat;
        if (!cmd) {
            conversation(sender, to, type).append(message);
        }
        List<String> receivers;
        synchronized (client) {
            EMGroup g = group ? client.groupManager().groups.get(to) : null;
            if (group && (g == null || !g.members.contains(sender.name))) {
                fail(message, EMError.GROUP_INVALID_ID, "no such group: " + to);
                return;
            }
            if (!group && client.account(to).blacklist.contains(sender.name)) {
                fail(message, EMError.USER_PERMISSION_DENIED, to + " blocked " + sender.name);
                return;
            }
            receivers = new ArrayList<>(group ? g.members : Collections.singletonList(to));
            receivers.remove(sender.name);
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            body.downloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
        }
        message.status = EMMessage.Status.SUCCESS;
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
        for (String name : receivers) {
            deliver(message.receivedCopy(), client.account(name), group ? to : sender.name, type, cmd);
        }
    }

    /** Stores the copy in the receiver's conversation and fires its listeners when it is logged in. */
    private void deliver(final EMMessage copy, EMClient.Account receiver, String id,
                         EMConversation.EMConversationType type, final boolean cmd) {
        if (!cmd) {
            conversation(receiver, id, type).append(copy);
        }
        client.deliver(receiver.name, () -> {
            for (EMMessageListener listener : listeners) {
                if (cmd) {
                    listener.onCmdMessageReceived(Collections.singletonList(copy));
                } else {
                    listener.onMessageReceived(Collections.singletonList(copy));
                }
            }
        });
    }

    private void fail(EMMessage message, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        if (message.statusCallback != null) {
            message.statusCallback.onError(code, error);
        }
    }

    private EMConversation conversation(EMClient.Account account, String id, EMConversation.EMConversationType type) {
        synchronized (client) {
            EMConversation conversation = account.conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, type);
                account.conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** The conversation with that id, or null. */
    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMClient.Account me = client.me();
        if (me == null || id == null) {
            return null;
        }
        synchronized (client) {
            if (!createIfNotExists) {
                return me.conversations.get(id);
            }
        }
        return conversation(me, id, type);
    }

    public Map<String, EMConversation> getAllConversations() {
        EMClient.Account me = client.me();
        synchronized (client) {
            return me == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(me.conversations);
        }
    }

    /** Like the SDK at start-up: each conversation keeps only its latest message in memory. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.keepLatestInMemory();
        }
    }

    /**
     * deleteMessages is ignored: the conversation is dropped from the logged-in account's map
     * either way. With true, the SDK also deletes the conversation's stored messages.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMClient.Account me = client.me();
        synchronized (client) {
            return me != null && me.conversations.remove(id) != null;
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
