/*
 * Shows a fixed row of together-category tabs, each with an icon and a title, and highlights the
 * selected one. Titles and icons come from two parallel array resources read in the constructor.
 * The title array's length sets the item count. A tap records its position as selectedIndex,
 * reports that title to the listener and redraws all tabs so only the new one is highlighted.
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

public class TogetherTitleAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] titles;
    private TypedArray iconArray;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selectedIndex = 0;
    private OnTitleSelectedListener listener;

    public TogetherTitleAdapter(Context context) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.together_title_str);
        // Icons are read by the same position as titles, so this array needs an entry for every
        // title.
        this.iconArray = context.getResources().obtainTypedArray(R.array.together_title_img);
    }

    public void setOnTitleSelectedListener(OnTitleSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_together_tit, parent, false);
        return new TogetherTitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TogetherTitleViewHolder) holder).ivTogetherTit.setImageResource(iconArray.getResourceId(position, 0));
        ((TogetherTitleViewHolder) holder).tvTogetherTit.setText(context.getResources().getStringArray(R.array.together_title_str)[position]);
        // Both the selected styling and its reset are applied because recycled holders may carry
        // the other state.
        if (selectedIndex == position) {
            ((TogetherTitleViewHolder) holder).ivTogetherTit.setSelected(true);
            ((TogetherTitleViewHolder) holder).tvTogetherTit.setBackgroundResource(R.drawable.together_title_txt_bg);
            ((TogetherTitleViewHolder) holder).tvTogetherTit.setTextColor(Color.parseColor("#ffffff"));
        } else {
            ((TogetherTitleViewHolder) holder).ivTogetherTit.setSelected(false);
            ((TogetherTitleViewHolder) holder).tvTogetherTit.setBackground(null);
            ((TogetherTitleViewHolder) holder).tvTogetherTit.setTextColor(Color.parseColor("#000000"));
        }
        ((TogetherTitleViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's position. notifyDataSetChanged below rebinds
                // every tab, which refreshes each listener along with the highlight.
                selectedIndex = position;
                if (listener != null) {
                    // The title is read again from the same array resource that titles was loaded
                    // from, so it is the text shown at this position.
                    listener.onTitleSelected(context.getResources().getStringArray(R.array.together_title_str)[position]);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // titles is loaded in the constructor, so it is never null here.
        return titles.length;
    }

    static class TogetherTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_together_tit)
        ImageView ivTogetherTit;
        @BindView(R.id.tv_together_tit)
        TextView tvTogetherTit;

        TogetherTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnTitleSelectedListener {
        void onTitleSelected(String title);
    }

}
