/*
 * Shows the chat conversations in a RecyclerView, with a single placeholder row when there are
 * none. setConversations stores the list, rereads the comma-separated pinned ids from local
 * storage and redraws. Each bind fills the row from the conversation's last message, unread count
 * and pinned state, and fetches the peer's user info asynchronously. Pin, delete and row clicks go
 * to the listener, but the pin button also writes the change to local storage itself, and the
 * pinned marks shown only change after the next setConversations.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.soldavio.six.R;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.StickTopEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.easeui.utils.EaseSmileUtils;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UnMsgBar;

import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * 会话列表数据适配器
 *
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is kept as given, not copied; null or empty switches the adapter to one placeholder
     * row.
     */
    private List<EMConversation> conversations;
    private OnConversationActionListener listener;
    /**
     * Pinned conversation ids joined by commas, as held in local storage; empty until a stored
     * entry is found, and reread only in setConversations.
     */
    private String topListStr = "";

    public interface OnConversationActionListener {
        /**
         * 置顶列表变化的回调
         */
        void onTopListChanged();

        /**
         * 删除列表项的回调
         */
        void onConversationDelete(String conversationId);

        /**
         * 点击列表项的回调
         */
        void onConversationClick(String conversationId, EMConversation.EMConversationType type);
    }

    public ConversationAdapter(Context context, OnConversationActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * When nothing is stored, the field keeps its previous value, which is empty the first time.
     */
    private void loadTopList() {
        StickTopEntity entity = LocalDataManager.getInstance(context).getStickTop();
        if (entity != null) {
            topListStr = entity.getTopListStr();
        }
    }

    /**
     * The pinned list is reloaded only here, before the redraw, so this call is what makes the pin
     * marks follow changes made through the pin button.
     */
    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
        loadTopList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether there is data, never on position: type 1 is the
        // placeholder and type 2 a conversation row, and getItemCount reports one item in the
        // empty case so the placeholder fills that single position.
        if ((conversations == null || conversations.size() == 0)) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_item, parent, false));
        }
        return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows need no data, so only conversation rows are bound.
        if (holder instanceof ConversationViewHolder) {
            // The position indexes the list directly; this holds because getItemCount equals the
            // list size whenever the list is non-empty.
            final EMConversation conversation = conversations.get(position);
            // 官方账号的会话不可删除
            if (conversation.conversationId().equals("16666666666")) {
                ((ConversationViewHolder) holder).tvConversationDel.setVisibility(View.GONE);
                ((ConversationViewHolder) holder).nbConversationName.setIsOfficial(true);
            } else {
                ((ConversationViewHolder) holder).tvConversationDel.setVisibility(View.VISIBLE);
                ((ConversationViewHolder) holder).nbConversationName.setIsOfficial(false);
            }

            // The user info arrives later; it is shown only if the holder still shows this
            // conversation by then.
            holder.itemView.setTag(conversation.conversationId());
            // The subscriber ignores completion and errors, so when no user info arrives the row
            // keeps the avatar and name it already showed.
            FriendRepository.getInstance(context).getUserInfo(conversation.conversationId(), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    bindUserInfo((UserInfo) o);
                }

                public void bindUserInfo(final UserInfo userInfo) {
                    // Views are touched only after this check. The remark, when non-empty, takes
                    // precedence over the nickname, and the gender flag passed on is true only for
                    // sex "0".
                    if (!conversation.conversationId().equals(holder.itemView.getTag())) return;
                    ImageLoader.loadImage(context, userInfo.getAvatarUrl(), ((ConversationViewHolder) holder).ivConversationAvatar);
                    ((ConversationViewHolder) holder).nbConversationName.setNickText(TextUtils.isEmpty(userInfo.getRemark()) ? userInfo.getNickName() : userInfo.getRemark());
                    ((ConversationViewHolder) holder).nbConversationName.setVipForGender(userInfo.getVipLevel(), "0".equals(userInfo.getSex()), true);
                    ((ConversationViewHolder) holder).nbConversationName.setIsCeo(userInfo.getIsBoss() == 1);
                }
            });

            // A row without messages clears both texts, so a recycled holder does not keep the
            // preview and time of the conversation it showed before.
            if (conversation.getAllMsgCount() != 0 && conversation.getLastMessage() != null) {
                EMMessage lastMessage = conversation.getLastMessage();
                // The message is first turned into display text, and then the emoji codes in that
                // text are replaced by image spans.
                String msgString = ChatHelper.getInstance().getMessageText(lastMessage, context);
                Spannable span = EaseSmileUtils.getSmiledText(context, msgString);
                ((ConversationViewHolder) holder).tvConversationMsg.setText(span, TextView.BufferType.SPANNABLE);
                ((ConversationViewHolder) holder).tvConversationDate.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            } else {
                ((ConversationViewHolder) holder).tvConversationMsg.setText("");
                ((ConversationViewHolder) holder).tvConversationDate.setText("");
            }

            int unreadMsgCount = conversation.getUnreadMsgCount();
            ((ConversationViewHolder) holder).umbConversationNum.setUnMsg(unreadMsgCount);

            // Wrapping both sides in commas matches whole ids only. With pinned "12,345", id "34"
            // gives ",12,345," against ",34,", which does not match, while id "345" does. The pin
            // button then offers the opposite action, and the tag appears only on pinned rows.
            if (("," + topListStr + ",").contains("," + conversation.conversationId() + ",")) {
                ((ConversationViewHolder) holder).tvConversationTop.setText("取消置顶");
                ((ConversationViewHolder) holder).tvConversationTag.setVisibility(View.VISIBLE);
                ((ConversationViewHolder) holder).tvConversationTag.setText("置顶");
            } else {
                ((ConversationViewHolder) holder).tvConversationTop.setText("置顶");
                ((ConversationViewHolder) holder).tvConversationTag.setVisibility(View.GONE);
            }

            ((ConversationViewHolder) holder).tvConversationTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen from the button's current label, which was set above
                    // from the pinned check, so the label texts here and there must stay
                    // identical.
                    String tag = ((ConversationViewHolder) holder).tvConversationTop.getText().toString();
                    if (tag.equals("置顶")) {
                        LocalDataManager.getInstance(context).addStickTop(conversation.conversationId());
                    } else {
                        LocalDataManager.getInstance(context).removeStickTop(conversation.conversationId());
                    }
                    // Local storage has changed, but topListStr and this row's label stay as they
                    // were until setConversations runs again.
                    if (listener != null) listener.onTopListChanged();
                }
            });

            ((ConversationViewHolder) holder).tvConversationDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting only notifies the listener; the adapter's list is not changed here.
                    if (listener != null)
                        listener.onConversationDelete(conversation.conversationId());
                }
            });

            ((ConversationViewHolder) holder).llConversationitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onConversationClick(conversation.conversationId(), conversation.getType());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return conversations == null || conversations.size() == 0 ? 1 : conversations.size();
    }

    /**
     * Row holder; ButterKnife.bind in the constructor fills its view fields, and each one matches
     * an id in layout_conversation_item.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_conversation_avatar)
        ImageView ivConversationAvatar;
        @BindView(R.id.umb_conversation_num)
        UnMsgBar umbConversationNum;
        @BindView(R.id.nb_conversation_name)
        NickBar nbConversationName;
        @BindView(R.id.tv_conversation_date)
        TextView tvConversationDate;
        @BindView(R.id.tv_conversation_msg)
        TextView tvConversationMsg;
        @BindView(R.id.tv_conversation_top)
        TextView tvConversationTop;
        @BindView(R.id.tv_conversation_del)
        TextView tvConversationDel;
        @BindView(R.id.tv_conversation_tag)
        TextView tvConversationTag;
        @BindView(R.id.ll_conversation_item)
        LinearLayout llConversationitem;

        ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Placeholder holder with no fields; it shows layout_empty_item exactly as inflated.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
