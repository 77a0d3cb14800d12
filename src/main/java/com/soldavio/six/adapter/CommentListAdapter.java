/*
 * Shows a paged list of comments, each with avatar, name badges, relative time, expandable text
 * and, when it has replies, a nested reply list driven by its own ReplyAdapter. Callers build it
 * with the signed-in and peer uids, attach listeners, then feed it through setItems, updateComment
 * and removeComment. Avatar taps go to the user listener, while text taps and long presses go to
 * the reply listener, which each nested ReplyAdapter also receives. Long presses are found by
 * timing touch events against the system timeout, using press state held on the adapter.
 */
package com.soldavio.six.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.CommentBean;
import com.soldavio.six.ui.activity.ReplyActivity;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.MyExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentListViewHolder> {

    private Context context;
    /**
     * Handed to every ReplyAdapter and compared with each comment's sender uid to set the
     * long-press isSelf flag.
     */
    private String currentUid;
    /**
     * Used only as the c_uid extra when ReplyActivity is started.
     */
    private String peerUid;
    private List<CommentBean.ResultBean> comments;
    private CommentAndLoveAdapter.AvatarClickListener userListener;
    private CommentListListener replyListener;

    /**
     * One press state is shared by all rows, so only one touch sequence is tracked at a time; an
     * ACTION_DOWN on any row restarts it.
     */
    private long pressStartTime = 0;
    private boolean longPressing = false;

    public CommentListAdapter(Context context, String currentUid, String peerUid) {
        this.context = context;
        this.currentUid = currentUid;
        this.peerUid = peerUid;
    }

    public void setReplyListener(CommentListAdapter.CommentListListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setUserListener(CommentAndLoveAdapter.AvatarClickListener userListener) {
        this.userListener = userListener;
    }

    /**
     * Same rule as CommentAndLoveAdapter.setItems: the list is made on first use, cleared only on
     * refresh, then extended, so refreshing with null empties it.
     */
    public void setItems(boolean isRefresh, List<CommentBean.ResultBean> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }

        if (isRefresh) {
            this.comments.clear();
        }

        if (comments != null) {
            this.comments.addAll(comments);
        }

        notifyDataSetChanged();
    }

    /**
     * Both methods expect a position that is valid for the current list, otherwise the list
     * throws. A removal rebinds the rows below it, so their callbacks carry their new positions.
     */
    public void updateComment(CommentBean.ResultBean comment, int position) {
        comments.set(position, comment);
        notifyItemChanged(position);
    }

    public void removeComment(int position) {
        comments.remove(position);
        notifyItemRemoved(position);
        // Example: removing position 1 of five comments leaves four, so positions 1 to 3 (count 4
        // - 1 = 3) are rebound.
        notifyItemRangeChanged(position, comments.size() - position);
    }

    @Override
    public CommentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_comment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentListViewHolder holder, int position) {
        // The callbacks below capture this comment and position; removeComment rebinds the later
        // rows, so the positions stay current. The long press reads the holder's position.
        CommentBean.ResultBean comment = comments.get(position);
        ImageLoader.loadImage(context, comment.getHeader_img(), holder.ivCommentAvatar);
        holder.nbCommentNick.setIsCeo(comment.getIs_boss() == 1);
        holder.nbCommentNick.setNickText(TextUtils.isEmpty(comment.getRemark()) ? comment.getNickname() : comment.getRemark());
        holder.nbCommentNick.setIsOfficial(MyConstant.OFFICIAL_UID.equals(comment.getFromuid()));
        holder.nbCommentNick.setVipForGender(comment.getVip_grade(), "0".equals(comment.getSex()), true);
        // create_time is read as seconds, so the current time is divided by 1000 to match; a
        // non-numeric create_time makes parseLong throw.
        holder.tvCommentDate.setText(TimeUtils.getSayTime(Long.parseLong(comment.getCreate_time()), (System.currentTimeMillis() / 1000)));
        holder.etvCommentContent.setText(comment.getComment_content());

        // Rows are recycled, so the else branch must hide the reply block again, or a comment
        // without replies would show the replies of the row's previous comment.
        if (comment.getReply_msg() != null && comment.getReply_msg().size() > 0) {
            holder.llCommentReply.setVisibility(View.VISIBLE);
            // A fresh ReplyAdapter is built on every bind with this comment's ids, the bind-time
            // position and the current uid. The reply listener is copied only if already set, so
            // setReplyListener must come before binding for reply actions to be reported.
            ReplyAdapter adapter = new ReplyAdapter(context, comment.getCmt_id(), comment.getMsg_id(), position, currentUid);
            if (replyListener != null) {
                adapter.setOnReplyActionListener(replyListener);
            }
            holder.rvCommentReply.setLayoutManager(new LinearLayoutManager(context));
            holder.rvCommentReply.setAdapter(adapter);
            adapter.setReplies(comment.getReply_msg());
            // The label inserts reply_num as given by the comment, not the size of reply_msg.
            holder.tvCommentMore.setText(String.format("共%s条回复", comment.getReply_num()));
        } else {
            holder.llCommentReply.setVisibility(View.GONE);
        }

        holder.ivCommentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userListener != null) {
                    userListener.onAvatarClick(comment.getFromuid());
                }
            }
        });
        holder.etvCommentContent.getContentText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (replyListener != null) {
                    // Passes the raw nickname rather than the remark shown, and the position
                    // captured at bind time.
                    replyListener.onCommentClick(comment.getFromuid(), comment.getCmt_id(), comment.getMsg_id(), comment.getNickname(), position);
                }
            }
        });

        // Unlike the click handlers, this reads getAdapterPosition on each touch, which is -1
        // (NO_POSITION) while an update is pending layout.
        holder.etvCommentContent.getContentText().setOnTouchListener((view, motionEvent) -> onTouchComment(comment, holder, holder.getAdapterPosition(), view, motionEvent));
        holder.tvCommentMore.setOnClickListener(view -> openReply(comment, position, view));
    }

    // detects a long press on the comment text by timing the touch events
    private boolean onTouchComment(CommentBean.ResultBean comment, CommentListViewHolder holder, int position, View view, MotionEvent event) {
        // Example with a 500 ms timeout: down at 0 ms; a move at 600 ms fires the long press and
        // clears the flag; the up at 700 ms then finds the flag clear and returns true, consuming
        // the release. An up at 300 ms instead clears the flag and returns false, so the normal
        // click runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                longPressing = true;
                break;

            case MotionEvent.ACTION_UP:
                // a release before the long-press timeout cancels the press; a release after a long
                // press that already fired is consumed, so the text is not clicked too
                if (System.currentTimeMillis() - pressStartTime <= ViewConfiguration.getLongPressTimeout()) {
                    longPressing = false;
                } else if (!longPressing) {
                    return true;
                }
                break;
        }

        // The check runs on every event, including moves and the release, so the long press
        // fires on the first event after the system long-press timeout.
        if (longPressing && (System.currentTimeMillis() - pressStartTime) > ViewConfiguration.getLongPressTimeout()) {
            longPressing = false;
            // The event is consumed here only when a reply listener exists; either way the flag is
            // cleared, so a later slow release is consumed by the ACTION_UP check.
            if (replyListener != null) {
                replyListener.onCommentLongPress(comment.getComment_content(), comment.getMsg_id(), comment.getCmt_id(), holder.etvCommentContent.getContentText(), event.getRawX(), event.getRawY(), position, comment.getFromuid().equals(currentUid), 1);
                return true;
            }
        }

        return false;
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the result comes back to
     * that activity's onActivityResult with request code 1010, and the extras carry the comment's
     * ids, reply count, peer uid and row position.
     */
    private void openReply(CommentBean.ResultBean comment, int position, View view) {
        ((Activity) context).startActivityForResult(new Intent(context, ReplyActivity.class)
                .putExtra("cmtId", comment.getCmt_id())
                .putExtra("msgId", comment.getMsg_id())
                .putExtra("msgNum", comment.getReply_num())
                .putExtra("c_uid", peerUid)
                .putExtra("position", position), 1010);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * isSelf is true when the comment's sender uid equals currentUid; the same listener also
     * receives reply actions from the nested ReplyAdapters.
     */
    public interface CommentListListener {
        void onCommentClick(String uid, String cmtId, String msgId, String nick, int position);

        void onCommentLongPress(String text, String msgId, String cmtId, View anchor, float x, float y, int position, boolean isSelf, int from);
    }

    class CommentListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_avatar)
        ImageView ivCommentAvatar;
        @BindView(R.id.tv_comment_date)
        TextView tvCommentDate;
        @BindView(R.id.nb_comment_nick)
        NickBar nbCommentNick;
        @BindView(R.id.etv_comment_content)
        MyExpandTextView etvCommentContent;
        @BindView(R.id.rv_comment_reply)
        RecyclerView rvCommentReply;
        @BindView(R.id.tv_comment_more)
        TextView tvCommentMore;
        @BindView(R.id.ll_comment_reply)
        LinearLayout llCommentReply;

        CommentListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
