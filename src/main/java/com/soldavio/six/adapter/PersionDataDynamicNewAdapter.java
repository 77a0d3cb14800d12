/*
 * Feeds a RecyclerView with a user's posts. Each row is inflated from one layout that holds three
 * alternative sections: the post content, an empty-state image and a self-profile header.
 * onBindViewHolder picks the section from the list entry and the self-mode flag, fills text, time,
 * media and address, and wires clicks to private handlers. Those handlers either start activities
 * directly or report to the OnDynamicActionListener passed to the constructor. getItemCount shares
 * the caller's list and appends a null entry when the list is empty, so at least one row exists,
 * and that row renders as the empty state or, in self mode, as the header.
 */
package com.soldavio.six.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.AlbumBean;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.utils.ConsumeHelper;
import com.soldavio.six.utils.LoginGuideUtils;
import com.soldavio.six.utils.StringUtils;
import com.soldavio.six.utils.TimeTextUtils;
import com.soldavio.six.view.ImageDisplayView;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.ExpandTextView;

import java.util.List;

public class PersionDataDynamicNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity when setting video or showing the login guide, so it must be an Activity.
     */
    private Context context;
    /**
     * Held by reference, not copied; getItemCount may add a null entry to it.
     */
    private List<AlbumBean.ResultBean.SayInfoBean> sayList;
    /**
     * Passed unchanged to the image display view for each post's pictures.
     */
    private Point ImageSize;
    private OnDynamicActionListener actionListener;
    /**
     * When true, position 0 always renders the header, whatever sayList holds at index 0.
     */
    private boolean isSelfMode;
    /**
     * Compared with each post's uid to route phone-area taps; it must be non-null or a tap throws.
     */
    private String currentUid;

    public interface OnDynamicActionListener {
        void onEditProfileClick();

        /**
         * type is 0 with a post's comment id when a post row is tapped, and 1 with an empty id
         * when the empty-state row is tapped.
         */
        void onCommentClick(String cmtId, int type);
    }

    public PersionDataDynamicNewAdapter(Context context, List<AlbumBean.ResultBean.SayInfoBean> sayList, Point imageSize,
                                        boolean isSelfMode, String currentUid, OnDynamicActionListener actionListener) {
        this.context = context;
        this.sayList = sayList;
        this.ImageSize = imageSize;
        this.isSelfMode = isSelfMode;
        this.currentUid = currentUid;
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_data_layout, viewGroup, false);
        // 创建一个ViewHolder
        PersionDataDynamicNewAdapter.AlbumViewHolder viewHolder = new PersionDataDynamicNewAdapter.AlbumViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // The content or empty-state branch needs a non-empty list and, in self mode, a position
        // above 0. For example, in self mode position 0 falls through to the header branch, while
        // outside self mode position 0 is handled here.
        if (sayList != null && sayList.size() > 0 && !(isSelfMode && i <= 0)) {
            AlbumBean.ResultBean.SayInfoBean sayInfoBean = sayList.get(i);
            // A null entry, such as the one getItemCount appends to an empty list, takes the
            // empty-state branch below.
            if (sayInfoBean != null) {
                final PersionDataDynamicNewAdapter.AlbumViewHolder viewHolder = (PersionDataDynamicNewAdapter.AlbumViewHolder) holder;
                // Each branch makes exactly one of the three sections visible, because holders are
                // reused across row kinds.
                viewHolder.userDataCOntentLl.setVisibility(View.VISIBLE);
                viewHolder.userDataisMeCl.setVisibility(View.GONE);
                viewHolder.ivSocialEmpty.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(sayInfoBean.getSay_T())) {
                    // Say_T is parsed as a number and compared with the current time in seconds,
                    // so it is expected in seconds; a non-numeric value throws
                    // NumberFormatException.
                    TimeTextUtils.setTimeText(viewHolder.homeCaStTimeTv, Long.parseLong(sayInfoBean.getSay_T()), System.currentTimeMillis() / 1000);
                }
                if (!TextUtils.isEmpty(sayInfoBean.getContent())) {
                    viewHolder.homeCaStContentTv.setVisibility(View.VISIBLE);
                    viewHolder.homeCaStContentTv.setExpandStatusListener(isExpand -> {
                    });
                    viewHolder.homeCaStContentTv.setText(sayInfoBean.getContent());
                } else {
                    viewHolder.homeCaStContentTv.setVisibility(View.GONE);
                }
                // Both media resets run on every bind, before video or images are set, because the
                // holder may have shown another post.
                viewHolder.homeCaStFriendImg.clearImages();
                viewHolder.homeCaStFriendImg.clearVideo();
                // Tags "4" and "5" select video, and any other tag shows images. A null tag throws
                // here.
                if (sayInfoBean.getSay_tag().equals("4") || sayInfoBean.getSay_tag().equals("5")) {
                    //视频
                    viewHolder.homeCaStFriendImg.setVideo((Activity) context, sayInfoBean.getCover_img(), sayInfoBean.getSay_video(), sayInfoBean.getCmt_id());

                } else {
                    //图片
                    if (!TextUtils.isEmpty(sayInfoBean.getSay_img())) {
                        // Say_img is a comma-separated list; for example, "a.jpg,b.jpg" becomes
                        // two images. An empty value shows none.
                        viewHolder.homeCaStFriendImg.setImages(sayInfoBean.getSay_img().split(","), ImageSize);
                    }
                }

                if (TextUtils.isEmpty(sayInfoBean.getSay_addr())) {
                    viewHolder.homeCaAddrTv.setVisibility(View.GONE);
                } else {
                    viewHolder.homeCaAddrTv.setVisibility(View.VISIBLE);
                    viewHolder.homeCaAddrTv.setText(sayInfoBean.getSay_addr());
                }

                // The lambdas capture this bind's sayInfoBean, so each new bind replaces the
                // listeners with ones for the current post.
                viewHolder.homeCaStSharePhoneRl.setOnClickListener(v -> onPhoneCallClick(sayInfoBean, v));
                viewHolder.itemView.setOnClickListener(v -> onCommentClick(sayInfoBean, v));
            } else {
                final PersionDataDynamicNewAdapter.AlbumViewHolder viewHolder = (PersionDataDynamicNewAdapter.AlbumViewHolder) holder;
                viewHolder.userDataCOntentLl.setVisibility(View.GONE);
                viewHolder.userDataisMeCl.setVisibility(View.GONE);
                viewHolder.ivSocialEmpty.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(v -> onAddClick(v));
            }
        } else if (isSelfMode) {
            final PersionDataDynamicNewAdapter.AlbumViewHolder viewHolder = (PersionDataDynamicNewAdapter.AlbumViewHolder) holder;
            viewHolder.userDataCOntentLl.setVisibility(View.GONE);
            viewHolder.userDataisMeCl.setVisibility(View.VISIBLE);
            viewHolder.ivSocialEmpty.setVisibility(View.GONE);
            // Only the header row opens profile editing, and nothing happens when there is no
            // listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onEditProfileClick();
                    }
                }
            });
        }
    }

    private void onPhoneCallClick(AlbumBean.ResultBean.SayInfoBean sayInfoBean, View v) {
        // prepareCall runs before the checks, including for the user's own post. The uid must
        // parse as an int or this throws NumberFormatException.
        ConsumeHelper.WalletBalance.prepareCall(context, Integer.parseInt(sayInfoBean.getUid()));
        // The user's own post opens the profile screen. Otherwise, call status 1 starts an
        // outgoing voice call (isComingCall false), and any other status shows the login guide
        // with argument 2.
        if (currentUid.equals(sayInfoBean.getUid())) {
            context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", sayInfoBean.getUid() + ""));
        } else if (ConsumeHelper.WalletBalance.getCallStatus(context, Integer.parseInt(sayInfoBean.getUid())) == 1) {
            context.startActivity(new Intent(context, VoiceCallActivity.class)
                    .putExtra("isComingCall", false)
                    .putExtra("uid", sayInfoBean.getUid()));

        } else {
            LoginGuideUtils.Companion.showGuide((Activity) context, 2);
        }

    }

    private void onCommentClick(AlbumBean.ResultBean.SayInfoBean sayInfoBean, View v) {
        // Tapping a post whose comment id StringUtils.isValid rejects does nothing.
        if (actionListener != null && StringUtils.isValid(sayInfoBean.getCmt_id())) {
            actionListener.onCommentClick(sayInfoBean.getCmt_id(), 0);
        }
    }

    private void onAddClick(View v) {
        if (actionListener != null) {
            actionListener.onCommentClick("", 1);
        }
    }

    @Override
    public int getItemCount() {
        if (sayList != null) {
            if (sayList.size() == 0) {
                // This changes the caller's list as a side effect: an empty list gains one null
                // entry, so the count becomes 1. Anything the caller adds later sits after that
                // null.
                sayList.add(null);
            }
            return sayList.size();
        }
        return 0;
    }

    /**
     * Field names and types must match the binding class, which assigns them by id when
     * ButterKnife.bind runs in the constructor.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userDataTimeTv)
        TextView userDataTimeTv;
        @BindView(R.id.iv_album_item_submit)
        ImageView ivAlbumItemSubmit;
        @BindView(R.id.userDataisMeCl)
        ConstraintLayout userDataisMeCl;
        @BindView(R.id.homeCaStHeadIv)
        ImageView homeCaStHeadIv;
        @BindView(R.id.homeCaStNameNb)
        NickBar homeCaStNameNb;
        @BindView(R.id.homeCaStTimeTv)
        TextView homeCaStTimeTv;
        @BindView(R.id.homeCaStWantKnowTv)
        TextView homeCaStWantKnowTv;
        @BindView(R.id.homeFriendWKStar1)
        ImageView homeFriendWKStar1;
        @BindView(R.id.homeFriendWKStar2)
        ImageView homeFriendWKStar2;
        @BindView(R.id.homeFriendWKStar3)
        ImageView homeFriendWKStar3;
        @BindView(R.id.homeCaStDeldteIv)
        ImageView homeCaStDeldteIv;
        @BindView(R.id.homeCaStContentTv)
        ExpandTextView homeCaStContentTv;
        @BindView(R.id.homeCaStFriendImg)
        ImageDisplayView homeCaStFriendImg;
        @BindView(R.id.homeCaStIconPhone)
        ImageView homeCaStIconPhone;
        @BindView(R.id.homeCaPhoneTv)
        TextView homeCaPhoneTv;
        @BindView(R.id.homeCaPhoneAutographTv)
        TextView homeCaPhoneAutographTv;
        @BindView(R.id.homeCaStSharePhoneRl)
        RelativeLayout homeCaStSharePhoneRl;
        @BindView(R.id.homeCaAddrTv)
        TextView homeCaAddrTv;
        @BindView(R.id.homeCaStPraiseIv)
        ImageView homeCaStPraiseIv;
        @BindView(R.id.homeCaStPraiseTv)
        TextView homeCaStPraiseTv;
        @BindView(R.id.homeCaStPraiseLl)
        LinearLayout homeCaStPraiseLl;
        @BindView(R.id.homeCaStCommentIv)
        ImageView homeCaStCommentIv;
        @BindView(R.id.homeCaStCommentTv)
        TextView homeCaStCommentTv;
        @BindView(R.id.homeCaStCommentLl)
        LinearLayout homeCaStCommentLl;
        @BindView(R.id.homeCaStStarsIv)
        ImageView homeCaStStarsIv;
        @BindView(R.id.homeCaStStarsTv)
        TextView homeCaStStarsTv;
        @BindView(R.id.homeCaStStarsLl)
        LinearLayout homeCaStStarsLl;
        @BindView(R.id.homeCaStMoreIv)
        ImageView homeCaStMoreIv;
        @BindView(R.id.userDataCOntentLl)
        LinearLayout userDataCOntentLl;
        @BindView(R.id.iv_social_empty)
        ImageView ivSocialEmpty;
        AlbumViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
