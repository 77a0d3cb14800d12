/*
 * Lists fixed entries from two resource arrays, with a title and an icon per row. The titles array
 * sets the row count, and both arrays are read by the same index. One click listener from the
 * caller is shared by all rows. Each row carries its title as its view tag, so the listener can
 * tell which entry was tapped.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;

public class IndystryAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every row; it may be null, in which case rows are left without a click handler.
     */
    private android.view.View.OnClickListener clickListener;
    private String[] titles;
    private TypedArray icons;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindIndystryItem((IndystryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public IndystryAdapter(android.view.View.OnClickListener clickListener, Context context) {
        this.clickListener = clickListener;
        // Titles and icons are matched by index, so the icon array needs at least as many entries
        // as the title array.
        this.titles = context.getResources().getStringArray(R.array.mine_work_str);
        this.icons = context.getResources().obtainTypedArray(R.array.mine_work_img);
    }

    public IndystryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new IndystryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_indystry_item, parent, false));
    }

    static class IndystryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_indystry_icon)
        ImageView ivIndystryIcon;
        @BindView(R.id.tv_indystry_str)
        TextView tvIndystryStr;

        IndystryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindIndystryItem(final IndystryViewHolder holder, int position) {
        holder.tvIndystryStr.setText(titles[position]);
        // getResourceId returns the default 0 when the icon array has no resource at this index.
        holder.ivIndystryIcon.setImageResource(icons.getResourceId(position, 0));
        // The title is stored as the tag so the shared clickListener can identify the row from the
        // clicked view.
        holder.itemView.setTag(titles[position]);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the titles array alone.
        return titles == null ? 0 : titles.length;
    }
}
