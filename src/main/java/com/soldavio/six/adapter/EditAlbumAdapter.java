/*
 * Shows editable album photos as a grid, with an add tile at the end. setImages copies the given
 * paths into its own list and appends a marker entry, which bind shows as the add tile. The first
 * path is never shown. Clicks go to the host context when it implements the listener interface,
 * reporting either an add request or the list index of the tapped photo.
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

import com.soldavio.six.R;
import com.soldavio.six.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙数据适配器，用来更改照片数据
 *
 */
public class EditAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker appended after the real paths; any entry equal to it is treated as the add tile.
     */
    private final String addImageTag = "add_img_fag";
    private Context context;
    private List<String> images;
    private OnAlbumActionListener listener;

    public interface OnAlbumActionListener {
        /**
         * 添加图片的回调
         */
        void onAddImageClick();

        /**
         * 图片项点击的回调
         */
        void onImageClick(int position, View container);
    }

    public EditAlbumAdapter(Context context) {
        this.context = context;
        // The listener is taken only from the context; if the context does not implement the
        // interface, clicks do nothing.
        if (context instanceof OnAlbumActionListener) {
            this.listener = (OnAlbumActionListener) context;
        }
    }

    public void setImages(List<String> images) {
        // The list is reused and refilled on each call, so the marker is always last and appears
        // once; the argument must not be null, since addAll reads it.
        if (this.images == null) {
            this.images = new ArrayList<>();
        } else {
            this.images.clear();
        }
        this.images.addAll(images);
        this.images.add(addImageTag);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditAlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_edit_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditAlbumViewHolder) {
            // 第一张图片不在列表中显示
            final int index = position + 1;
            final String path = images.get(index);
            // An empty path loads nothing, so the cell keeps whatever image it last showed.
            if (!TextUtils.isEmpty(path)) {
                if (path.equals(addImageTag)) {
                    ImageLoader.loadResourceImage(context, R.drawable.img_addpicture_gray_normal, ((EditAlbumViewHolder) holder).ivEditAlbumItem);
                } else {
                    ImageLoader.loadThumbnail(context, images.get(index), ((EditAlbumViewHolder) holder).ivEditAlbumItem);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (path.equals(addImageTag)) {
                            listener.onAddImageClick();
                        } else {
                            // Reports the list index, one past the adapter position, which matches
                            // the entry this cell shows.
                            listener.onImageClick(position + 1, holder.itemView);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the entries after the first, at most four. Two paths give the list [p0, p1,
        // marker] and two cells, p1 and the add tile. Five paths give six entries and four cells,
        // p1 to p4, with no add tile.
        return images == null || images.size() == 0 ? 0 : images.size() >= 5 ? 4 : images.size() - 1;
    }

    static class EditAlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_edit_album_item)
        ImageView ivEditAlbumItem;

        EditAlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
