/*
 * Shows the replies under one comment as rows of styled text, each reading sender, a connector
 * word, recipient and message. Each bind lays three clickable spans over that text. The two names
 * open a user profile screen, and the message reports a comment click together with the comment
 * id, message id and row position given at construction. A touch listener on each row times the
 * press to report long presses to the same listener. Until setOnReplyActionListener is called,
 * message clicks and long presses are ignored.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.CommentBean;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.util.ClickSpanMovementMethod;
import com.soldavio.six.util.DensityUtils;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private Context context;

    private List<CommentBean.ResultBean.ReplyMsgBean> replies;
    private CommentListAdapter.CommentListListener listener;
    private String currentUserId;
    /**
     * The press start time and pressing flag belong to the adapter, so every row's touch listener
     * shares them. A press on any row resets them for all rows.
     */
    private long lastTouchTime = 0;
    private boolean isLongPressing = false;

    private String msgId;
    /**
     * The comment's row position in its list, passed through unchanged to onCommentClick.
     */
    private int commentPosition;

    private String cmtId;

    ReplyAdapter(Context context, String cmtId, String msgId, int commentPosition, String currentUserId) {
        this.currentUserId = currentUserId;
        this.context = context;
        this.cmtId = cmtId;
        this.msgId = msgId;
        this.commentPosition = commentPosition;
    }

    void setOnReplyActionListener(CommentListAdapter.CommentListListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps the caller's list itself, not a copy.
     */
    public void setReplies(List<CommentBean.ResultBean.ReplyMsgBean> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReplyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_reply_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder viewHolder, final int pos) {
        final CommentBean.ResultBean.ReplyMsgBean reply = replies.get(pos);

        // A non-empty remark replaces the nickname on each side. The span offsets below are
        // measured against these display names.
        String from_nickname = TextUtils.isEmpty(reply.getRemark()) ? reply.getFrom_nickname() : reply.getRemark();
        String to_nickname = TextUtils.isEmpty(reply.getToremark()) ? reply.getTo_nickname() : reply.getToremark();
        // Example: sender "Ann", recipient "Bo" and message "hi" make a 12-character label. "Ann"
        // spans 0-3, the two-character connector 3-5, "Bo" 5-7, the colon and two spaces 7-10, and
        // "hi" 10-12.
        String replyLabel = String.format(
                "%s回复%s:  %s",
                from_nickname,
                to_nickname,
                reply.getReply_msg());
        SpannableString spannableString = new SpannableString(replyLabel);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, UserDataActivity.class)
                        .putExtra("uid", reply.getFromuid()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#3688ff"));
            }
        }, 0, from_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The recipient span skips the two-character connector after the sender name, so it starts
        // at the sender name's length plus 2.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, UserDataActivity.class)
                        .putExtra("uid", reply.getTouid()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#3688ff"));
            }
        }, from_nickname.length() + 2, from_nickname.length() + 2 + to_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // Passes the raw sender nickname, not the remark that may appear in the text,
                    // together with the ids and position fixed at construction.
                    listener.onCommentClick(
                            reply.getFromuid(),
                            cmtId,
                            msgId,
                            reply.getFrom_nickname(),
                            commentPosition);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#666666"));
            }
        }, replyLabel.length() - reply.getReply_msg().length(), replyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ellipsize budget is three times (1080 minus 30 dp in pixels). Text that is longer
        // than this budget, measured as a single line with the row's paint, is cut with an
        // ellipsis at the end.
        final float totalWidth = 1080 - DensityUtils.dpToPx(context, 30);
        viewHolder.tvReplyContent.setText(TextUtils.ellipsize(
                spannableString,
                viewHolder.tvReplyContent.getPaint(),
                totalWidth * 3,
                TextUtils.TruncateAt.END));
        // The long-press test runs on every touch event. It therefore fires on the first event
        // after the long-press timeout, such as a move, while the finger is still down. An up
        // event clears the flag before the test runs, so lifting the finger late reports nothing.
        viewHolder.tvReplyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        isLongPressing = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isLongPressing = false;
                        break;
                }
                if (isLongPressing && System.currentTimeMillis() - lastTouchTime > ViewConfiguration.getLongPressTimeout()) {
                    isLongPressing = false;
                    if (listener != null) {
                        // Sends the message text, the reply and comment ids, the text view, the
                        // raw screen coordinates and the row position. It also passes whether the
                        // sender id equals currentUserId.
                        listener.onCommentLongPress(
                                reply.getReply_msg(),
                                reply.getReply_id(),
                                cmtId,
                                viewHolder.tvReplyContent,
                                event.getRawX(),
                                event.getRawY(),
                                pos,
                                reply.getFromuid().equals(currentUserId),
                                2
                        );
                    }
                }
                // Returning false leaves the event to the text view's own handling. The movement
                // method set below uses that handling for span clicks.
                return false;
            }

        });

        viewHolder.tvReplyContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return replies == null ? 0 : replies.size();
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;

        ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
