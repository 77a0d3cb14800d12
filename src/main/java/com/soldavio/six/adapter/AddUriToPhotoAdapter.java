/*
 * Shows picked image Uris as thumbnails followed by one add tile, capped at maxPhoto items.
 * setPhotoList replaces the list and refreshes; getItemCount and getItemViewType agree that
 * positions below the list size are photos (type 1) and the one position after them is the add
 * tile (type 2). Taps go to the shared OnClickPhotoListener: onClickImg with the position for a
 * photo, addImg for the add tile.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavio.six.R;

import java.util.ArrayList;
import java.util.List;

/**
 * des：上传图片专用
 */
public class AddUriToPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String ADD_IMG_ICON = "add_img_icon";
    /**
     * Stays 9 when the two-argument constructor is used; the add tile disappears once the list
     * reaches this size.
     */
    private int maxPhoto = 9;
    private Context context;
    private List<Uri> photoList = new ArrayList<>();

    private AddPhotoAdapter.OnClickPhotoListener photoListener;

    public AddUriToPhotoAdapter(int maxPhoto, Context context, AddPhotoAdapter.OnClickPhotoListener photoListener) {
        this.maxPhoto = maxPhoto;
        this.context = context;
        this.photoListener = photoListener;
    }

    public AddUriToPhotoAdapter(Context context, AddPhotoAdapter.OnClickPhotoListener photoListener) {
        this.context = context;
        this.photoListener = photoListener;
    }

    public void setPhotoList(List<Uri> photoList) {
        // Copies into the adapter's own list, so later changes to the caller's list are not shown
        // until setPhotoList runs again; a null argument makes addAll throw.
        this.photoList.clear();
        this.photoList.addAll(photoList);
        int maxSize = this.photoList == null ? 0 : this.photoList.size();
        if (maxSize < maxPhoto) {
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (photoList == null || photoList.size() == 0) {
            return 2;
        }
        // With 3 photos, positions 0 to 2 give type 1 and position 3 gives type 2.
        return position <= photoList.size() - 1 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder types inflate the same layout; any type other than 1 becomes the add-tile
        // holder.
        return viewType == 1 ? new AddPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_add_item, parent, false)) :
                new AddPhotoViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_add_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddPhotoViewHolder) {
            Uri img = photoList.get(position);
            Glide.with(context).load(img).into(((AddPhotoViewHolder) holder).ivAddImg);

            if (photoListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoListener.onClickImg(position);
                    }
                });
            }

        } else if (holder instanceof AddPhotoViewHolder1) {
            ((AddPhotoViewHolder1) holder).ivAddImg.setImageResource(R.drawable.img_add_gray_pressed);
            if (photoListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoListener.addImg();
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // Count examples with maxPhoto 9: no photos gives 1 (add tile only), 3 photos give 4, and
        // 9 or more give the list size with no add tile.
        return photoList == null || photoList.size() == 0 ? 1 : (photoList.size() < maxPhoto ? photoList.size() + 1 : photoList.size());
    }

    static class AddPhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_add_img)
        ImageView ivAddImg;

        public AddPhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddPhotoViewHolder1 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_add_img)
        ImageView ivAddImg;

        public AddPhotoViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
