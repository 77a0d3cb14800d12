/*
 * Defines the contract between the input menu's text row and its owner. The owner registers one
 * listener, through which the row reports send, voice, expression, edit, gift and image actions.
 * The owner in turn feeds expression input, deletes, inserted text and extend-panel hiding into
 * the row through the abstract methods a subclass implements.
 */
package com.soldavio.six.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * The text row of the chat input menu (EaseChatPrimaryMenu): it reports its buttons to the input
 * menu through the listener and takes the expressions the emoji menu types.
 */
public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {
    /**
     * Null until setChatPrimaryMenuListener is called; there is room for one listener, and a later
     * call replaces the earlier one.
     */
    protected EaseChatPrimaryMenuListener listener;

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleVoiceBtnClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();

        void onVoiceRecordFinish(String filePath, int voiceTimeLength);

        void onChooseGift();

        void onClickImg();
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public abstract void onEmojiconInputEvent(CharSequence emojiContent);

    public abstract void onEmojiconDeleteEvent();

    public abstract void onTextInsert(CharSequence text);

    public abstract EditText getEditText();

    public abstract void onExtendMenuContainerHide();
}
