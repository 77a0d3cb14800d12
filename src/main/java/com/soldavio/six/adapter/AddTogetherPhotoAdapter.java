/*
 * Feeds a photo grid of picked image paths followed, while fewer than maxCount are held, by a
 * placeholder add_img_icon entry drawn as an add tile. setPhotos rebuilds the list and redraws;
 * binding shows each image with a delete button, and taps go to OnTogetherPhotoActionListener as
 * add, item or delete events.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavio.six.R;
import com.soldavio.six.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddTogetherPhotoAdapter extends RecyclerView.Adapter<AddTogetherPhotoAdapter.AddPhotoViewHolder> {
    private Context context;
    private List<String> photos = new ArrayList<>();
    private int maxCount = 9;
    private OnTogetherPhotoActionListener listener;

    public AddTogetherPhotoAdapter(int max, Context context, OnTogetherPhotoActionListener listener) {
        this.maxCount = max;
        this.context = context;
        this.listener = listener;
        // Seeding the placeholder lets an empty grid still offer the add tile.
        photos.add("add_img_icon");
    }

    public void setPhotos(List<String> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        // size counts the real paths before the placeholder goes in, so with maxCount 9 a list of
        // nine gets no add tile and a list of two shows three items.
        int size = this.photos == null ? 0 : this.photos.size();
        if (size < maxCount) {
            this.photos.add("add_img_icon");
        }
        notifyDataSetChanged();
    }

    @Override
    public AddPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_add_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddPhotoViewHolder holder, final int position) {
        final String photo = photos.get(position);
        if (photo.equals("add_img_icon")) {
            holder.ivAddImg.setImageResource(R.drawable.img_add_gray_pressed);
            holder.ivAddDel.setVisibility(View.GONE);
        } else {
            Logger.INSTANCE.logDebug("load:" + photo);
            Glide.with(context).load(photo).into(holder.ivAddImg);
            holder.ivAddDel.setVisibility(View.VISIBLE);
        }
        // With no listener no click handlers are set, so taps do nothing.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The placeholder tap asks for a new photo; any other tap reports the position
                    // captured at bind time.
                    if (photo.equals("add_img_icon")) {
                        listener.onAdd();
                    } else {
                        listener.onItemClick(position);
                    }
                }
            });
            holder.ivAddDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting only reports the bind-time position; the adapter's list changes
                    // only when the caller passes a new one to setPhotos.
                    listener.onDelete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_add_img)
        ImageView ivAddImg;
        @BindView(R.id.iv_add_del)
        ImageView ivAddDel;

        AddPhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnTogetherPhotoActionListener {
        void onAdd();

        void onItemClick(int position);

        void onDelete(int position);
    }
}
