package com.soldavio.six.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

import rx.Observable;

/**
 * Contacts and blacklist of the logged-in chat account as Observables. Each call runs on the
 * subscriber's scheduler; a refusal of the chat server arrives as onError.
 */
public class ChatHelper {
    private static final ChatHelper INSTANCE = new ChatHelper();

    public static ChatHelper getInstance() {
        return INSTANCE;
    }

    private ChatHelper() {
    }

    /**
     * Phone numbers (chat ids) of the contacts.
     */
    public Observable<List<String>> fetchContacts() {
        // fromCallable delays the blocking server call until subscription. Each subscription asks
        // the server again.
        return Observable.fromCallable(() -> EMClient.getInstance().contactManager().getAllContactsFromServer());
    }

    public Observable<List<String>> fetchBlacklist() {
        return Observable.fromCallable(() -> EMClient.getInstance().contactManager().getBlackListFromServer());
    }

    public Observable<Boolean> addToBlacklist(String phone) {
        return Observable.fromCallable(() -> {
            EMClient.getInstance().contactManager().addUserToBlackList(phone, false);
            // true is only reached when the SDK call did not throw. A failure never arrives as
            // false.
            return true;
        });
    }

    public Observable<Boolean> removeFromBlacklist(String phone) {
        return Observable.fromCallable(() -> {
            EMClient.getInstance().contactManager().removeUserFromBlackList(phone);
            return true;
        });
    }

    /**
     * Ends the friendship on both sides; the chat server also drops the conversation.
     */
    public Observable<Boolean> deleteContact(String phone) {
        return Observable.fromCallable(() -> {
            EMClient.getInstance().contactManager().deleteContact(phone);
            return true;
        });
    }

    public int getUnreadCount() {
        // This is a local count, read on the caller's thread without a server call.
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * The line a conversation list shows for a message: the text itself, or its kind in brackets.
     */
    public String getMessageText(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                // The cast relies on TXT messages always carrying a text body.
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                // A gift travels as an image message flagged with "is_gift_type".
                return message.getBooleanAttribute("is_gift_type", false) ? "[礼物]" : "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }
}
