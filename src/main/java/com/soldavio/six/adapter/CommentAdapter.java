/*
 * Shows the first few replies of a post as RecyclerView rows, each a CommentExpandTextView filled
 * from one ReplyListBean. The caller builds the adapter with the signed-in uid, hands it a reply
 * list through setComments and may attach a CommentAdapterListener. Taps on names or text and long
 * presses on a row become listener calls that carry uids and message ids from that row's reply.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.WonderfulDetailsBean;
import com.soldavio.six.weigets.CommentExpandTextView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHoder> {
    /**
     * Compared with each reply's sender uid, so the long-press callback can say whether the reply
     * is the user's own.
     */
    private String currentUid;
    private List<WonderfulDetailsBean.ResultBean.ReplyListBean> replies;
    private CommentAdapterListener listener;

    public CommentAdapter(String currentUid) {
        this.currentUid = currentUid;
    }

    /**
     * Keeps the caller's list itself and redraws all rows; null leaves the adapter empty, since
     * getItemCount then returns zero.
     */
    public void setComments(List<WonderfulDetailsBean.ResultBean.ReplyListBean> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public CommentViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHoder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHoder holder, int position) {
        WonderfulDetailsBean.ResultBean.ReplyListBean reply = replies.get(position);
        // Each name shows the remark when one is set and the nickname otherwise, so a sender with
        // no remark (null or empty) and nickname Ann shows as Ann.
        holder.cetCommentContent.setCommentText(reply.getReply_msg(), reply.getMsg_type(), TextUtils.isEmpty(reply.getRemark())?reply.getFrom_nickname():reply.getRemark(), TextUtils.isEmpty(reply.getToremark())?reply.getTo_nickname():reply.getToremark());
        holder.cetCommentContent.setExpandClickListener(new CommentExpandTextView.OnExpandClickListener() {
            // Tapping the sender's name and tapping the recipient's name both go to onAvatarClick,
            // with the sender's and the recipient's uid respectively.
            @Override
            public void onNameClick() {
                if (listener != null) {
                    listener.onAvatarClick(reply.getFromuid());
                }
            }

            @Override
            public void onReplyClick() {
                if (listener != null) {
                    listener.onAvatarClick(reply.getTouid());
                }
            }

            // Tapping the text starts a reply to the sender and passes the raw nickname, not the
            // remark shown on screen.
            @Override
            public void onContentClick() {
                if (listener != null) {
                    listener.onReplyClick(reply.getFromuid(), reply.getMsg_id(), reply.getFrom_nickname());
                }
            }

            @Override
            public void onLongPress(float x, float y) {
                // A message type of "1" reports the message id; any other type reports the reply
                // id. Like the click callbacks, this path does nothing without a listener,
                // and both branches compare the sender with the current uid.
                if (listener == null) {
                    return;
                }
                if (reply.getMsg_type().equals("1")) {
                    listener.onTextLongPress(reply.getReply_msg(), reply.getMsg_id(), holder.cetCommentContent, x, y, reply.getFromuid().equals(currentUid));
                } else {
                    listener.onTextLongPress(reply.getReply_msg(), reply.getReply_id(), holder.cetCommentContent, x, y, reply.getFromuid().equals(currentUid));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With seven replies this returns 3, so onBindViewHolder only ever sees positions 0 to 2.
        if (replies == null) {
            return 0;
        } else {
            // at most three replies are shown
            return replies.size() <= 3 ? replies.size() : 3;
        }
    }

    public interface CommentAdapterListener {
        void onAvatarClick(String uid);

        void onTextLongPress(String text, String msgId, View view, float x, float y, boolean isSelf);

        void onReplyClick(String uid, String msgId, String nick);
    }

    /**
     * The constructor binds the single text field through ButterKnife, which runs the matching
     * generated ViewBinding class.
     */
    static class CommentViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.cet_comment_content)
        CommentExpandTextView cetCommentContent;

        CommentViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
