// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): one message, its body and its custom
// attributes. Parcelling keeps only the id: it is read back as a new copy of that message of the
// logged-in account, ready to be sent again (forwarding).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private final Type type;
    private final Direct direct;
    private EMMessageBody body;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private boolean unread;
    private boolean listened;
    Status status = Status.CREATE;
    EMCallBack statusCallback;
    /** Set once the message is stored, so that later setTo/setFrom calls don't move it. */
    String storedConversationId;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        if (direct == Direct.SEND) {
            from = EMClient.getInstance().getCurrentUser();
        } else {
            unread = true;
        }
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored here, while the SDK uses it to choose between the original and
     * a compressed image.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return create(Type.IMAGE, new EMImageMessageBody(new File(filePath)), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return create(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return create(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    /** The copy that the receiving account stores: same id, time and attributes. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body.delivered();
        copy.attributes.putAll(attributes);
        copy.status = Status.SUCCESS;
        return copy;
    }

    /** A new unsent message with this one's content (a stored message sent again). */
    EMMessage resendCopy() {
        EMMessage copy = new EMMessage(type, Direct.SEND);
        copy.body = body;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The peer for a one-to-one chat, the group for a group chat. */
    public String conversationId() {
        if (storedConversationId != null) {
            return storedConversationId;
        }
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public Status status() {
        return status;
    }

    /** Percent of the message sent: 100 once the server took it. */
    public int progress() {
        // Only 0 or 100 here; the SDK also reports values in between while a file uploads.
        return status == Status.SUCCESS ? 100 : 0;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    /**
     * Package-private here, while the SDK's isUnread and setUnread are public; there is no
     * isListened getter either.
     */
    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /**
     * Only String and boolean attributes exist in this stub; the SDK also takes int, long and JSON
     * values.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** The custom attributes, read-write as in the SDK. */
    public Map<String, Object> ext() {
        return attributes;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            // An id with no stored message gives null, and any other gives a send copy with a new
            // id, unlike the SDK, which rebuilds the parcelled message itself.
            EMMessage stored = EMClient.getInstance().chatManager().getMessage(source.readString());
            return stored == null ? null : stored.resendCopy();
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
