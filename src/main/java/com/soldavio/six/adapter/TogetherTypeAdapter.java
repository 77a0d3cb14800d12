/*
 * Feeds a RecyclerView with a fixed row of type titles, each an icon and a label read from two
 * parallel resource arrays. The adapter keeps one selected index. Binding draws the selected item
 * highlighted and every other item plain. Tapping an item moves the selection and redraws all
 * items, and getSelectedTitle hands the current choice to callers.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;

/**
 * TogetherTypeAdapter 头部类型adapter
 */
public class TogetherTypeAdapter extends RecyclerView.Adapter {

    private String[] titles;
    /**
     * Parallel to titles: index i of both arrays describes the same item, so the icon array needs
     * at least as many entries as titles.
     */
    private TypedArray icons;

    /**
     * Index of the highlighted item; it starts at the first item and is changed only by taps.
     */
    private int selectedPosition = 0;

    public TogetherTypeAdapter(Context context) {
        titles = context.getResources().getStringArray(R.array.together_type_str);
        icons = context.getResources().obtainTypedArray(R.array.together_type_img);
    }

    /**
     * 创建头部title ViewHolder
     */
    public TogetherTitleViewHolder createTitleViewHolder(ViewGroup parent, int viewType) {
        return new TogetherTitleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_together_tit, parent, false));
    }

    /**
     * 绑定头部title ViewHolder
     *
     * @param holder   ViewHolder
     * @param position item position
     */
    public void bindTitleViewHolder(TogetherTitleViewHolder holder, final int position) {
        //根据position设置头部类型icon和内容
        holder.ivTogetherTit.setImageResource(icons.getResourceId(position, 0));
        holder.tvTogetherTit.setText(titles[position]);

        // Both branches set the icon state, background and text color, so a recycled holder that
        // was drawn selected before is fully reset.
        if (selectedPosition == position) {
            holder.ivTogetherTit.setSelected(true);
            holder.tvTogetherTit.setBackgroundResource(R.drawable.together_title_txt_bg);
            holder.tvTogetherTit.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.ivTogetherTit.setSelected(false);
            holder.tvTogetherTit.setBackground(null);
            holder.tvTogetherTit.setTextColor(Color.parseColor("#000000"));
        }

        //点击头部类型区域的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; notifyDataSetChanged rebinds every holder
                // with a fresh listener. For example, tapping item 2 sets the selection to 2, item
                // 0 is redrawn plain and item 2 highlighted.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Label at the selected index; before any tap this is titles[0].
     */
    public String getSelectedTitle() {
        return titles[selectedPosition];
    }

    @Override
    public int getItemCount() {
        // The item count comes from the titles array alone.
        return titles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TogetherTitleViewHolder.
        bindTitleViewHolder((TogetherTitleViewHolder) holder, position);
    }

    /**
     * 头部title ViewHolder
     */
    static class TogetherTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_together_tit)
        ImageView ivTogetherTit;
        @BindView(R.id.tv_together_tit)
        TextView tvTogetherTit;

        TogetherTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
