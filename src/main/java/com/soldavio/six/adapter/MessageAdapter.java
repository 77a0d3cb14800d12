/*
 * Shows message entries in a RecyclerView, one layout_message_item row each. The owner fills the
 * list through updateMessages, either appending a page or replacing everything. onBindViewHolder
 * reads the entry at a position and picks reply text or a praise icon, and the post's picture or
 * its text. It also routes avatar and content taps to the listener given to setListener. Until the
 * first update the list is null and the adapter reports no rows.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.MsgBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.view.NickBar;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created lazily by the first updateMessages call; getItemCount treats null as zero rows.
     */
    private List<MsgBean.ResultBean.ListBean> messages;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Optional: both click handlers check it for null, so taps do nothing until one is set.
     */
    private MessageClickListener listener;

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    public interface MessageClickListener {
        void onAvatarClick(String uid);

        void onContentClick(String commentId);
    }

    /**
     * With isRefresh the held rows are dropped first; otherwise the new rows are appended. For
     * example, 20 held rows plus a page of 10 gives 30, or 10 on refresh. A null page still
     * notifies, so refreshing with null leaves an empty list.
     */
    public void updateMessages(boolean isRefresh, List<MsgBean.ResultBean.ListBean> messagesNew) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (isRefresh) {
            messages.clear();
        }
        if (messagesNew != null) {
            messages.addAll(messagesNew);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MsgBean.ResultBean.ListBean item = messages.get(position);
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            ImageLoader.loadImage(context, item.getHeader_img(), viewHolder.ivMessageAvatar);
            // A non-empty remark replaces the sender's nickname.
            viewHolder.nbMessageNick.setNickText(TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item
                    .getRemark());
            // messages from this phone number belong to the official account
            viewHolder.nbMessageNick.setIsOfficial("16666666666".equals(item.getPhone()));
            // Type "3" shows only the praise icon; any other type shows the reply text instead.
            // Both branches set both visibilities because holders are reused across positions.
            if (item.getMsg_type().equals("3")) {
                viewHolder.ivMessagePraise.setVisibility(View.VISIBLE);
                viewHolder.tvMessageContent.setVisibility(View.GONE);
            } else {
                viewHolder.tvMessageContent.setVisibility(View.VISIBLE);
                viewHolder.ivMessagePraise.setVisibility(View.GONE);
                viewHolder.tvMessageContent.setText(item.getReply_msg());
            }
            // The current time is passed in whole seconds; for example, 5,432 ms becomes 5.
            viewHolder.tvMessageTime.setText(TimeUtils.getSayTime(Long.parseLong(item.getCreate_time()),
                    System.currentTimeMillis() / 1000));
            // With no picture the post's text takes its place. Each branch hides the other view so
            // a reused row keeps nothing from its previous item.
            if (TextUtils.isEmpty(item.getSay_img())) {
                viewHolder.ivMessageImg.setVisibility(View.GONE);
                viewHolder.tvMessageSay.setVisibility(View.VISIBLE);
                viewHolder.tvMessageSay.setText(item.getContent());
            } else {
                viewHolder.ivMessageImg.setVisibility(View.VISIBLE);
                viewHolder.tvMessageSay.setVisibility(View.GONE);
                ImageLoader.loadThumbnail(context, item.getSay_img(), viewHolder.ivMessageImg);
            }
            // Each bind replaces the previous item's listener with one that captures this item. An
            // empty uid makes the avatar tap do nothing.
            viewHolder.ivMessageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && !TextUtils.isEmpty(item.getUid())) {
                        listener.onAvatarClick(item.getUid());
                    }
                }
            });
            // Unlike the avatar tap, this passes the comment id on without checking whether it is
            // empty.
            viewHolder.llMessageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContentClick(item.getCmt_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Fields are package-private so the binding class in this package can assign them;
     * ButterKnife.bind fills them in the constructor.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_message_avatar)
        ImageView ivMessageAvatar;
        @BindView(R.id.nb_message_nick)
        NickBar nbMessageNick;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.iv_message_praise)
        ImageView ivMessagePraise;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_message_img)
        ImageView ivMessageImg;
        @BindView(R.id.tv_message_say)
        TextView tvMessageSay;
        @BindView(R.id.ll_message_content)
        LinearLayout llMessageContent;

        MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
