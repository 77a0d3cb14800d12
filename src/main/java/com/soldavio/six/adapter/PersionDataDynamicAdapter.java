/*
 * Fills a RecyclerView with a timeline of SayInfoBean posts. Each post is shown in one layout with
 * text, an address, a date header, and either a video cover or a group of one, two, three or four
 * pictures. In editable mode position 0 is a null slot drawn as a submit cell and real rows show a
 * delete icon. In read-only mode a null entry is drawn as an empty-state image, and getItemCount
 * inserts that null into an empty list. Date headers compare each post with the row above it
 * through the shared prevTime field, which bindDate sets and buildDateLabel then reads.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.bean.AlbumBean.ResultBean.SayInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersionDataDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May hold null entries, namely the editable submit slot at index 0 and the empty-state
     * placeholder, so every read must allow for them.
     */
    private List<SayInfoBean> items = new ArrayList<>();
    private Context context;
    /**
     * Seconds since the epoch of the row above the one being bound, or the current time for the
     * first row. bindDate writes it just before buildDateLabel reads it, so it only holds a
     * meaningful value during one bindDate call.
     */
    private long prevTime = 0l;
    /**
     * When true, index 0 is reserved for the submit cell, content starts at index 1, and rows get
     * a delete icon.
     */
    private boolean editable = false;

    /**
     * May stay null. Each callback site checks it at click time, so a listener set after binding
     * is still used.
     */
    private OnItemActionListener listener;

    public PersionDataDynamicAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    /**
     * Appends, dropping only a lone empty-state placeholder in read-only mode, so callers clear
     * first when they want to replace the list.
     */
    public void addItems(List<SayInfoBean> list) {
        // A lone null here is the placeholder getItemCount adds to an empty list. In editable mode
        // the null at index 0 is the submit slot and must stay ahead of the new items.
        if (!editable && this.items.size() == 1 && this.items.get(0) == null) {
            this.items.clear();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Does not notify the RecyclerView, so the caller follows with addItems or its own notify. In
     * editable mode the null is put back as the submit slot at index 0.
     */
    public void clearItems() {
        this.items.clear();
        if (editable) {
            this.items.add(null);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is one view type: every position, including the submit and empty cells, inflates
        // layout_album_item and is reconfigured in onBindViewHolder.
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_album_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // This is the content branch for every position except the editable submit slot at 0.
        // getItemCount has already put a null into an empty list, so the size is above zero by the
        // time a row is bound.
        if (this.items != null && this.items.size() > 0 && (!editable || i > 0)) {
            final SayInfoBean sayInfo = items.get(i);
            if (sayInfo != null) {
                AlbumViewHolder holder1 = (AlbumViewHolder) holder;
                // Restores content mode in case this recycled view last showed the empty state.
                holder1.itemLl.setVisibility(View.VISIBLE);
                holder1.iv_social_empty.setVisibility(View.GONE);
                holder1.tvAlbumItemContent.setText(sayInfo.getContent());
                holder1.tvAlbumItemAddr.setText(sayInfo.getSay_addr());

                // Rows are recycled, so every media group is hidden first and only the one
                // matching this post is turned back on. Without this, a previous row's pictures
                // would stay visible.
                holder1.flAlbumItemVideo.setVisibility(View.GONE);
                holder1.ivAlbumItemSubmit.setVisibility(View.GONE);
                holder1.ivAlbumItemImageone.setVisibility(View.GONE);
                holder1.llAlbumItemAlbumtwo.setVisibility(View.GONE);
                holder1.llAlbumItemAlbumthree.setVisibility(View.GONE);
                holder1.llAlbumItemAlbumfour.setVisibility(View.GONE);

                // Tags "4" and "5" show the video cover frame, and with an empty cover_img such a
                // row shows no media at all. Any other tag goes through the picture groups.
                if (sayInfo.getSay_tag().equals("4") || sayInfo.getSay_tag().equals("5")) {
                    if (!TextUtils.isEmpty(sayInfo.getCover_img())) {
                        holder1.flAlbumItemVideo.setVisibility(View.VISIBLE);
                        ImageLoader.loadBitmap(context, sayInfo.getCover_img(), holder1.ivAlbumItemVideo);
                    }
                } else {
                    if (!TextUtils.isEmpty(sayInfo.getSay_img())) {
                        // say_img is a comma-separated URL list: "a,b,c" splits into three URLs
                        // and fills the three-picture row.
                        bindImages(holder1, sayInfo.getSay_img().split(","));
                    } else {
                        // Passing null leaves every media group hidden, as reset above.
                        bindImages(holder1, null);
                    }
                }

                if (!TextUtils.isEmpty(sayInfo.getSay_T())) {
                    // say_T is a decimal string of seconds since the epoch; Long.parseLong throws
                    // NumberFormatException on anything else.
                    bindDate(holder1, Long.parseLong(sayInfo.getSay_T()), i);
                }

                if (!editable) {
                    holder1.ivAlbumItemDel.setVisibility(View.GONE);
                } else {
                    holder1.ivAlbumItemDel.setVisibility(View.VISIBLE);
                    // 删除。
                    holder1.ivAlbumItemDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && StringUtils.isValid(sayInfo.getCmt_id())) {
                                listener.onDeleteClick(sayInfo.getCmt_id(), ((AlbumViewHolder) holder).ivAlbumItemDel, sayInfo.getIs_have_gift());
                            }
                        }
                    });
                }

                // Tapping a post reports its cmt_id with flag 0 through onItemClick.
                holder1.itemView.setOnClickListener(view -> {
                    onItemClick(sayInfo, view);
                });
            } else {
                AlbumViewHolder holder1 = (AlbumViewHolder) holder;
                // For a null entry the row content is swapped for the empty-state image, and a tap
                // reports flag 1 with an empty id.
                holder1.itemLl.setVisibility(View.GONE);
                holder1.iv_social_empty.setVisibility(View.VISIBLE);
                holder1.itemView.setOnClickListener(view -> {
                    onEmptyClick(view);
                });
            }
        } else if (editable) {
            // This is editable position 0, the submit cell. bindDate with the current time makes
            // buildDateLabel return "0", so the header shows the today label.
            AlbumViewHolder holder1 = (AlbumViewHolder) holder;
            holder1.ivAlbumItemDel.setVisibility(View.GONE);
            bindDate(holder1, System.currentTimeMillis() / 1000l, i);
            holder1.tvAlbumItemContent.setText("");
            holder1.tvAlbumItemAddr.setText("");

            holder1.flAlbumItemVideo.setVisibility(View.GONE);
            holder1.ivAlbumItemSubmit.setVisibility(View.GONE);
            holder1.ivAlbumItemImageone.setVisibility(View.GONE);
            holder1.llAlbumItemAlbumtwo.setVisibility(View.GONE);
            holder1.llAlbumItemAlbumthree.setVisibility(View.GONE);
            holder1.llAlbumItemAlbumfour.setVisibility(View.GONE);
            // The one-element marker array makes bindImages show the submit icon instead of
            // loading a URL.
            bindImages(holder1, new String[]{"Subimt"});

            // Replaces any item click listener left on this recycled view from a content row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubmitClick();
                    }
                }
            });
        }
    }

    /**
     * Ignores taps on posts whose cmt_id fails StringUtils.isValid.
     */
    private void onItemClick(SayInfoBean item, View v) {
        if (listener != null && StringUtils.isValid(item.getCmt_id())) {
            listener.onCommentClick(item.getCmt_id(), 0);
        }
    }

    private void onEmptyClick(View v) {
        if (listener != null) {
            listener.onCommentClick("", 1);
        }
    }

    /**
     * Callbacks to the host. In onCommentClick, isNoData is 0 for a real post and 1 for the
     * empty-state row, where cmt_id is empty. onDeleteClick also receives the tapped delete icon
     * and the post's is_have_gift string, and onSubmitClick fires from the editable submit cell.
     */
    public interface OnItemActionListener {

        void onCommentClick(String cmt_id, int isNoData);

        void onDeleteClick(String cmt_id, View view, String isHaveGift);

        void onSubmitClick();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Turns on one media group chosen by the number of URLs. One URL gives the single image, or
     * the submit icon for the marker; two and three give their rows; four or more fill the
     * four-cell grid with the first four and leave the rest unshown. The caller must hide all
     * groups first, because this only turns one on.
     */
    private void bindImages(AlbumViewHolder holder1, String[] imgs) {
        if (imgs != null) {
            switch (imgs.length) {
                case 1:
                    if (imgs[0].equals("Subimt")) {
                        holder1.ivAlbumItemSubmit.setVisibility(View.VISIBLE);
                    } else {
                        holder1.ivAlbumItemImageone.setVisibility(View.VISIBLE);
                        ImageLoader.loadBitmap(context, imgs[0], holder1.ivAlbumItemImageone);
                    }
                    break;
                case 2:
                    holder1.llAlbumItemAlbumtwo.setVisibility(View.VISIBLE);
                    ImageLoader.loadBitmap(context, imgs[0], holder1.ivAlbumItemImagetwo1);
                    ImageLoader.loadBitmap(context, imgs[1], holder1.ivAlbumItemImagetwo2);
                    break;
                case 3:
                    holder1.llAlbumItemAlbumthree.setVisibility(View.VISIBLE);
                    ImageLoader.loadBitmap(context, imgs[0], holder1.ivAlbumItemImagethree1);
                    ImageLoader.loadBitmap(context, imgs[1], holder1.ivAlbumItemImagethree2);
                    ImageLoader.loadBitmap(context, imgs[2], holder1.ivAlbumItemImagethree3);
                    break;
                default:
                    holder1.llAlbumItemAlbumfour.setVisibility(View.VISIBLE);
                    ImageLoader.loadBitmap(context, imgs[0], holder1.ivAlbumItemImagefour1);
                    ImageLoader.loadBitmap(context, imgs[1], holder1.ivAlbumItemImagefour2);
                    ImageLoader.loadBitmap(context, imgs[2], holder1.ivAlbumItemImagefour3);
                    ImageLoader.loadBitmap(context, imgs[3], holder1.ivAlbumItemImagefour4);
                    break;
            }
        }
    }

    /**
     * Chooses which date views a row shows by comparing its time with the row above. All five
     * views are hidden first, and each label case then turns its own set back on.
     */
    private void bindDate(AlbumViewHolder holder1, long time, int i) {
        holder1.vAlbumItemInterval.setVisibility(View.GONE);
        holder1.vAlbumItemInterval1.setVisibility(View.GONE);
        holder1.tvAlbumItemYear.setVisibility(View.GONE);
        holder1.tvAlbumItemDay1.setVisibility(View.GONE);
        holder1.tvAlbumItemDay.setVisibility(View.GONE);

        // The first row compares against now. In editable mode index 0 is the null submit slot, so
        // the first content row at index 1 cannot read the row above and also uses now.
        if (i == 0 || (editable && i == 1)) {
            prevTime = System.currentTimeMillis() / 1000l;
        } else {
            // The previous item's say_T is read in seconds, like the time argument. When it is
            // empty the current time is used, as for the first content row.
            String prevSayT = items.get(i - 1).getSay_T();
            prevTime = TextUtils.isEmpty(prevSayT) ? System.currentTimeMillis() / 1000l : Long.parseLong(prevSayT);
        }
        // Order matters here: prevTime must be set above before buildDateLabel reads it.
        String timeText = buildDateLabel(time);
        String[] timeData = timeText.split(",");
        switch (timeData[0]) {
            // The same calendar day as the row above. Only position 0 gets the today label with
            // the wide spacer; other rows get just the small spacer.
            case "0":
                if (i == 0) {
                    holder1.vAlbumItemInterval.setVisibility(View.VISIBLE);
                    holder1.tvAlbumItemDay.setVisibility(View.VISIBLE);
                    holder1.tvAlbumItemDay.setText("今天");
                } else {
                    holder1.vAlbumItemInterval1.setVisibility(View.VISIBLE);
                }
                break;
            // The same year but a different day: the code is "1,MM,dd", so timeData[2] is the day
            // and timeData[1] the month.
            case "1":
                holder1.vAlbumItemInterval.setVisibility(View.VISIBLE);
                holder1.tvAlbumItemDay.setVisibility(View.VISIBLE);
                holder1.tvAlbumItemDay1.setVisibility(View.VISIBLE);
                holder1.tvAlbumItemDay.setText(timeData[2]);
                holder1.tvAlbumItemDay1.setText(String.format("%s月", timeData[1]));
                break;
            // A different year: the code is "2,YYYY年,MM,dd", so the indexes are shifted by one to
            // make room for the year label.
            case "2":
                holder1.tvAlbumItemYear.setVisibility(View.VISIBLE);
                holder1.tvAlbumItemDay1.setVisibility(View.VISIBLE);
                holder1.tvAlbumItemDay.setVisibility(View.VISIBLE);
                holder1.tvAlbumItemYear.setText(timeData[1]);
                holder1.tvAlbumItemDay.setText(timeData[3]);
                holder1.tvAlbumItemDay1.setText(String.format("%s月", timeData[2]));
                break;
            default:
                break;
        }
    }

    /**
     * Returns a comma-separated code that bindDate splits. Formatting both times as "yyyy-MM,dd"
     * and splitting on "-" gives [year, "MM,dd"]. The second comparison checks month and day
     * together, so two posts in the same month but on different days still yield "1".
     */
    private String buildDateLabel(long time) {
        String text = "2";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM,dd", Locale.CHINA);
        // Times are in seconds, so they are scaled to milliseconds. Day boundaries follow the
        // device's default time zone, which SimpleDateFormat uses when none is set.
        String thisTime = df.format(new Date(time * 1000));
        String timeUp = df.format(new Date(prevTime * 1000));
        String[] thisTimeData = thisTime.split("-");
        String[] timeUpData = timeUp.split("-");
        if (!thisTimeData[0].equals(timeUpData[0])) {
            return text + "," + thisTimeData[0] + "年" + "," + thisTimeData[1];
        } else {
            text = "1";
            if (!thisTimeData[1].equals(timeUpData[1])) {
                return text + "," + thisTimeData[1];
            } else {
                text = "0";
                return text;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // Inserting a null into an empty list makes the adapter show one row: the empty-state
            // image in read-only mode, or the submit cell in editable mode. items is therefore
            // changed here, not only in addItems and clearItems.
            if (items.size() == 0) {
                items.add(null);
            }
            return items.size();
        }
        return 0;
    }

    /**
     * Holds one album row. The annotated fields are package-private so the _ViewBinding class in
     * this package can assign them. ButterKnife.bind fills them in the constructor and throws
     * there if any id is missing from the layout.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_album_item_year)
        TextView tvAlbumItemYear;
        @BindView(R.id.v_album_item_interval)
        View vAlbumItemInterval;
        @BindView(R.id.v_album_item_interval1)
        View vAlbumItemInterval1;
        @BindView(R.id.tv_album_item_day)
        TextView tvAlbumItemDay;
        @BindView(R.id.tv_album_item_day1)
        TextView tvAlbumItemDay1;
        @BindView(R.id.iv_album_item_submit)
        ImageView ivAlbumItemSubmit;
        @BindView(R.id.fl_album_item_video)
        FrameLayout flAlbumItemVideo;
        @BindView(R.id.iv_album_item_video)
        ImageView ivAlbumItemVideo;
        @BindView(R.id.iv_album_item_imageone)
        ImageView ivAlbumItemImageone;
        @BindView(R.id.iv_album_item_imagetwo1)
        ImageView ivAlbumItemImagetwo1;
        @BindView(R.id.iv_album_item_imagetwo2)
        ImageView ivAlbumItemImagetwo2;
        @BindView(R.id.ll_album_item_albumtwo)
        LinearLayout llAlbumItemAlbumtwo;
        @BindView(R.id.iv_album_item_imagethree1)
        ImageView ivAlbumItemImagethree1;
        @BindView(R.id.iv_album_item_imagethree2)
        ImageView ivAlbumItemImagethree2;
        @BindView(R.id.iv_album_item_imagethree3)
        ImageView ivAlbumItemImagethree3;
        @BindView(R.id.ll_album_item_albumthree)
        LinearLayout llAlbumItemAlbumthree;
        @BindView(R.id.iv_album_item_imagefour1)
        ImageView ivAlbumItemImagefour1;
        @BindView(R.id.iv_album_item_imagefour2)
        ImageView ivAlbumItemImagefour2;
        @BindView(R.id.iv_album_item_imagefour3)
        ImageView ivAlbumItemImagefour3;
        @BindView(R.id.iv_album_item_imagefour4)
        ImageView ivAlbumItemImagefour4;
        @BindView(R.id.ll_album_item_albumfour)
        LinearLayout llAlbumItemAlbumfour;
        @BindView(R.id.ll_album_item_album)
        LinearLayout llAlbumItemAlbum;
        @BindView(R.id.tv_album_item_content)
        TextView tvAlbumItemContent;
        @BindView(R.id.tv_album_item_addr)
        TextView tvAlbumItemAddr;
        @BindView(R.id.iv_album_item_del)
        ImageView ivAlbumItemDel;
        @BindView(R.id.itemLl)
        LinearLayout itemLl;
        @BindView(R.id.iv_social_empty)
        ImageView iv_social_empty;

        AlbumViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
