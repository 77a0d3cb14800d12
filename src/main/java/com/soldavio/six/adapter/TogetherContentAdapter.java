/*
 * Lists together-content posts in a RecyclerView. Each row shows a label, an optional tagged
 * description, a time, a place, the first image and a gift marker. addItems appends to the
 * adapter's own list and clear empties it, and both redraw everything, so replacing the content
 * means calling clear before addItems. setDeleteMode only changes a flag that is read on the next
 * bind, so a redraw is needed before it shows. Row taps and delete-icon taps go to the
 * OnContentActionListener with the post's release id.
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

import com.soldavio.six.R;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TogetherContentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TogetherConentBean.ResultBean> items;
    private OnContentActionListener listener;
    /**
     * When true, every row shows its delete icon. It defaults to hidden.
     */
    private boolean showDelete = false;

    public TogetherContentAdapter(Context context) {
        this.context = context;
        // items is assigned only here and is never reassigned, so it is never null, even though
        // getItemCount still checks.
        this.items = new ArrayList<>();
    }

    public void setDeleteMode(boolean show) {
        this.showDelete = show;
    }

    public void setOnContentActionListener(OnContentActionListener listener) {
        this.listener = listener;
    }

    public void addItems(List<TogetherConentBean.ResultBean> resultBeans) {
        // ArrayList.addAll throws NullPointerException for a null list. Duplicate entries are kept
        // as separate rows.
        this.items.addAll(resultBeans);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_together_content, parent, false);
        return new TogetherContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TogetherConentBean.ResultBean item = items.get(position);
        // Both branches set visibility because recycled holders may still carry the previous mode.
        if (showDelete) {
            ((TogetherContentViewHolder) holder).ivTogetherContentDel.setVisibility(View.VISIBLE);
        } else {
            ((TogetherContentViewHolder) holder).ivTogetherContentDel.setVisibility(View.GONE);
        }
        ((TogetherContentViewHolder) holder).tvTogetherContentTitle.setText(item.getLabel());
        // A non-empty description gets a leading '#'. An empty one is blanked so a recycled row
        // does not keep old text.
        if (!TextUtils.isEmpty(item.getDesc())) {
            ((TogetherContentViewHolder) holder).tvTogetherContentStr.setText("#" + item.getDesc());
        } else {
            ((TogetherContentViewHolder) holder).tvTogetherContentStr.setText("");
        }
        // A missing time falls back to a fixed placeholder after the same label prefix.
        if (!TextUtils.isEmpty(item.getTime())) {
            ((TogetherContentViewHolder) holder).tvTogetherContentTime.setText(String.format("时间:  %s", item.getTime()));
        } else {
            ((TogetherContentViewHolder) holder).tvTogetherContentTime.setText(String.format("时间:  %s", "不限时间"));
        }
        if (!TextUtils.isEmpty(item.getAddr())) {
            ((TogetherContentViewHolder) holder).tvTogetherContentLocation.setText(String.format("地点:  %s", item.getShow_addr()));
        } else {
            ((TogetherContentViewHolder) holder).tvTogetherContentLocation.setText(String.format("地点:  %s", "不限地点"));
        }
        if (!TextUtils.isEmpty(item.getImage())) {
            // The image field may hold several comma-separated URLs, and only the first is loaded.
            // For example, "a.jpg,b.jpg" loads "a.jpg".
            String imgUrl = item.getImage().split(",")[0];
            ImageLoader.loadBitmap(context, imgUrl, ((TogetherContentViewHolder) holder).ivTogetherContentImg);
            ((TogetherContentViewHolder) holder).ivTogetherContentImg.setVisibility(View.VISIBLE);
        } else {
            ((TogetherContentViewHolder) holder).ivTogetherContentImg.setVisibility(View.GONE);
        }
        // Only the exact string "0" hides the gift icon. Null, empty or any other value shows it.
        if ("0".equals(item.getIs_have_gift())) {
            ((TogetherContentViewHolder) holder).ivTogetherContentGift.setVisibility(View.GONE);
        } else {
            ((TogetherContentViewHolder) holder).ivTogetherContentGift.setVisibility(View.VISIBLE);
        }

        ((TogetherContentViewHolder) holder).itemView.setOnClickListener(view -> {
            // The lambda captures this bind's item, so a tap reports the post shown when the row
            // was bound.
            notifyItemClicked(item, view);
        });
        ((TogetherContentViewHolder) holder).ivTogetherContentDel.setOnClickListener(view
                -> notifyDeleteClicked(item, view));
    }

    private void notifyItemClicked(TogetherConentBean.ResultBean item, View view) {
        // The post's tag is passed as the listener's type argument.
        if (listener != null) listener.onItemClick(item.getRelease_id(), item.getTag());
    }

    private void notifyDeleteClicked(TogetherConentBean.ResultBean item, View view) {
        // The gift flag is sent along with the release id as hasGift.
        if (listener != null) listener.onDeleteClick(item.getRelease_id(), item.getIs_have_gift());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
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

        TogetherContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnContentActionListener {
        void onItemClick(String releaseId, String type);

        void onDeleteClick(String releaseId, String hasGift);
    }
}
