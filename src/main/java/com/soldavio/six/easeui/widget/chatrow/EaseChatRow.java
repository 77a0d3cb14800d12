/*
 * Base for a message row in the chat list, with a fixed call order. The constructor has the
 * subclass inflate its layout into this vertical layout, looks up the shared views by id, then
 * calls onFindViewById. Any shared view may be absent and is null-checked where it is used. Each
 * setUpView rebinds the reused row: it fills the time label, avatar and send state, then lets the
 * subclass fill its content, then attaches click handlers that read the current message.
 */
package com.soldavio.six.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.soldavio.six.R;
import com.soldavio.six.easeui.utils.EaseUserUtils;
import com.soldavio.six.easeui.widget.EaseChatMessageList;

import java.util.Date;

/**
 * One message row of the chat list. A subclass inflates its layout into the row; the base finds
 * the common views in it (@id/timestamp, iv_userhead, bubble, progress_bar, msg_status), shows the
 * time label, avatar and send state, and routes clicks to the list's listener before onBubbleClick.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected final LayoutInflater inflater;
    protected final Context context;
    /**
     * Read for the previous message when deciding on the time label; subclasses also use it to
     * redraw the list.
     */
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        // Must run before the lookups below, which only find views inside the layout just
        // inflated; message and position are already set, so the subclass can choose its layout
        // from them.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();
    }

    /** Binds the row to a message (rows are reused by the list). */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        // The base views are filled first and onSetUpView after, so anything the subclass sets on
        // shared views takes effect; listeners are attached last.
        setUpBaseView();
        onSetUpView();
        setClickListeners();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // Position 0, or a position past the adapter's current count, gives no previous
            // message, so the label shows; e.g. position 5 with 3 items gives 4 < 3 false and so
            // null.
            EMMessage previous = position > 0 && position - 1 < adapter.getCount() ? (EMMessage) adapter.getItem(position - 1) : null;
            // Otherwise the label shows only when DateUtils judges the two send times not close
            // enough.
            if (previous == null || !DateUtils.isCloseEnough(message.getMsgTime(), previous.getMsgTime())) {
                timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        if (userAvatarView != null) {
            // Sent messages show the signed-in user's avatar, received ones the sender's.
            String user = message.direct() == EMMessage.Direct.SEND ? EMClient.getInstance().getCurrentUser() : message.getFrom();
            EaseUserUtils.setUserAvatar(context, user, userAvatarView);
        }
        updateSendState();
    }

    /** Shows the progress of a message being sent, or its failure mark. */
    protected void updateSendState() {
        // Only sent messages have a send state; for received rows the progress and status views
        // are left unchanged.
        if (message.direct() != EMMessage.Direct.SEND) {
            return;
        }
        EMMessage.Status status = message.status();
        if (progressBar != null) {
            progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        }
        if (statusView != null) {
            // The mark shows for both FAIL and CREATE; INPROGRESS shows the spinner instead, and
            // any other status, such as SUCCESS, hides both.
            statusView.setVisibility(status == EMMessage.Status.FAIL || status == EMMessage.Status.CREATE ? VISIBLE : GONE);
        }
    }

    private void setClickListeners() {
        // Without a bubble view the whole row takes the clicks.
        View bubble = bubbleLayout != null ? bubbleLayout : this;
        bubble.setOnClickListener(v -> {
            // The list's listener gets the first chance; onBubbleClick runs only when there is no
            // listener or it returns false.
            if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                onBubbleClick();
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onBubbleLongClick(message, v);
            }
            // Returning true consumes the long click, so releasing after a long press does not
            // also fire the click above.
            return true;
        });
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.direct() == EMMessage.Direct.SEND
                            ? EMClient.getInstance().getCurrentUser() : message.getFrom());
                }
            });
            userAvatarView.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    // The long click passes the sender's name as it is, whereas the click handler
                    // above maps sent messages to the current user.
                    itemClickListener.onUserAvatarLongClick(message.getFrom());
                }
                return true;
            });
        }
    }

    /** Inflates the row's layout into this row. */
    protected abstract void onInflateView();

    /**
     * Runs once in the constructor, right after inflation and the shared lookups, to find the
     * subclass's own views.
     */
    protected abstract void onFindViewById();

    /** The message changed (sent, received an attachment): redraw. */
    protected abstract void onUpdateView();

    /**
     * Runs on every bind; since rows are reused, it must set every view it shows for the new
     * message.
     */
    protected abstract void onSetUpView();

    /**
     * Called on a bubble click only when the list's listener did not handle it.
     */
    protected abstract void onBubbleClick();
}
