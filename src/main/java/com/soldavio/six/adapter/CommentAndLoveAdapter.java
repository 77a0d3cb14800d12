/*
 * Feeds a mixed list of comment and praise notices into a RecyclerView. Each row's view type comes
 * from parsing the item's msg_type, and onCreateViewHolder turns type 3 into a praise row and any
 * other number into a comment row. onBindViewHolder then picks its branch by holder class, so the
 * two steps agree. Items accumulate through setItems, and avatar taps in either row kind go to one
 * AvatarClickListener with the item's uid.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.CommentAndPraiseBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAndLoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommentAndPraiseBean.ResultBean> items;
    private AvatarClickListener listener;

    public CommentAndLoveAdapter(Context context) {
        this.context = context;
    }

    public void setListener(AvatarClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is created on first use, cleared only on refresh, then extended. Refreshing with
     * null empties it; a non-refresh call with null just redraws the same rows.
     */
    public void setItems(boolean isRefresh, List<CommentAndPraiseBean.ResultBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (isRefresh) {
            this.items.clear();
        }

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: msg_type "3" gives type 3 and a praise row; "1" or "2" gives a comment row.
        if (viewType == 3) {
            return new PraiseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_praise_list_item, parent, false));
        } else {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAndPraiseBean.ResultBean item = items.get(position);
        if (holder instanceof CommentViewHolder) {
            // Comment rows show the remark when set, else the nickname; pass whether sex equals
            // "0", with the constant first so a null sex cannot throw; and mark official accounts
            // by comparing the uid with MyConstant.OFFICIAL_UID.
            ImageLoader.loadImage(context, item.getHeader_img(), ((CommentViewHolder) holder).ivCommentAvatar);
            ((CommentViewHolder) holder).nbCommentNick.setGenderIcon(true, "0".equals(item.getSex()));
            ((CommentViewHolder) holder).nbCommentNick.setNickText(TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
            ((CommentViewHolder) holder).nbCommentNick.setIsOfficial(MyConstant.OFFICIAL_UID.equals(item.getUid()));
            ((CommentViewHolder) holder).etvCommentContent.setText(item.getContent());
            ((CommentViewHolder) holder).ivCommentAvatar.setOnClickListener(new View.OnClickListener() {
                // The listener is read when the tap happens, so one set after binding still
                // receives it; with none set the tap does nothing.
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAvatarClick(item.getUid());
                    }
                }
            });
        } else if (holder instanceof PraiseViewHolder) {
            // Praise rows also show the boss flag and VIP grade, and decide the official mark by
            // comparing the phone field with a fixed string rather than the uid.
            ImageLoader.loadImage(context, item.getHeader_img(), ((PraiseViewHolder) holder).ivPraiseAvatar);
            ((PraiseViewHolder) holder).nbPraiseNick.setNickText(TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
            ((PraiseViewHolder) holder).nbPraiseNick.setIsCeo(item.getIs_boss() == 1);
            ((PraiseViewHolder) holder).nbPraiseNick.setIsOfficial("16666666666".equals(item.getPhone()));
            ((PraiseViewHolder) holder).nbPraiseNick.setVipForGender(item.getVip_grade(), "0".equals(item.getSex()), true);
            ((PraiseViewHolder) holder).ivPraiseAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAvatarClick(item.getUid());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until the first setItems call creates the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.parseInt throws NumberFormatException when msg_type is null or not a decimal
        // number, so every item needs a numeric type.
        return Integer.parseInt(items.get(position).getMsg_type());
    }

    public interface AvatarClickListener {
        void onAvatarClick(String uid);
    }

    /**
     * Both holders bind their fields through ButterKnife, which runs the matching generated
     * ViewBinding class.
     */
    static class PraiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_praise_avatar)
        ImageView ivPraiseAvatar;
        @BindView(R.id.nb_praise_nick)
        NickBar nbPraiseNick;

        PraiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_avatar)
        ImageView ivCommentAvatar;
        @BindView(R.id.tv_comment_date)
        TextView tvCommentDate;
        @BindView(R.id.nb_comment_nick)
        NickBar nbCommentNick;
        @BindView(R.id.etv_comment_content)
        ExpandTextView etvCommentContent;
        @BindView(R.id.rv_comment_reply)
        RecyclerView rvCommentReply;
        @BindView(R.id.tv_comment_more)
        TextView tvCommentMore;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
