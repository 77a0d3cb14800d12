/*
 * Renders at most three replies of a post, each as one expandable comment line. The line shows the
 * message, the message type and the sender and recipient names, with remarks preferred over
 * nicknames. Taps on the names and content, and long presses, go to a CommentActionListener.
 * currentUid marks whether a long-pressed reply belongs to the viewer.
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

public class WonderfulCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Compared with each reply's sender uid to set isOwn on long press.
     */
    private String currentUid;
    private List<WonderfulDetailsBean.ResultBean.ReplyListBean> replyList;

    public WonderfulCommentAdapter(String currentUid){
        this.currentUid = currentUid;
    }

    public void setReplyList(List<WonderfulDetailsBean.ResultBean.ReplyListBean> replyList) {
        this.replyList = replyList;
        notifyDataSetChanged();
    }

    @Override
    public WonderfulCommentViewHoder onCreateViewHolder(ViewGroup parent, int i) {
        return new WonderfulCommentViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WonderfulCommentViewHoder holder = (WonderfulCommentViewHoder) viewHolder;
        // Final so the anonymous click handler below can read the reply for this row.
        final WonderfulDetailsBean.ResultBean.ReplyListBean reply = replyList.get(i);
        // The sender and recipient are each shown by remark when one is set, otherwise by
        // nickname.
        holder.cetCommentContent.setCommentText(reply.getReply_msg(),reply.getMsg_type(),
                TextUtils.isEmpty(reply.getRemark()) ? reply.getFrom_nickname() : reply.getRemark(),
                TextUtils.isEmpty(reply.getToremark()) ? reply.getTo_nickname() : reply.getToremark());
        holder.cetCommentContent.setExpandClickListener(new CommentExpandTextView.OnExpandClickListener() {
            @Override
            public void onNameClick() {
                // Name taps report the sender's uid, and reply-name taps report the recipient's
                // uid.
                if(listener != null) listener.onUidClick(reply.getFromuid());
            }

            @Override
            public void onReplyClick() {
                if(listener != null) listener.onUidClick(reply.getTouid());
            }

            @Override
            public void onContentClick() {
                // Content taps report the sender uid, message id and raw nickname (not the
                // remark).
                if(listener != null) listener.onReport(reply.getFromuid(), reply.getMsg_id(),reply.getFrom_nickname());
            }

            @Override
            public void onLongPress(float upX,float upY) {
                // Message type "1" passes the msg_id, and any other type passes the reply_id.
                // isOwn is true when the sender uid equals currentUid.
                if(reply.getMsg_type().equals("1")){
                    listener.onExpandClick(reply.getReply_msg(),reply.getMsg_id(),holder.cetCommentContent, upX, upY,
                            reply.getFromuid().equals(currentUid));
                } else {
                    listener.onExpandClick(reply.getReply_msg(),reply.getReply_id(),holder.cetCommentContent, upX, upY,
                            reply.getFromuid().equals(currentUid));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(replyList == null) return 0;
        // Caps the rows at three: 5 replies show 3 rows, 2 replies show 2, and a null list shows
        // none.
        return replyList.size() <= 3 ? replyList.size() : 3;
    }

    private CommentActionListener listener;
     /**
      * Package-private, so only classes in this package can register the listener.
      */
     void setListener(CommentActionListener listener){
        this.listener = listener;
    }

    static class WonderfulCommentViewHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.cet_comment_content)
        CommentExpandTextView cetCommentContent;

        WonderfulCommentViewHoder(View itemView) {
            super(itemView);
            // Fills cetCommentContent through the generated binding for this holder.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface CommentActionListener{
        void onUidClick(String uid);
        void onReport(String uid, String messageId, String nickname);
        void onExpandClick(String msg, String id, View v, float upX, float upY,boolean isOwn);
    }
}
