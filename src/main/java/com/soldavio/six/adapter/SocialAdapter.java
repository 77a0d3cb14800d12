/*
 * Shows ten rows of the social item layout; it holds no data and binding changes nothing, so every
 * row is the layout as inflated.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldavio.six.R;

public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.SocialViewHolder> {

    public SocialAdapter() {

    }

    @Override
    public SocialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SocialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_social_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SocialViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10, since there is no list to size it from.
        return 10;
    }

    static class SocialViewHolder extends RecyclerView.ViewHolder {

        public SocialViewHolder(View itemView) {
            super(itemView);
        }
    }
}
