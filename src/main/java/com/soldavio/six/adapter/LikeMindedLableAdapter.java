/*
 * Backs the hobby-tag grid inside a like-minded row: setLabels stores an array of tag strings and
 * refreshes the grid, and each cell shows the string at its position in a TextView.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;

public class LikeMindedLableAdapter extends RecyclerView.Adapter {

    /**
     * Null until setLabels runs; getItemCount then reports zero, so bindItemView is never asked
     * for a position.
     */
    private String[] labels;

    @Override
    public LikeMindedLableViewhHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_minded_lable_item, parent, false);
        return new LikeMindedLableViewhHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemView((LikeMindedLableViewhHolder) viewHolder, position);
    }

    /**
     * Replaces the array and redraws every cell; null empties the grid.
     */
    void setLabels(String[] labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    /**
     * The position indexes labels directly, e.g. position 2 of {"a","b","c"} shows "c".
     */
    public void bindItemView(LikeMindedLableViewhHolder viewHolder, int position) {
        String label = labels[position];
        viewHolder.tvLikeMindedLable.setText(label);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.length;
    }

    static class LikeMindedLableViewhHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_like_minded_lable)
        TextView tvLikeMindedLable;

        LikeMindedLableViewhHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
