/*
 * The constructor builds the whole view tree: the text row, then a hidden container that stacks
 * the expression panel and the extra-action row, of which at most one is made visible. init must
 * be called afterwards to route the text row's and the expression panel's events; until then only
 * the more button reacts. Outgoing content and requests go to the single ChatInputMenuListener,
 * and each call is skipped while that listener is null. Opening either panel first hides the soft
 * keyboard.
 */
package com.soldavio.six.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldavio.six.R;
import com.soldavio.six.easeui.domain.EaseEmojicon;
import com.soldavio.six.easeui.utils.EaseSmileUtils;
import com.soldavio.six.easeui.widget.emojicon.EaseEmojiconMenu;

/**
 * The chat input: the text row (EaseChatPrimaryMenu) above a panel that shows either the
 * expressions or the extra actions. It hands what the user sends to its ChatInputMenuListener.
 */
public class EaseChatInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        void onChooseGift();

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onClickImg();

        void onVoiceRecordFinish(String voiceFilePath, int voiceTimeLength);
    }

    private EaseChatPrimaryMenu primaryMenu;
    /**
     * Holds both panels. Its own visibility decides whether any panel shows; theirs decide which
     * one.
     */
    private FrameLayout extendMenuContainer;
    private EaseEmojiconMenu emojiconMenu;
    private EaseChatExtendMenu chatExtendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendMenuContainer = new FrameLayout(context);
        extendMenuContainer.setVisibility(GONE);
        emojiconMenu = new EaseEmojiconMenu(context);
        chatExtendMenu = new EaseChatExtendMenu(context);
        extendMenuContainer.addView(emojiconMenu);
        extendMenuContainer.addView(chatExtendMenu);
        // 220dp in pixels. At density 3.0 the container is 660px tall.
        addView(extendMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (220 * getResources().getDisplayMetrics().density)));
        // the row's 更多 toggles the extra actions (call, video, location, album) in the container
        primaryMenu.findViewById(R.id.ivChatInputMore).setOnClickListener(v -> {
            // A visible container that shows the extra actions is closed. A hidden container, or
            // one showing expressions, switches to the extra actions instead.
            if (extendMenuContainer.getVisibility() == VISIBLE && chatExtendMenu.getVisibility() == VISIBLE) {
                hideExtendMenuContainer();
            } else {
                hideKeyboard();
                // The text row is notified the same way as in hideExtendMenuContainer, since the
                // expression panel may be replaced here.
                primaryMenu.onExtendMenuContainerHide();
                emojiconMenu.setVisibility(GONE);
                chatExtendMenu.setVisibility(VISIBLE);
                extendMenuContainer.setVisibility(VISIBLE);
            }
        });
    }

    /** Wires the text row and the expression panel to this menu. */
    public void init() {
        primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleVoiceBtnClicked() {
                // the expression panel closes through onEditTextClicked when its button unchecks
                hideKeyboard();
            }

            @Override
            public void onToggleEmojiconClicked() {
                // Switches the container to the expression panel, whatever it showed before.
                hideKeyboard();
                chatExtendMenu.setVisibility(GONE);
                emojiconMenu.setVisibility(VISIBLE);
                extendMenuContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onEditTextClicked() {
                // Tapping the text field closes whichever panel is open, without notifying the
                // text row.
                extendMenuContainer.setVisibility(GONE);
            }

            @Override
            public void onVoiceRecordFinish(String filePath, int voiceTimeLength) {
                if (listener != null) {
                    listener.onVoiceRecordFinish(filePath, voiceTimeLength);
                }
            }

            @Override
            public void onChooseGift() {
                if (listener != null) {
                    listener.onChooseGift();
                }
            }

            @Override
            public void onClickImg() {
                if (listener != null) {
                    listener.onClickImg();
                }
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Big expressions go to the listener to be sent as their own message. Other
                // expressions are inserted into the text field as styled text, and those without
                // text are ignored.
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else if (emojicon.getEmojiText() != null) {
                    primaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
                }
            }

            @Override
            public void onDeleteImageClicked() {
                primaryMenu.onEmojiconDeleteEvent();
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        // EaseChatFragment's registerExtendMenuItem hook runs before init, so its items are in
        // place before the row is first shown.
        chatExtendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    public void hideExtendMenuContainer() {
        // Unlike a tap on the text field, this also notifies the text row that the panel closed.
        extendMenuContainer.setVisibility(GONE);
        primaryMenu.onExtendMenuContainerHide();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
