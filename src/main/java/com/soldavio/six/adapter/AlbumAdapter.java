/*
 * Feeds a RecyclerView that shows a user's album: position 0 is a header built from userInfo, and
 * each later position i shows the post sayInfos[i-1]. Callers set userInfo and call addSayInfos,
 * which notifies the view; clearSayInfos empties the list and, in editable mode, puts a null entry
 * at index 0 that renders as a submit row. Binding a post row picks either a video cover or an
 * image grid of one to four pictures. It then picks a date label by comparing the post's time with
 * the previous post's through the shared previousTime field. Taps and long presses go to an
 * AlbumActionListener taken from the context.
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

import com.bumptech.glide.Glide;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.AlbumBean;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for image loading and copy popups.
     */
    private Context context;
    /**
     * Posts in display order; index i is adapter position i+1. In editable mode index 0 holds null
     * after clearSayInfos.
     */
    private List<AlbumBean.ResultBean.SayInfoBean> sayInfos = new ArrayList<>();
    private AlbumBean.ResultBean.UserInfoBean userInfo;
    /**
     * Comparison time in seconds; bindDateInterval writes it just before formatDateLabel reads it,
     * so those two steps must stay in that order.
     */
    private long previousTime = 0;
    /**
     * Fixed at construction; it toggles the edit button, the delete icons and the placeholder
     * submit row.
     */
    private boolean editable = false;
    /**
     * Every callback site checks this for null and then does nothing.
     */
    private AlbumActionListener listener;

    public AlbumAdapter(Context context, boolean editable) {
        this.context = context;
        // The listener comes only from the context; a context that does not implement the
        // interface gets no callbacks.
        if (context instanceof AlbumActionListener) {
            listener = (AlbumActionListener) context;
        }
        this.editable = editable;
    }

    /**
     * 更新用户数据源
     */
    public void setUserInfo(AlbumBean.ResultBean.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 添加照片信息数据源
     */
    public void addSayInfos(List<AlbumBean.ResultBean.SayInfoBean> sayInfos) {
        // Appends rather than replaces, so successive batches accumulate; the whole list is
        // redrawn.
        this.sayInfos.addAll(sayInfos);
        notifyDataSetChanged();
    }

    /**
     * 清除照片信息缓存
     */
    public void clearSayInfos() {
        // This does not notify the RecyclerView; the cleared state appears on the next notifying
        // call, such as addSayInfos.
        sayInfos.clear();
        if (editable) {
            // The null entry reserves index 0 (adapter position 1) for the submit row;
            // onBindViewHolder and updateSayImage both treat it specially.
            sayInfos.add(null);
        }
    }

    /**
     * 更新对应评论的图片数据
     */
    public void updateSayImage(String commentId, String imgStr) {
        // An empty id or image string returns without change; below, null entries and entries with
        // an empty Cmt_id, including the placeholder, are skipped.
        if (sayInfos == null || TextUtils.isEmpty(commentId) || TextUtils.isEmpty(imgStr)) {
            return;
        }

        for (int i = 0; i < sayInfos.size(); i++) {
            if (sayInfos.get(i) == null || TextUtils.isEmpty(sayInfos.get(i).getCmt_id())) {
                continue;
            }

            if (!sayInfos.get(i).getCmt_id().equals(commentId)) {
                continue;
            }

            sayInfos.get(i).setSay_img(imgStr);
            // Only the first post whose Cmt_id matches is updated. The +1 skips the header, so
            // list index 2 redraws adapter position 3.
            notifyItemChanged(i + 1);
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 inflates the header layout and any other type gets a post row, matching the 0/1
        // split in getItemViewType.
        switch (viewType) {
            case 0:
                View headerItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_album_header_item, parent, false);
                viewHolder = new AlbumHeaderViewHolder(headerItemView);
                break;
            default:
                View albumItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_album_item, parent, false);
                viewHolder = new AlbumViewHolder(albumItemView);
                break;
        }

        return viewHolder;

    }

    /**
     * 获取背景图数据
     */
    public ArrayList<String> getBackgroundImages() {
        // Background_img is a comma-separated list, so "a,b" becomes [a, b]. A null userInfo or an
        // empty value gives an empty list, never null.
        ArrayList<String> backgroundImages = new ArrayList<>();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getBackground_img())) {
            backgroundImages.addAll(Arrays.asList(userInfo.getBackground_img().split(",")));
        }

        return backgroundImages;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                // With no userInfo, the header row keeps whatever it showed when inflated or last
                // bound.
                if (userInfo != null) {
                    AlbumHeaderViewHolder albumHeaderViewHolder =
                            (AlbumHeaderViewHolder) viewHolder;
                    //背景图
                    albumHeaderViewHolder.bAlbumHeaderBanner.setImageLoader(new BannerImageLoader());
                    // This same list is passed to onBannerClick, so the clicked index refers to
                    // the images the banner shows.
                    final ArrayList<String> backgroundImages = getBackgroundImages();
                    if (backgroundImages != null) {
                        albumHeaderViewHolder.bAlbumHeaderBanner.setImages(backgroundImages)
                                .start();
                    }
                    albumHeaderViewHolder.bAlbumHeaderBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            if (listener != null) {
                                listener.onBannerClick(backgroundImages, position);
                            }
                        }
                    });

                    //头像
                    if (!TextUtils.isEmpty(userInfo.getHeader_img())) {
                        ImageLoader.loadImage(context, userInfo.getHeader_img()
                                , albumHeaderViewHolder.ivAlbumHeaderAvatar);
                    }

                    //昵称
                    albumHeaderViewHolder.nbAlbumHeaderNickname.setNickText(userInfo.getNickname());
                    //个性签名
                    albumHeaderViewHolder.tvAlbumHeaderSign.setText(userInfo.getPersonalized_label());
                    //帝王模式
                    albumHeaderViewHolder.nbAlbumHeaderNickname.setIsCeo(userInfo.getIs_boss() == 1);
                    // Official status is decided only by comparing the uid with
                    // MyConstant.OFFICIAL_UID.
                    albumHeaderViewHolder.nbAlbumHeaderNickname.setIsOfficial(MyConstant.OFFICIAL_UID.equals(userInfo.getUid()));
                    //性别——Vip
                    albumHeaderViewHolder.nbAlbumHeaderNickname.
                            setVipForGender(userInfo.getVip_grade(),"0".equals(userInfo.getSex()),true);
                    //添加修改按钮
                    if (editable) {
                        albumHeaderViewHolder.tvAlbumHeaderEdit.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout.
                        albumHeaderViewHolder.tvAlbumHeaderEdit.setVisibility(View.INVISIBLE);
                    }

                    //长按复制
                    albumHeaderViewHolder.nbAlbumHeaderNickname.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The copy menu shows only for a non-empty nickname and is anchored to
                            // the nickname view; returning false leaves the long press unconsumed.
                            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                                PopupHelper.getInstance().showCopyMenu(context,
                                        userInfo.getNickname(), ((AlbumHeaderViewHolder) viewHolder).nbAlbumHeaderNickname);
                            }
                            return false;
                        }
                    });

                    albumHeaderViewHolder.tvAlbumHeaderSign.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!TextUtils.isEmpty(userInfo.getPersonalized_label())) {
                                PopupHelper.getInstance().showCopyMenu(context,
                                        userInfo.getPersonalized_label(), ((AlbumHeaderViewHolder) viewHolder).tvAlbumHeaderSign);
                            }
                            return false;
                        }
                    });
                }
                break;
            case 1:
                // Editable mode reserves position 1 for the submit row, which is the null entry
                // that clearSayInfos puts at index 0. In read-only mode this branch only guards a
                // null list and binds nothing.
                if (sayInfos == null || (editable && position <= 1)) {
                    if (editable) {
                        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
                        albumViewHolder.ivAlbumItemDel.setVisibility(View.GONE);
                        // Passing now as the time and index 0 makes formatDateLabel compare now
                        // with now, which returns "0" on the same day, so the row shows the 今天
                        // label.
                        bindDateInterval(albumViewHolder, System.currentTimeMillis() / 1000L, position - 1);
                        albumViewHolder.tvAlbumItemContent.setText("");
                        albumViewHolder.tvAlbumItemAddr.setText("");
                        // Rows are recycled, so every media container is hidden before bindImages
                        // shows only the submit image.
                        albumViewHolder.flAlbumItemVideo.setVisibility(View.GONE);
                        ((AlbumViewHolder) viewHolder).ivAlbumItemSubmit.setVisibility(View.GONE);
                        ((AlbumViewHolder) viewHolder).ivAlbumItemImageone.setVisibility(View.GONE);
                        ((AlbumViewHolder) viewHolder).llAlbumItemAlbumtwo.setVisibility(View.GONE);
                        ((AlbumViewHolder) viewHolder).llAlbumItemAlbumthree.setVisibility(View.GONE);
                        ((AlbumViewHolder) viewHolder).llAlbumItemAlbumfour.setVisibility(View.GONE);

                        // "Subimt" is the marker that bindImages checks to show the submit image
                        // instead of loading a picture.
                        bindImages(albumViewHolder,new String[]{"Subimt"});
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onSubmitClick();
                                }
                            }
                        });
                        // Breaking here skips the post-binding code below, which would dereference
                        // the null placeholder.
                        break;
                    } else {
                        break;
                    }
                }
                // Subtract one because position 0 is the header, so position 3 binds sayInfos[2].
                final AlbumBean.ResultBean.SayInfoBean sayInfo = sayInfos.get(position - 1);
                AlbumViewHolder sayViewHolder = (AlbumViewHolder) viewHolder;
                //内容
                sayViewHolder.tvAlbumItemContent.setText(sayInfo.getContent());
                //地址
                sayViewHolder.tvAlbumItemAddr.setText(sayInfo.getSay_addr());
                //相册
                sayViewHolder.flAlbumItemVideo.setVisibility(View.GONE);
                // Together with the video frame above, every media container is hidden first,
                // because a recycled holder may still show another post's grid or video.
                sayViewHolder.ivAlbumItemSubmit.setVisibility(View.GONE);
                sayViewHolder.ivAlbumItemImageone.setVisibility(View.GONE);
                sayViewHolder.llAlbumItemAlbumtwo.setVisibility(View.GONE);
                sayViewHolder.llAlbumItemAlbumthree.setVisibility(View.GONE);
                sayViewHolder.llAlbumItemAlbumfour.setVisibility(View.GONE);
                // A Say_tag of 4 or 5 shows the video frame with its cover, and only when
                // Cover_img is non-empty; such posts never use the image grid. A null Say_tag
                // throws here.
                if (sayInfo.getSay_tag().equals("4") || sayInfo.getSay_tag().equals("5")) {
                    if (!TextUtils.isEmpty(sayInfo.getCover_img())) {
                        sayViewHolder.flAlbumItemVideo.setVisibility(View.VISIBLE);
                        //封面
                        ImageLoader.loadBitmap(context, sayInfo.getCover_img(), sayViewHolder.ivAlbumItemVideo);
                    }
                } else if (!TextUtils.isEmpty(sayInfo.getSay_img())) {
                    // Say_img is comma-separated and its piece count picks the grid, so "a,b,c"
                    // fills the three-image row.
                    String[] images = sayInfo.getSay_img().split(",");
                    bindImages(sayViewHolder, images);
                } else {
                    // With no images, bindImages returns at once and every container stays hidden.
                    bindImages(sayViewHolder, null);
                }

                //发言时间
                if (!TextUtils.isEmpty(sayInfo.getSay_T())) {
                    // Say_T is in seconds, and Long.parseLong throws NumberFormatException on
                    // non-numeric text. The list index is passed, not the adapter position.
                    bindDateInterval(sayViewHolder, Long.parseLong(sayInfo.getSay_T()), position - 1);
                }

                //添加删除按钮
                if (!editable) {
                    // Visibility is set in both branches because holders are reused between rows.
                    sayViewHolder.ivAlbumItemDel.setVisibility(View.GONE);
                } else {
                    sayViewHolder.ivAlbumItemDel.setVisibility(View.VISIBLE);
                    sayViewHolder.ivAlbumItemDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Both the delete icon (as the anchor view) and the gift flag
                                // string come straight from the post bound to this row.
                                listener.onDeleteClick(sayInfo.getCmt_id()
                                        , ((AlbumViewHolder) viewHolder).ivAlbumItemDel, sayInfo.getIs_have_gift());
                            }
                        }
                    });
                }

                //点击条目
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sayInfo is captured at bind time, so a tap reports the Cmt_id of the
                        // post this holder last showed.
                        if (listener != null) {
                            listener.onCommentClick(sayInfo.getCmt_id());
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    private void bindImages(AlbumViewHolder viewHolder,String[] images) {
        // Null means no images: the method returns before touching any view, so the containers
        // stay hidden as the caller set them.
        if (images == null)
            return;
        // Counts of four or more fall to default and only the first four are shown, so six images
        // fill the four-image grid and the last two are dropped.
        switch (images.length) {
            case 1:
                // The submit marker is checked before any loading, so it never reaches
                // ImageLoader.
                if (images[0].equals("Subimt")) {
                    viewHolder.ivAlbumItemSubmit.setVisibility(View.VISIBLE);
                    break;
                }
                viewHolder.ivAlbumItemImageone.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, images[0]
                        , viewHolder.ivAlbumItemImageone);
                break;
            case 2:
                viewHolder.llAlbumItemAlbumtwo.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, images[0]
                        , viewHolder.ivAlbumItemImagetwo1);
                ImageLoader.loadBitmap(context, images[1]
                        , viewHolder.ivAlbumItemImagetwo2);
                break;
            case 3:
                viewHolder.llAlbumItemAlbumthree.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, images[0]
                        , viewHolder.ivAlbumItemImagethree1);
                ImageLoader.loadBitmap(context, images[1]
                        , viewHolder.ivAlbumItemImagethree2);
                ImageLoader.loadBitmap(context, images[2]
                        , viewHolder.ivAlbumItemImagethree3);
                break;
            default:
                viewHolder.llAlbumItemAlbumfour.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, images[0]
                        , viewHolder.ivAlbumItemImagefour1);
                ImageLoader.loadBitmap(context, images[1]
                        , viewHolder.ivAlbumItemImagefour2);
                ImageLoader.loadBitmap(context, images[2]
                        , viewHolder.ivAlbumItemImagefour3);
                ImageLoader.loadBitmap(context, images[3]
                        , viewHolder.ivAlbumItemImagefour4);
                break;
        }
    }

    //format date
    private void bindDateInterval(AlbumViewHolder viewHolder, long time, int position) {
        // All five date views are hidden first; each case below shows again only the views it
        // needs.
        viewHolder.vAlbumItemInterval.setVisibility(View.GONE);
        viewHolder.vAlbumItemInterval1.setVisibility(View.GONE);
        viewHolder.tvAlbumItemYear.setVisibility(View.GONE);
        viewHolder.tvAlbumItemDay1.setVisibility(View.GONE);
        viewHolder.tvAlbumItemDay.setVisibility(View.GONE);

        // The first row (index 0) and, in editable mode, index 1 compare against now. Other rows
        // compare against the previous list item's Say_T in seconds, or against now when it is empty.
        if (position == 0 || (editable && position == 1)) {
            previousTime = System.currentTimeMillis() / 1000L;
        } else if (TextUtils.isEmpty(sayInfos.get(position - 1).getSay_T())) {
            previousTime = System.currentTimeMillis() / 1000L;
        } else {
            // previousTime has to be set before formatDateLabel runs, because that method reads
            // the field rather than taking a parameter.
            previousTime = Long.parseLong(sayInfos.get(position - 1).getSay_T());
        }
        // formatDateLabel returns "0" for the same day, "1,MM,dd" for another day in the same
        // year, and "2,yyyy年,MM,dd" for another year; splitting on commas gives the indexes used
        // below.
        String[] dateSequence = formatDateLabel(time).split(",");
        switch (dateSequence[0]) {
            case "0":
                // Only index 0 gets the 今天 label; a later post from the same day as its
                // predecessor shows only vAlbumItemInterval1.
                if (position == 0) {
                    viewHolder.vAlbumItemInterval.setVisibility(View.VISIBLE);
                    viewHolder.tvAlbumItemDay.setVisibility(View.VISIBLE);
                    viewHolder.tvAlbumItemDay.setText("今天");
                } else {
                    viewHolder.vAlbumItemInterval1.setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                viewHolder.vAlbumItemInterval.setVisibility(View.VISIBLE);
                viewHolder.tvAlbumItemDay.setVisibility(View.VISIBLE);
                viewHolder.tvAlbumItemDay1.setVisibility(View.VISIBLE);
                // Here dateSequence[1] is the month and [2] the day, and the month text gets the 月
                // suffix.
                viewHolder.tvAlbumItemDay.setText(dateSequence[2]);
                viewHolder.tvAlbumItemDay1.setText(String.format("%s月", dateSequence[1]));
                break;
            case "2":
                viewHolder.tvAlbumItemYear.setVisibility(View.VISIBLE);
                viewHolder.tvAlbumItemDay1.setVisibility(View.VISIBLE);
                viewHolder.tvAlbumItemDay.setVisibility(View.VISIBLE);
                // In the year form, [1] already carries 年, [2] is the month and [3] the day.
                viewHolder.tvAlbumItemYear.setText(dateSequence[1]);
                viewHolder.tvAlbumItemDay.setText(dateSequence[3]);
                viewHolder.tvAlbumItemDay1.setText(String.format("%s月", dateSequence[2]));
                break;
        }
    }

    //compare time
    private String formatDateLabel(long time) {
        StringBuilder currentDateBuilder = new StringBuilder("");
        // The pattern yyyy-MM,dd has a single dash, so splitting on "-" yields the year and a
        // combined "MM,dd" part; comparing that part detects a change of month or day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM,dd", Locale.CHINA);
        // Times are in seconds, hence the ×1000 for Date; both dates are formatted in the
        // formatter's default time zone.
        String currentDate = sdf.format(new Date(time * 1000L));
        String previousDate = sdf.format(new Date(previousTime * 1000L));
        String[] stringArray = currentDate.split("-");
        String[] stringArray1 = previousDate.split("-");

        // When the year differs, "2," + year + "年," + "MM,dd" gives four comma-separated pieces.
        if (!stringArray[0].equals(stringArray1[0])) {
            currentDateBuilder.append("2").append(",")
                    .append(stringArray[0] + "年").append(",")
                    .append(stringArray[1]);

            return currentDateBuilder.toString();
        }

        // Same year but a different month or day gives "1,MM,dd"; the same day falls through to
        // "0".
        if (!stringArray[1].equals(stringArray1[1])) {
            currentDateBuilder.append("1").append(",")
                    .append(stringArray[1]);

            return currentDateBuilder.toString();
        }

        return "0";
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header row.
        return sayInfos != null ? sayInfos.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a post row, including the
        // editable placeholder.
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the header's banner, avatar, nickname bar, signature and edit button, which the
     * binding class fills in.
     */
    static class AlbumHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.b_album_header_banner)
        Banner bAlbumHeaderBanner;
        @BindView(R.id.iv_album_header_avatar)
        ImageView ivAlbumHeaderAvatar;
        @BindView(R.id.nb_album_header_nickname)
        NickBar nbAlbumHeaderNickname;
        @BindView(R.id.tv_album_header_sign)
        TextView tvAlbumHeaderSign;
        @BindView(R.id.tv_album_header_edit)
        TextView tvAlbumHeaderEdit;


        AlbumHeaderViewHolder(View view) {
            super(view);
            // ButterKnife.bind looks up the class named after this holder plus _ViewBinding and
            // fills the @BindView fields through it.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * One post row; it carries every media layout (video, submit image, one to four image groups)
     * and the date views, which are toggled on each bind.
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

        AlbumViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    //BannerImageLoader
    public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads whatever path object the banner passes in, here each string from
            // getBackgroundImages, into the banner's ImageView.
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }

    /**
     * Implemented by the hosting context to receive the adapter's events: delete with its anchor
     * and gift flag, post taps by comment id, banner taps with the image list and index, and the
     * submit row tap.
     */
    public interface AlbumActionListener {
        void onDeleteClick(String commentId, View anchorView, String isHaveGift);

        void onCommentClick(String commentId);

        void onBannerClick(List<String> images, int position);

        void onSubmitClick();
    }
}
