/*
 * Feeds a grid that shows either picked image paths with a trailing add tile, or one video
 * thumbnail. photos holds real paths and, while below maxCount, the placeholder string
 * add_img_icon; the mode field decides whether binding and counting use that list or videoPath.
 * setPhotos and setVideo replace the state and redraw, and taps reach OnPhotoActionListener
 * together with the current mode.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * @description: 拍照添加adapter
 */
public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.AddPhotoViewHolder> {
    private Context context;
    /**
     * Both the constructor and setPhotos append the placeholder entry, so even an empty grid still
     * offers the add tile.
     */
    private List<String> photos = new ArrayList<>();
    private int maxCount = 9;
    private int minCount = 1;
    private OnPhotoActionListener listener;
    private int mode = 0;//0 默认模式， 1 图片模式 ， 2 视频模式
    private String videoPath;

    public AddPhotoAdapter(int max, int min, Context context, OnPhotoActionListener listener) {
        this.maxCount = max;
        this.minCount = min;
        this.context = context;
        this.listener = listener;
        photos.add("add_img_icon");
    }

    public void setPhotos(List<String> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        // size counts only the real paths, taken before the placeholder is appended; with maxCount
        // 9, three paths give four items, while nine paths give nine and no add tile.
        int size = this.photos == null ? 0 : this.photos.size();
        if (size < maxCount) {
            this.photos.add("add_img_icon");
        }
        // Any photos switch to picture mode and none fall back to default; videoPath is kept but
        // no longer shown.
        this.mode = (size == 0) ? 0 : 1;
        notifyDataSetChanged();
    }

    public void setVideo(String path) {
        this.videoPath = path;
        // An empty or null path drops back to default mode, which shows the photos list again.
        this.mode = !TextUtils.isEmpty(videoPath) ? 2 : 0;
        notifyDataSetChanged();
    }

    @Override
    public AddPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_add_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddPhotoViewHolder holder, final int position) {
        if (mode == 1 || mode == 0) {
            final String photo = photos.get(position);
            if (photo.equals("add_img_icon")) {
                holder.ivAddImg.setImageResource(R.drawable.img_add_gray_pressed);
                holder.ivAddDel.setVisibility(View.GONE);
                holder.vAddFrame.setVisibility(View.GONE);
            } else {
                Logger.INSTANCE.logDebug("load:" + photo);
                Glide.with(context).load(photo).into(holder.ivAddImg);
                holder.ivAddDel.setVisibility(View.VISIBLE);
                holder.vAddFrame.setVisibility(View.VISIBLE);
            }
            holder.ivAddPlay.setVisibility(View.GONE);
            if (listener != null) {
                // Clicks report the position captured at bind time, together with the mode current
                // when the tap happens.
                holder.itemView.setOnClickListener(view -> onPhotoClick(photo,position,view));
            }
        } else {
            // Video mode has a single item: a still image is loaded as a bitmap from videoPath and
            // the play icon is shown.
            Glide.with(context)
                    .load(videoPath)
                    .asBitmap()
                    .into(holder.ivAddImg);
            holder.ivAddDel.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(view -> onItemClick(position,view));
            holder.ivAddPlay.setVisibility(View.VISIBLE);
        }
        // Every item, including the placeholder whose button is hidden, gets a delete handler.
        holder.ivAddDel.setOnClickListener(view -> onDeleteClick(position ,view));
    }

    private void onPhotoClick(String path,int pos,View view) {
        if (path.equals("add_img_icon")) {
            listener.onAddClick(mode);
        } else {
            listener.onItemClick(pos,mode);
        }
    }
    private void onItemClick(int pos,View view) {
        listener.onItemClick(pos,mode);
    }
    private void onDeleteClick(int pos ,View view) {
        listener.onDelete(pos,mode);
    }

    @Override
    public int getItemCount() {
        // In video mode the count is one for a non-empty path, otherwise zero.
        if (mode != 2) {
            return photos == null ? 0 : photos.size();
        } else {
            return !TextUtils.isEmpty(videoPath) ? 1 : 0;
        }
    }

    static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_add_img)
        ImageView ivAddImg;
        @BindView(R.id.iv_add_del)
        ImageView ivAddDel;
        @BindView(R.id.iv_add_play)
        ImageView ivAddPlay;
        @BindView(R.id.vAddFrame)
        View vAddFrame;

        AddPhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPhotoActionListener {
        void onAddClick(int mode);
        void onItemClick(int position,int mode);
        void onDelete(int position,int mode);
    }

    public interface OnClickPhotoListener {
        void onClickImg(int position);
        void addImg();
    }
}
