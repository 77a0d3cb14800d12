/*
 * Sets itself up in onActivityCreated. It reads the peer and chat type from the arguments and
 * finds the three views in the subclass layout. It lets the subclass register extra actions before
 * the input menu is initialised, then opens the conversation and binds the list to it. Every
 * outgoing message, whatever its kind, goes through sendMessage, which lets the optional helper
 * add attributes, sets the group type when needed, sends, and scrolls the list to the newest row.
 * Between onResume and onStop the fragment also listens to the chat client and refreshes the list
 * on receipts, recalls and changes.
 */
package com.soldavio.six.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.R;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.easeui.utils.EaseCommonUtils;
import com.soldavio.six.easeui.widget.EaseChatInputMenu;
import com.soldavio.six.easeui.widget.EaseChatMessageList;
import com.soldavio.six.easeui.widget.EaseVoiceRecorderView;
import com.soldavio.six.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * A one-to-one chat: the messages of the conversation with the peer given in the arguments
 * (EaseConstant.EXTRA_USER_ID, EXTRA_CHAT_TYPE), and the input menu that sends text, expressions,
 * voice, images and locations to it through the chat client. The subclass's layout holds the list
 * (@id/message_list), the input (@id/input_menu) and the recording overlay (@id/voice_recorder).
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    /**
     * Request code under which the location picker's result is expected in onActivityResult.
     */
    protected static final int REQUEST_CODE_MAP = 1;
    /**
     * How many messages onConversationInit tries to have in memory when the chat opens.
     */
    private static final int PAGE_SIZE = 20;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EaseVoiceRecorderView voiceRecorderView;
    /**
     * Set only at the end of onMessageListInit. Until then every refresh or scroll request from
     * callbacks or sends is skipped.
     */
    protected boolean isMessageListInited;
    /**
     * Optional. Each call into it is null-checked; without it, bubble clicks report unhandled and
     * no custom rows are used.
     */
    private EaseChatFragmentHelper chatFragmentHelper;

    /** What the app adds to the chat screen. */
    public interface EaseChatFragmentHelper {
        /** Last chance to set attributes on a message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** True when the app handled the click. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message, View view);

        /** True when the app handled the item. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * Asked once, when the list is initialised. Null means the kit's text row is used for
         * every message.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments an empty Bundle is used, which gives a single chat with a null peer.
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        // initView must run first, because setUpView uses messageList, which initView looks up.
        initView();
        setUpView();
    }

    protected void initView() {
        View root = getView();
        // The layout must contain all three ids. A missing one leaves its field null, and the
        // first call on it fails.
        voiceRecorderView = (EaseVoiceRecorderView) root.findViewById(R.id.voice_recorder);
        messageList = (EaseChatMessageList) root.findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) root.findViewById(R.id.input_menu);
        // Subclass items are added here, ahead of inputMenu.init, so they are in place before the
        // menu is wired.
        registerExtendMenuItem();
        inputMenu.init();
    }

    /** Puts the actions into the input's extra menu; the kit has none of its own. */
    protected void registerExtendMenuItem() {
    }

    protected void setUpView() {
        onConversationInit();
        onMessageListInit();
    }

    /** Opens the conversation, marks it read and loads up to a page of its history. */
    protected void onConversationInit() {
        // The last argument creates the conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        int count = messages.size();
        // Only tops up when memory holds fewer than a page and the store has more. With 5 in
        // memory and 50 stored, it loads 15 older messages before the first one's id. With 0 in
        // memory, it passes null as the start id and asks for 20. With 20 or more in memory,
        // nothing is loaded.
        if (count < conversation.getAllMsgCount() && count < PAGE_SIZE) {
            conversation.loadMoreMsgFromDB(count > 0 ? messages.get(0).getMsgId() : null, PAGE_SIZE - count);
        }
    }

    protected void onMessageListInit() {
        // Same peer and type as the conversation opened above. The helper's row provider is read
        // only at this point.
        messageList.init(toChatUsername, chatType,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Without a helper, a bubble click reports not handled.
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message, view);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
        isMessageListInited = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is removed in onStop, so anything that changed while stopped is picked up
        // by this reload.
        if (isMessageListInited) {
            messageList.refresh();
        }
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled picker and missing data are all ignored.
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK && data != null) {
            String address = data.getStringExtra("address");
            // A null or empty address counts as no location: the user gets a notice and nothing is
            // sent. Coordinates missing from the extras would read as 0.
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(getActivity(), "无法获取到您的位置信息", Toast.LENGTH_SHORT).show();
            } else {
                sendLocationMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), address);
            }
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // Messages for other conversations are skipped. Each matching one is marked read at
            // once, and the list scrolls to the newest row, once per message.
            if (conversation != null && conversation.conversationId().equals(message.conversationId())) {
                conversation.markMessageAsRead(message.getMsgId());
                if (isMessageListInited) {
                    messageList.refreshSelectLast();
                }
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * Read, delivered, recalled and changed messages only need the rows redrawn, so all four
     * reload the whole list.
     */
    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refreshList();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refreshList();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshList();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshList();
    }

    private void refreshList() {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /** A big expression goes as a text "[name]" that carries the expression's identity code. */
    protected void sendBigExpressionMessage(String name, String identityCode) {
        // For example, a name "wave" gives the text "[wave]". The two attributes carry the flag
        // and the code alongside that text.
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        sendMessage(message);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String address) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        // A null message is ignored, and the list is not touched.
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            // The helper runs first so its attributes travel with the message.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // This is set after the helper, so for group chats it overrides any type the helper set.
        // Other chat types keep the type the factory gave.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        // There is nothing to hide when the fragment is detached or no view has focus.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
