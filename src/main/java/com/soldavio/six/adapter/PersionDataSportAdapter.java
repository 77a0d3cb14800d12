/*
 * Shows a list of TogetherConentBean.ResultBean posts in a RecyclerView, with a single placeholder
 * row standing in for an empty list. getItemCount inserts a null item when the list is empty, and
 * addItems removes it again before appending. bindContent renders the null item as the empty view.
 * Any other item becomes a post with its description, label, first image, gift icon and optional
 * delete icon. Taps go to the OnActionListener: onTagAction for a post (type 0) or the placeholder
 * (type 1), and onGiftAction for the delete icon.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PersionDataSportAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TogetherConentBean.ResultBean> items;
    private boolean isDeleteMode = false;

    private PersionDataSportAdapter.OnActionListener listener;

    public PersionDataSportAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen change only when they are next
     * bound.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    public void setOnActionListener(PersionDataSportAdapter.OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current items rather than replacing them (a lone empty-state placeholder is
     * dropped first), and redraws the whole list.
     */
    public void addItems(List<TogetherConentBean.ResultBean> items) {
        // A list holding just one null is the placeholder that getItemCount added. Without this
        // check the new posts would follow an empty row.
        if (this.items.size() == 1 && this.items.get(0) == null) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, including the placeholder, so viewType is ignored.
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContent((TogetherContentViewHolder) holder, position);
    }

    public TogetherContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_perdata_sport_layout, parent, false);
        return new TogetherContentViewHolder(view);
    }

    public void bindContent(TogetherContentViewHolder holder, int position) {

        // By the time RecyclerView binds, getItemCount has already put the placeholder into an
        // empty list, so this return only matters when bindContent is called directly.
        if(items==null ||items.size()<=0){
            return;
        }
        TogetherConentBean.ResultBean item = items.get(position);
        // Both branches set the visibility of itemRl and iv_social_empty, because a recycled
        // holder may last have shown the other state.
        if (item!=null){
            holder.itemRl.setVisibility(View.VISIBLE);
            holder.iv_social_empty.setVisibility(View.GONE);
            //决定是否显示垃圾桶
            if (isDeleteMode) {
                holder.ivTogetherContentDel.setVisibility(View.VISIBLE);
            } else {
                holder.ivTogetherContentDel.setVisibility(View.GONE);
            }
            //显示发布内容文字
            if (StringUtils.isNotEmpty(item.getDesc())){
                holder.tvTogetherContentTitle.setVisibility(View.VISIBLE);
                holder.tvTogetherContentTitle.setText(item.getDesc());
            }else {
                // The text is set even while hidden, replacing whatever a recycled holder showed
                // before.
                holder.tvTogetherContentTitle.setVisibility(View.GONE);
                holder.tvTogetherContentTitle.setText(item.getDesc());
            }
            //#标签
            if (!TextUtils.isEmpty(item.getLabel())) {
                // A label of "run" shows "#run". A null or empty label clears the text, since
                // TextUtils.isEmpty is true for both.
                holder.tvTogetherContentStr.setText("#" + item.getLabel());
            } else {
                holder.tvTogetherContentStr.setText("");
            }

            if (!TextUtils.isEmpty(item.getImage())) {
                // The image field holds comma-separated entries and only the first is loaded, so
                // "a.jpg,b.jpg" shows a.jpg.
                String[] split = item.getImage().split(",");
                ImageLoader.loadBitmap(context, split[0], holder.ivTogetherContentImg);

                holder.ivTogetherContentImg.setVisibility(View.VISIBLE);

            } else {
                holder.ivTogetherContentImg.setVisibility(View.GONE);
            }

            //礼物视图
            //为"0"隐藏,否则显示
            if ("0".equals(item.getIs_have_gift())) {
                // Only the exact string "0" hides the gift icon; null, "" and "1" all show it. The
                // constant-first equals keeps a null value from throwing.
                holder.ivTogetherContentGift.setVisibility(View.GONE);
            } else {
                holder.ivTogetherContentGift.setVisibility(View.VISIBLE);
            }


            // Click listeners are replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(v -> onItemClick(item, v));
            // The delete icon reports through onGiftAction with the post's release id and gift
            // flag. It can be tapped only while delete mode makes it visible.
            holder.ivTogetherContentDel.setOnClickListener(v -> onDeleteClick(item, v));
        }else {
            holder.itemRl.setVisibility(View.GONE);
            holder.iv_social_empty.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v->onEmptyClick(v));
        }
    }

    private void onItemClick(TogetherConentBean.ResultBean item, View v) {
        if (listener != null) {
            // Type 0 marks a tap on a real post and passes its release id and tag. With no
            // listener set, the tap is ignored.
            listener.onTagAction(item.getRelease_id(), item.getTag(), 0);
        }
    }

    private void onDeleteClick(TogetherConentBean.ResultBean item, View v) {
        if (listener != null) {
            listener.onGiftAction(item.getRelease_id(), item.getIs_have_gift());
        }
    }

    private void onEmptyClick(View v){
        if (listener != null) {
            // Type 1 marks the placeholder tap. No post exists for it, so both ids are sent as
            // empty strings.
            listener.onTagAction("","",1);
        }
    }
    @Override
    public int getItemCount() {
        if(items!=null){
            // 空列表时放入一个占位项,用于显示空视图
            if(items.size()==0){
                // This has a side effect: the null item stays in the list until a later
                // addItems removes it before appending.
                items.add(null);
            }
            // A non-null list never reports 0 here, because an empty list has just received the
            // placeholder and reports 1.
            return items.size();
        }
        return 0;
    }

    /**
     * type is 0 when sent from onItemClick and 1 when sent from onEmptyClick.
     */
    public interface OnActionListener {
        void onTagAction(String relesseId, String label, int type);

        void onGiftAction(String relesseId, String isHaveGift);
    }

    static class TogetherContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivTogetherContentImg)
        ImageView ivTogetherContentImg;
        @BindView(R.id.tvTogetherContentTitle)
        TextView tvTogetherContentTitle;
        @BindView(R.id.tvTogetherContentStr)
        TextView tvTogetherContentStr;
        @BindView(R.id.tvTogetherContentTime)
        TextView tvTogetherContentTime;
        @BindView(R.id.tvTogetherContentLocation)
        TextView tvTogetherContentLocation;
        @BindView(R.id.ivTogetherContentGift)
        ImageView ivTogetherContentGift;
        @BindView(R.id.vTogetherContentGap)
        View vTogetherContentGap;
        @BindView(R.id.ivTogetherContentDel)
        ImageView ivTogetherContentDel;

        @BindView(R.id.itemRl)
        RelativeLayout itemRl;
        @BindView(R.id.iv_social_empty)
        ImageView iv_social_empty;

        TogetherContentViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view. The matching binding class throws if any of
            // these ids is absent from the layout.
            ButterKnife.bind(this, view);
        }
    }
}
