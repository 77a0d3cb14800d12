/*
 * Shows a fixed set of tags from a string array resource as toggle chips and keeps the chosen ones
 * in selectedTags. The constructor seeds the selection from a comma-separated string, each bind
 * sets a chip's look from that list, and each tap toggles the chip, updates the list and notifies
 * the optional listener. joinSelectedTags turns the selection back into a comma-separated string.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;

import java.util.ArrayList;
import java.util.Collections;

public class TagAdapter extends RecyclerView.Adapter {
    /**
     * Selection kept by tag text, not position; getSelectedTags hands out this live list.
     */
    private ArrayList<String> selectedTags;
    private String[] tags;
    private OnTagChangedListener listener;

    public interface OnTagChangedListener {
        void onTagChanged();
    }

    public TagAdapter(Context context, String str) {
        tags = context.getResources().getStringArray(R.array.mine_like_minded_str);
        selectedTags = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            // Seeds the selection by splitting on commas, e.g. "music,travel" gives ["music",
            // "travel"]; entries not found in the tag array still count toward the limit of six.
            Collections.addAll(selectedTags, str.split(","));
        }
    }

    public void setListener(OnTagChangedListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    /**
     * Each tag is appended with a leading comma and substring(1) drops the first one, e.g. ["a",
     * "b"] gives ",a,b" then "a,b". With no tags selected the builder is empty and substring(1)
     * throws StringIndexOutOfBoundsException, so call this only with at least one tag selected.
     */
    public String joinSelectedTags() {
        StringBuilder sb = new StringBuilder();
        for (String s : selectedTags) {
            sb.append(",");
            sb.append(s);
        }
        return sb.substring(1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((TagViewHolder) holder, position);
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_item, parent, false);
        return new TagViewHolder(view);
    }

    public void bindTag(final TagViewHolder holder, final int position) {
        // The chip is reset to unselected grey first because recycled holders may still show a
        // previous tag's selected look.
        holder.tvTagStr.setText(tags[position]);
        holder.tvTagStr.setSelected(false);
        holder.tvTagStr.setTextColor(Color.parseColor("#666666"));
        for (String tag : selectedTags) {
            if (tag.equals(tags[position])) {
                holder.tvTagStr.setSelected(true);
                holder.tvTagStr.setTextColor(Color.parseColor("#ffffff"));
                break;
            }
        }

        // position is captured at bind time, so the handler toggles the tag this holder was last
        // bound to.
        holder.tvTagStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvTagStr.isSelected()) {
                    holder.tvTagStr.setSelected(false);
                    holder.tvTagStr.setTextColor(Color.parseColor("#666666"));
                    selectedTags.remove(tags[position]);
                } else {
                    // Once six tags are chosen a tap on another one changes nothing, though the
                    // listener is still notified below.
                    if (selectedTags.size() < 6) {
                        holder.tvTagStr.setSelected(true);
                        selectedTags.add(tags[position]);
                        holder.tvTagStr.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                if (listener != null) {
                    listener.onTagChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One chip per entry of the resource array, which the constructor always loads.
        return tags == null ? 0 : tags.length;
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag_str)
        TextView tvTagStr;

        TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
