/*
 * Feeds a RecyclerView home feed in which adapter position 0 is a message header and each later
 * position p shows post listItems[p - 1]. The header shows the unread count and the newest sender
 * avatar. Callers push data in through appendItems, updateMessage, setMessageVisible and the
 * apply, replace and update methods; each edits the backing beans and then notifies the matching
 * position, and onBindViewHolder redraws from those beans. Taps are forwarded to the
 * FriendActionListener and HomeListener set by the owner, or start an activity directly. When
 * loadFriends is on, two phone lists load in the background, and both must arrive before the
 * add-friend control can appear.
 */
package com.soldavio.six.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldavio.six.R;
import com.soldavio.six.bean.HomeBean;
import com.soldavio.six.bean.PraiseBean;
import com.soldavio.six.bean.SuperPraiseBean;
import com.soldavio.six.bean.WonderfulDetailsBean;
import com.soldavio.six.ui.activity.AddFriendActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.superPraiseDetails.SuperPraiseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PollController;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.ImageDisplayView;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.PraiseIconView;
import com.soldavio.six.view.SuperPraiseView;
import com.soldavio.six.view.wonderful.WonderfulItemView;
import com.soldavio.six.view.layoutManager.PraiseAvatarLayoutManager;
import com.soldavio.six.weigets.ExpandTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Posts in display order; null until the first appendItems call. Position 0 is the header, so
     * adapter position 3 reads listItems.get(2).
     */
    private List<HomeBean.ResultBean.ListBean> listItems;
    private Context context;
    private String currentUserId;
    private int itemOffset = 0;
    /**
     * Screen size in pixels; its width drives getMaxAvatarCount, and it is handed to
     * ImageDisplayView.showImages.
     */
    private Point screenSize;

    /**
     * Avatar URL for the header; the empty default makes onBindViewHolder skip the image load.
     */
    private String messageAvatar = "";
    /**
     * Unread total for the header. A value of 0 hides the header's text and avatar, and 100 or
     * more is shown as 99+.
     */
    private int unreadCount = 0;
    private boolean loadFriends = false;
    /**
     * Filled by loadFriendPhones and loadContactPhones. Null means not loaded yet, and while
     * either list is null the add-friend control stays hidden.
     */
    private List<String> friendPhones, contactPhones;
    /**
     * Cached result of getMaxAvatarCount; 0 means it has not been computed yet.
     */
    private int maxAvatarCount = 0;
    private com.youth.banner.listener.OnBannerListener bannerConfig;
    /**
     * Banner entries read by the banner branch of onBindViewHolder and returned by getBanners.
     */
    private List<HomeBean.ResultBean.BannerBean> banners;

    //Listeners
    private FriendActionListener actionListener;
    private HomeListener homeListener;
    /**
     * Read once in the constructor and passed to each SuperPraiseView on bind.
     */
    private boolean firstSuperPraise;//第一次打赏
    /**
     * Whether the header's text and avatar are shown when there are unread messages; changed
     * through setMessageVisible.
     */
    private boolean messageVisible = true;

    /**
     * Reads the current user id (default empty) and the first-super-praise flag (default true)
     * from shared preferences once, so later changes to those values are not seen here. When
     * loadFriends is set, it starts both phone-list loads right away.
     */
    public HomeAdapter(Context context, Point size, com.youth.banner.listener.OnBannerListener bannerConfig, boolean loadFriends) {
        this.context = context;
        this.screenSize = size;
        this.bannerConfig = bannerConfig;
        this.loadFriends = loadFriends;

        currentUserId = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        firstSuperPraise = (Boolean) SharedPrefsUtils.getValue(context, "is_first_super_praise", true);
        if (loadFriends) {
            refreshPhoneLists(false);
        }
    }

    public void setActionListener(FriendActionListener listener) {
        actionListener = listener;
    }

    public void setHomeListener(HomeListener listener) {
        homeListener = listener;
    }

    /**
     * Passing true drops both cached lists so both are fetched again. With false, only lists that
     * are still null are fetched, and loaded lists are kept.
     */
    public void refreshPhoneLists(boolean clearCache) {
        if (clearCache) {
            friendPhones = null;
            contactPhones = null;
        }
        if (friendPhones == null) loadFriendPhones();
        if (contactPhones == null) loadContactPhones();
    }

    /**
     * Fetches from ChatHelper.fetchContacts on an IO thread, delivers on the main thread and
     * appends each emitted batch to friendPhones. onCompleted redraws all rows only when
     * contactPhones is loaded too, so whichever of the two loads completes last triggers the
     * refresh. onError does nothing and leaves the list as it was.
     */
    private void loadFriendPhones() {
        ChatHelper.getInstance().fetchContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (contactPhones != null && friendPhones != null) {
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> strings) {
                        appendPhones(strings);
                    }

                    public void appendPhones(List<String> result) {
                        if (friendPhones == null) friendPhones = new ArrayList<>();
                        friendPhones.addAll(result);
                    }
                });
    }

    /**
     * Same pattern as loadFriendPhones, but fills contactPhones from ChatHelper.fetchBlacklist.
     * The list is created only on the first emitted batch, so a source that completes without
     * emitting leaves it null and no refresh follows.
     */
    private void loadContactPhones() {
        ChatHelper.getInstance().fetchBlacklist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (contactPhones != null && friendPhones != null) {
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> strings) {
                        appendPhones(strings);
                    }

                    public void appendPhones(List<String> result) {
                        if (contactPhones == null) contactPhones = new ArrayList<>();
                        contactPhones.addAll(result);
                    }

                });
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public List<HomeBean.ResultBean.BannerBean> getBanners() {
        return banners;
    }

    /**
     * Stores the header data and redraws position 0. After 200 ms on the main thread it checks
     * whether the first fully visible row is position 1, which is the case when the header is
     * scrolled off or only partly shown. Only then does it jump to position 0 and scroll by the
     * first attached child's top offset. The RecyclerView must use a LinearLayoutManager, or the
     * cast fails.
     */
    public void updateMessage(String avatarUrl, int unreadCount, RecyclerView recyclerView) {
        messageAvatar = avatarUrl;
        this.unreadCount = unreadCount;
        notifyItemChanged(0);
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        scrollToTop(aLong);
                    }

                    public void scrollToTop(Long aLong) {
                        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1) {
                            recyclerView.scrollToPosition(0);
                            recyclerView.scrollBy(0, recyclerView.getChildAt(0).getTop());
                        }
                    }

                });
    }

    /**
     * Any value other than View.VISIBLE counts as hidden. The header is redrawn only when the flag
     * actually flips, so repeated calls with the same state do nothing, and synchronized keeps
     * each check-and-set together.
     */
    public synchronized void setMessageVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!messageVisible) {
                messageVisible = true;
                notifyItemChanged(0);
            }
        } else {
            if (messageVisible) {
                messageVisible = false;
                notifyItemChanged(0);
            }
        }
    }


    /**
     * With isDel true the list is cleared before data is added (a refresh); otherwise data is
     * appended. Either way every row is redrawn. isDel is a Boolean that gets unboxed, so it must
     * not be null.
     */
    public void appendItems(List<HomeBean.ResultBean.ListBean> data, List<HomeBean.ResultBean.BannerBean> banners, Boolean isDel) {
        if (listItems == null)
            listItems = new ArrayList<>();
        if (isDel)
            listItems.clear();
        listItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Sets the image string on the first post whose cmt_id matches and redraws it at i + 1, which
     * skips the header. Nothing happens when the list is not loaded, either argument is empty, or
     * no post matches.
     */
    public void updateSayImage(String cmtId, String sayImg) {
        if (listItems == null || TextUtils.isEmpty(cmtId) || TextUtils.isEmpty(sayImg))
            return;
        for (int i = 0; i < listItems.size(); i++) {
            HomeBean.ResultBean.ListBean temp = listItems.get(i);
            if (temp.getCmt_id().equals(cmtId)) {
                temp.setSay_img(sayImg);
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    //赞
    public void applyPraise(PraiseBean praise, int position, String isPoint) {
        // position is an adapter position, so the post is at position - 1. The like fields are
        // written at once, but the row is redrawn only after a one-second timer fires on the main
        // thread.
        listItems.get(position - 1).setPoint_like_user(praise.getResult().getPoint_like_user());
        listItems.get(position - 1).setLike_num(praise.getResult().getLike_num());
        listItems.get(position - 1).setIs_point_like(isPoint);
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> refreshItemAt(position, aLong));
    }

    /**
     * The timer's tick value is not used; only the position is redrawn.
     */
    private void refreshItemAt(int position, Long aLong) {
        notifyItemChanged(position);
    }

    /**
     * Marks the post as super-praised, replaces its praiser list with the server result and adds
     * number to the stored count, read with safeParseInt. A count of "12" with number 3 becomes
     * "15". The row is redrawn at once.
     */
    public void applySuperPraise(SuperPraiseBean superPraiseBean, int number, int position) {
        HomeBean.ResultBean.ListBean data = listItems.get(position - 1);
        data.setSuper_praise_user(superPraiseBean.getResult());
        data.setIs_point_super_praise(1);
        data.setSuper_praise_num("" + (AppUtils.safeParseInt(data.getSuper_praise_num()) + number));
        notifyItemChanged(position);
    }

    /**
     * Replaces the reply list and reply count of the post at position - 1 and redraws that row.
     */
    public void applyComments(WonderfulDetailsBean.ResultBean resultBean, int position) {
        listItems.get(position - 1).setReply_list(resultBean.getReply_list());
        listItems.get(position - 1).setReply_num(resultBean.getReply_num());
        notifyItemChanged(position);
    }


    /**
     * Swaps in a whole new bean at adapter position, stored at position - 1, after logging it.
     */
    public void replaceItem(HomeBean.ResultBean.ListBean listBean, int position) {
        Logger.INSTANCE.logDebug("bean:" + listBean.toString() + "position:" + position);
        listItems.set(position - 1, listBean);
        notifyItemChanged(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so the header gets the message layout and
        // every other position gets the post layout.
        if (viewType == 0) {
            return new HomeMessageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_message, parent, false));
        }

        return new HomeContentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_friendsay_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Which branch runs depends on the holder's class, not on the view type.
        if (holder instanceof HomeBannerViewHolder) {
            // With banners present, the banner is shown, given the click listener and a
            // BannerImageLoader, and started. A null or empty list hides it.
            if (banners != null && banners.size() > 0) {
                HomeBannerViewHolder bannerHolder = (HomeBannerViewHolder) holder;
                bannerHolder.bHomeBanner.setVisibility(View.VISIBLE);
                bannerHolder.bHomeBanner.setOnBannerListener(bannerConfig);
                bannerHolder.bHomeBanner.setImageLoader(new BannerImageLoader());
                bannerHolder.bHomeBanner.setImages(banners).start();
            } else {
                ((HomeBannerViewHolder) holder).bHomeBanner.setVisibility(View.GONE);
            }
        } else if (holder instanceof HomeMessageViewHolder) {
            if (!TextUtils.isEmpty(messageAvatar)) {
                ImageLoader.loadImage(context, messageAvatar, ((HomeMessageViewHolder) holder).ivHomeMsgAvatar);
            }
            // When there are no unread messages, the text and avatar are hidden with GONE. When
            // messages are unread but messageVisible is false, INVISIBLE is used instead, which
            // keeps their layout space.
            if (unreadCount == 0) {
                ((HomeMessageViewHolder) holder).tvHomeMsgContent.setVisibility(View.GONE);
                ((HomeMessageViewHolder) holder).ivHomeMsgAvatar.setVisibility(View.GONE);
                if (null != homeListener) {
                    homeListener.onMessageVisibilityChanged(1);
                }
            } else {
                if (messageVisible) {
                    ((HomeMessageViewHolder) holder).ivHomeMsgAvatar.setVisibility(View.VISIBLE);
                    ((HomeMessageViewHolder) holder).tvHomeMsgContent.setVisibility(View.VISIBLE);
                    if (null != homeListener) {
                        homeListener.onMessageVisibilityChanged(1);
                    }
                } else {
                    ((HomeMessageViewHolder) holder).ivHomeMsgAvatar.setVisibility(View.INVISIBLE);
                    ((HomeMessageViewHolder) holder).tvHomeMsgContent.setVisibility(View.INVISIBLE);
                    if (null != homeListener) {
                        homeListener.onMessageVisibilityChanged(0);
                    }
                }

                // Counts up to 99 are shown as they are; 120 unread shows the fixed 99+ text
                // instead.
                if (unreadCount < 100) {
                    ((HomeMessageViewHolder) holder).tvHomeMsgContent.setText(String.format("%d条新消息", unreadCount));
                } else {
                    ((HomeMessageViewHolder) holder).tvHomeMsgContent.setText("99+条新消息");
                }
            }
            ((HomeMessageViewHolder) holder).tvHomeMsgContent.setOnClickListener(v -> onMessageClick(v));
        }
        //好友说说
        else if (holder instanceof HomeContentViewHolder) {
            // Post for this row, offset by one for the header.
            final HomeBean.ResultBean.ListBean data = listItems.get(position - 1);
            if (data != null) {
                //判断身份进行相应操作
                String isAdmin = "" + SharedPrefsUtils.getValue(context, "0", 0);
                if (isAdmin.equals("0")) {
                    ((HomeContentViewHolder) holder).homeDeldteIv.setVisibility(View.GONE);
                } else {
                    ((HomeContentViewHolder) holder).homeDeldteIv.setVisibility(View.VISIBLE);
                }

                ((HomeContentViewHolder) holder).homeDeldteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete tap goes to homeListener with the post id and the icon view;
                        // without a homeListener the tap does nothing.
                        if (null != homeListener) {
                            homeListener.onDeleteClick(data.getCmt_id(), ((HomeContentViewHolder) holder).homeDeldteIv);
                        }
                    }
                });
                // The add-friend control shows only when friend loading is on, both phone lists
                // are loaded, the publisher's phone is in neither list and the post is not by the
                // current user.
                if (!loadFriends
                        || null == friendPhones
                        || null == contactPhones
                        || friendPhones.contains(data.getPublish_phone())
                        || contactPhones.contains(data.getPublish_phone())
                        || currentUserId.equals(data.getUid()))
                    ((HomeContentViewHolder) holder).llFriendsayAdd.setVisibility(View.GONE);
                else
                    ((HomeContentViewHolder) holder).llFriendsayAdd.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, data.getPublish_header_img(), ((HomeContentViewHolder) holder).ivFriendsayAvatar);
                ((HomeContentViewHolder) holder).nbFriendsayNickname.setNickText(TextUtils.isEmpty(data.getRemark()) ? data.getPublish_nickname() : data.getRemark());
                // Gender styling is applied only when the sex field is non-empty, with the
                // comparison against "0" as its second argument. The official flag is set only
                // when the publisher's phone equals one fixed number.
                if (!TextUtils.isEmpty(data.getPublish_sex())) {
                    ((HomeContentViewHolder) holder).nbFriendsayNickname.setVipForGender(data.getVip_grade(), data.getPublish_sex().equals("0"), false);
                }
                ((HomeContentViewHolder) holder).nbFriendsayNickname.setIsOfficial(!TextUtils.isEmpty(data.getPublish_phone())
                        && data.getPublish_phone().equals("19900000000"));
                ((HomeContentViewHolder) holder).nbFriendsayNickname.setIsCeo(1 == data.getIs_boss());
                // say_T is parsed as a decimal long and compared with the current time in seconds,
                // so it must be a numeric string in seconds. A non-numeric value throws
                // NumberFormatException.
                TimeUtils.setSayTime(((HomeContentViewHolder) holder).tvFriendsayTime,
                        Long.parseLong(data.getSay_T()),
                        System.currentTimeMillis() / 1000);
                // Empty content hides the text view; the expand listener set here ignores its
                // callback.
                if (!TextUtils.isEmpty(data.getContent())) {
                    ((HomeContentViewHolder) holder).tvFriendsayContent.setVisibility(View.VISIBLE);
                    ((HomeContentViewHolder) holder).tvFriendsayContent.setExpandStatusListener(myBooleans -> {
                    });
                    ((HomeContentViewHolder) holder).tvFriendsayContent.setText(data.getContent());
                } else {
                    ((HomeContentViewHolder) holder).tvFriendsayContent.setVisibility(View.GONE);
                }
                ((HomeContentViewHolder) holder).idvFriendImg.reset();
                ((HomeContentViewHolder) holder).idvFriendImg.clear();
                // The image view is reset and cleared just above because holders are recycled and
                // would otherwise keep the previous post's media. Tags "4" and "5" select video
                // display, which needs context to be an Activity. Any other tag shows images from
                // say_img split on commas, so "a.jpg,b.jpg" yields two images.
                if (data.getSay_tag().equals("4") || data.getSay_tag().equals("5")) {
                    ((HomeContentViewHolder) holder).idvFriendImg.showVideo((Activity) context, data.getCover_img(), data.getSay_video(), data.getCmt_id());
                } else {
                    if (!TextUtils.isEmpty(data.getSay_img()))
                        ((HomeContentViewHolder) holder).idvFriendImg.showImages(data.getSay_img().split(","), screenSize);
                }
                if (TextUtils.isEmpty(data.getSay_addr())) {
                    ((HomeContentViewHolder) holder).tvFriendsayAddr.setVisibility(View.GONE);
                } else {
                    ((HomeContentViewHolder) holder).tvFriendsayAddr.setVisibility(View.VISIBLE);
                    ((HomeContentViewHolder) holder).tvFriendsayAddr.setText(data.getSay_addr());
                }
                // Only an exact "0" hides the gift icon; null or any other value shows it.
                if ("0".equals(data.getIs_have_gift()))
                    ((HomeContentViewHolder) holder).ivHomeItemGift.setVisibility(View.GONE);
                else ((HomeContentViewHolder) holder).ivHomeItemGift.setVisibility(View.VISIBLE);
                ((HomeContentViewHolder) holder).tvFriendsayPraise.setText(data.getLike_num());
                // Praise state as of this bind. It is copied into finalHasFriendsayPraised for the
                // click lambda, so a tap reports the state shown when the row was last bound.
                boolean hasFriendsayPraised = false;
                // Only the exact value already_point_like counts as liked.
                if (!TextUtils.isEmpty(data.getIs_point_like()) && data.getIs_point_like().equals("already_point_like")) {
                    ((HomeContentViewHolder) holder).ivFriendsayPraise.setSelected(true);
                    hasFriendsayPraised = true;
                } else {
                    ((HomeContentViewHolder) holder).ivFriendsayPraise.setSelected(false);
                    hasFriendsayPraised = false;
                }
                ((HomeContentViewHolder) holder).spvFriendsaySuper.setSelected(data.getIs_point_super_praise() == 1);
                ((HomeContentViewHolder) holder).spvFriendsaySuper.setFirst(firstSuperPraise);
                ((HomeContentViewHolder) holder).tvFriendSaySuperNum.setText(data.getSuper_praise_num());
                ((HomeContentViewHolder) holder).spvFriendsaySuper.setMe(currentUserId.equals(data.getUid()));
                ((HomeContentViewHolder) holder).ivFriendsayPraise.setParentLayout(((HomeContentViewHolder) holder).llFriendsayPraise);
                // A null or empty praiser list hides both the avatar row and the more control.
                // Otherwise a new avatar adapter, capped at getMaxAvatarCount(), is built on each
                // bind. With a cap of 9 and 12 praisers, the more control is shown.
                if (data.getSuper_praise_user() == null || data.getSuper_praise_user().size() == 0) {
                    ((HomeContentViewHolder) holder).lHomeItemMore.setVisibility(View.GONE);
                    ((HomeContentViewHolder) holder).rvHomeItemPraiseAvatar.setVisibility(View.GONE);
                } else {
                    ((HomeContentViewHolder) holder).rvHomeItemPraiseAvatar.setVisibility(View.VISIBLE);
                    SuperPraiseAvatarAdapter adapter = new SuperPraiseAvatarAdapter(data.getSuper_praise_user(), getMaxAvatarCount());
                    ((HomeContentViewHolder) holder).rvHomeItemPraiseAvatar.setLayoutManager(new PraiseAvatarLayoutManager(context));
                    ((HomeContentViewHolder) holder).rvHomeItemPraiseAvatar.setAdapter(adapter);
                    adapter.setOnItemChildClickListener((adapter1, view, position1) -> onSuperPraiseAvatarClick(adapter1, view, position1));
                    if (data.getSuper_praise_user().size() > getMaxAvatarCount())
                        ((HomeContentViewHolder) holder).lHomeItemMore.setVisibility(View.VISIBLE);
                    else ((HomeContentViewHolder) holder).lHomeItemMore.setVisibility(View.GONE);
                }
                ((HomeContentViewHolder) holder).tvFriendsayComment.setText(data.getReply_num());
                // A fresh comment adapter is made on each bind, so the listener set on it below
                // belongs to this post.
                final WonderfulCommentAdapter adapter = new WonderfulCommentAdapter(currentUserId);
                ((HomeContentViewHolder) holder).rvFriendsayCommentlist.setLayoutManager(new LinearLayoutManager(context));
                ((HomeContentViewHolder) holder).rvFriendsayCommentlist.setAdapter(adapter);
                adapter.setReplyList(data.getReply_list());
                // The more-comments link appears only past three replies: 4 replies show it, 3
                // hide it.
                if (data.getReply_list() != null && data.getReply_list().size() > 3) {
                    ((HomeContentViewHolder) holder).tvFriendsayCommentmore.setVisibility(View.VISIBLE);
                } else {
                    ((HomeContentViewHolder) holder).tvFriendsayCommentmore.setVisibility(View.GONE);
                }
                ((HomeContentViewHolder) holder).lHomeItemMore.setOnClickListener(v -> onMoreClick(data, v));
                ((HomeContentViewHolder) holder).ivHomeItemGift.setOnClickListener(v -> onGiftClick(data, position, v));

                // The tap handlers below all call actionListener, so they are attached only when
                // one is set.
                if (actionListener != null) {
                    ((HomeContentViewHolder) holder).ivFriendsayAvatar.setOnClickListener(v -> onAvatarClick(data, holder, v));
                    ((HomeContentViewHolder) holder).spvFriendsaySuper.setPraiseCountListener(new PollController.PollListener() {
                        @Override
                        public void onTick(int count) {
                            // Passes the SuperPraiseView's count on to onSuperPraiseClick, with
                            // this post's ids and row position.
                            actionListener.onSuperPraiseClick(data.getUid(), data.getCmt_id(), count, position, ((HomeContentViewHolder) holder).spvFriendsaySuper);
                        }

                        @Override
                        public void onActivated() {
                            actionListener.onPraiseCountDismissed();
                        }

                        @Override
                        public void onRetry(int count) {
                            // Reports the count together with the view's window position, selects
                            // the view and shows a provisional total without writing it to the
                            // bean: stored "12" plus count 3 shows "15". applySuperPraise is the
                            // method that stores a new total.
                            int[] loc = new int[2];
                            ((HomeContentViewHolder) holder).spvFriendsaySuper.getLocationInWindow(loc);
                            actionListener.onPraiseCountShown(count, loc);
                            if (!((HomeContentViewHolder) holder).spvFriendsaySuper.isSelected())
                                ((HomeContentViewHolder) holder).spvFriendsaySuper.setSelected(true);
                            ((HomeContentViewHolder) holder).tvFriendSaySuperNum.setText("" + (AppUtils.safeParseInt(data.getSuper_praise_num()) + count));
                        }
                    });
                    boolean finalHasFriendsayPraised = hasFriendsayPraised;
                    ((HomeContentViewHolder) holder).llFriendsayPraise.setOnClickListener(v -> onPraiseClick(finalHasFriendsayPraised, data, position, holder, v));
                    ((HomeContentViewHolder) holder).tvFriendsayComment.setOnClickListener(v -> onCommentClick(data, position, v));
                    // A report tap becomes a reply carrying that comment's id and sender name. An
                    // expand tap opens PopupHelper's comment menu, with deleting allowed when the
                    // comment is the user's own or the post is theirs. A name tap opens that
                    // user's profile.
                    adapter.setListener(new WonderfulCommentAdapter.CommentActionListener() {
                        @Override
                        public void onReport(String uid, String messageId, String nickname) {
                            actionListener.onReplySubmit(uid, data.getCmt_id(), messageId, nickname, position);
                        }

                        @Override
                        public void onExpandClick(String msg, String id, View item, float x, float y, boolean isOwn) {
                            PopupHelper.getInstance().showCommentMenu(context, msg, id, data.getCmt_id(), item, x, y,
                                    position, isOwn || data.getUid().equals(currentUserId),
                                    (msgId, cmtId, position1) -> onCommentDeleted(msgId, cmtId, position1));
                        }

                        @Override
                        public void onUidClick(String senderUid) {
                            context.startActivity(new Intent(context, UserDataActivity.class)
                                    .putExtra("uid", senderUid));
                        }

                        // Relays the menu's delete result to onCommentDelete, using the position
                        // the menu hands back.
                        private void onCommentDeleted(String msgId, String cmtId, int position) {
                            actionListener.onCommentDelete(msgId, cmtId, position);
                        }
                    });
                    ((HomeContentViewHolder) holder).tvFriendsayCommentmore.setOnClickListener(v -> onCommentMoreClick(data, position, v));
                    ((HomeContentViewHolder) holder).llFriendsayAdd.setOnClickListener(v -> onAddFriendClick(data, v));
                    ((HomeContentViewHolder) holder).itemView.setOnClickListener(v -> onContentClick(data, v));
                    ((HomeContentViewHolder) holder).tvFriendsayContent.setTextOnClickListener(v -> onItemClick(data, v));
                }
            }
        } else if (holder instanceof EmptyViewHolder) {
            ((WonderfulItemView) holder.itemView).bind(listItems.get(position - 1));
        }
    }

    /**
     * Header taps are forwarded only when an actionListener is set.
     */
    private void onMessageClick(View v) {
        if (null != actionListener) {
            actionListener.onMessageClick();
        }
    }

    /**
     * Looks up the tapped praiser in the avatar adapter by position, and passes the tapped view
     * for both view arguments of onAvatarClick.
     */
    private void onSuperPraiseAvatarClick(BaseQuickAdapter adapter, View view, int position) {
        SuperPraiseBean.ResultBean resultBean = (SuperPraiseBean.ResultBean) adapter.getItem(position);
        actionListener.onAvatarClick(resultBean.getUid(), view, view);
    }

    /**
     * Opens the super-praise list for this post, passing its id as the cmtId extra.
     */
    private void onMoreClick(HomeBean.ResultBean.ListBean data, View v) {
        context.startActivity(new Intent(context, SuperPraiseActivity.class)
                .putExtra("cmtId", data.getCmt_id()));
    }

    private void onGiftClick(HomeBean.ResultBean.ListBean data, int position, View v) {
        actionListener.onGiftClick(data.getUid(), data.getCmt_id(), position);
    }

    /**
     * Passes both the avatar and the nickname bar, so the listener receives both views.
     */
    private void onAvatarClick(HomeBean.ResultBean.ListBean data, RecyclerView.ViewHolder holder, View v) {
        actionListener.onAvatarClick(data.getUid(), ((HomeContentViewHolder) holder).ivFriendsayAvatar, ((HomeContentViewHolder) holder).nbFriendsayNickname);
    }

    private void onPraiseClick(boolean hasFriendsayPraised, HomeBean.ResultBean.ListBean data, int position, RecyclerView.ViewHolder holder, View v) {
        actionListener.onPraiseToggle(hasFriendsayPraised, data.getCmt_id(), data.getUid(), position, ((HomeContentViewHolder) holder).ivFriendsayPraise);
    }

    /**
     * Replies to the post itself: "0" and an empty nickname take the places where onReport passes
     * a comment's id and sender name.
     */
    private void onCommentClick(HomeBean.ResultBean.ListBean data, int position, View v) {
        actionListener.onReplySubmit(data.getUid(), data.getCmt_id(), "0", "", position);
    }

    /**
     * Passes the fixed message type "1" together with the post id, author and row.
     */
    private void onCommentMoreClick(HomeBean.ResultBean.ListBean data, int position, View v) {
        actionListener.onCommentClick(data.getCmt_id(), "1", data.getUid(), position);
    }

    /**
     * Opens AddFriendActivity with the publisher's phone under the extra key uId.
     */
    private void onAddFriendClick(HomeBean.ResultBean.ListBean data, View v) {
        context.startActivity(new Intent(context, AddFriendActivity.class)
                .putExtra("uId", data.getPublish_phone()));
    }

    private void onContentClick(HomeBean.ResultBean.ListBean data, View v) {
        actionListener.onContentClick(data.getCmt_id());
    }

    /**
     * Taps on the row and on the content text both lead to onContentClick with the post id.
     */
    private void onItemClick(HomeBean.ResultBean.ListBean listBean, View v) {
        actionListener.onContentClick(listBean.getCmt_id());
    }

    /**
     * Fits 30 dp avatars into the screen width minus 80 dp, using integer division: at 1080 px
     * wide and density 3, (1080 - 240) / 90 = 9. The result is cached, but a result of 0 is
     * computed again on each call.
     */
    private int getMaxAvatarCount() {
        if (maxAvatarCount == 0) {
            maxAvatarCount = (screenSize.x - DensityUtils.dpToPx(context, 80.0F))
                    / DensityUtils.dpToPx(context, 30.0F);
            Logger.INSTANCE.logDebug("maxsize:" + maxAvatarCount);
        }
        return maxAvatarCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is a post (type 1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One row more than the post count, for the header; with no posts loaded, only the header
        // is shown.
        return listItems != null ? listItems.size() + 1 : 1;
    }

    //Listener
    public interface FriendActionListener {
        void onSuperPraiseClick(String userId, String cmtId, int superPraiseNum, int position, SuperPraiseView v);

        void onPraiseToggle(boolean isOn, String cmtId, String senderUid, int position, PraiseIconView v);

        void onAvatarClick(String uid, View v, View nickBar);

        void onContentClick(String cmtId);

        void onCommentClick(String cmtId, String msgType, String uid, int position);

        void onMessageClick();

        void onReplySubmit(String toUid, String cmtId, String msgId, String nickname, int position);

        void onCommentDelete(String msgId, String cmtId, int position);

        void onGiftClick(String userId, String cmtId, int position);

        /**
         * location is the SuperPraiseView's window position from getLocationInWindow, x first and
         * then y.
         */
        void onPraiseCountShown(int praiseCount, int[] location);

        void onPraiseCountDismissed();
    }

    public interface HomeListener {
        // 1 while the message header is shown or empty, 0 while it is hidden
        void onMessageVisibilityChanged(int state);

        /**
         * Receives the post id and the delete icon that was tapped.
         */
        void onDeleteClick(String id, View v);
    }

    /**
     * Loads only BannerBean entries, by their banner URL through Glide; any other path type leaves
     * the image view untouched.
     */
    public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof HomeBean.ResultBean.BannerBean) {
                Glide.with(context).load(((HomeBean.ResultBean.BannerBean) path).getBanner()).into(imageView);
            }
        }

    }

    /**
     * Its bind branch treats itemView as a WonderfulItemView and binds the post at position - 1.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        protected EmptyViewHolder() {
            super(null);
        }
    }

    /**
     * ButterKnife binds these views in the constructor through
     * HomeAdapter$HomeContentViewHolder_ViewBinding, so every id below must exist in
     * layout_friendsay_item.
     */
    static class HomeContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friendsay_avatar)
        ImageView ivFriendsayAvatar;
        @BindView(R.id.nb_friendsay_nickname)
        NickBar nbFriendsayNickname;
        @BindView(R.id.tv_friendsay_time)
        TextView tvFriendsayTime;
        @BindView(R.id.tv_friendsay_content)
        ExpandTextView tvFriendsayContent;
        @BindView(R.id.idvFriendImg)
        ImageDisplayView idvFriendImg;
        @BindView(R.id.ll_friendsay_add)
        LinearLayout llFriendsayAdd;
        @BindView(R.id.homeDeldteIv)
        ImageView homeDeldteIv;
        @BindView(R.id.tv_friendsay_addr)
        TextView tvFriendsayAddr;

        @BindView(R.id.ivHomeItemGift)
        ImageView ivHomeItemGift;
        @BindView(R.id.tv_friendsay_praise)
        TextView tvFriendsayPraise;
        @BindView(R.id.tvFriendSaySuperNum)
        TextView tvFriendSaySuperNum;
        @BindView(R.id.spv_friendsay_super)
        SuperPraiseView spvFriendsaySuper; //超级点赞
        @BindView(R.id.ll_friendsay_praise)
        LinearLayout llFriendsayPraise; //赞
        @BindView(R.id.iv_friendsay_praise)
        PraiseIconView ivFriendsayPraise;

        @BindView(R.id.tv_friendsay_comment)
        TextView tvFriendsayComment;
        @BindView(R.id.rv_friendsay_commentlist)
        RecyclerView rvFriendsayCommentlist;
        @BindView(R.id.rvHomeItemPraiseAvatar)
        RecyclerView rvHomeItemPraiseAvatar;
        @BindView(R.id.tv_friendsay_commentmore)
        TextView tvFriendsayCommentmore;
        @BindView(R.id.lHomeItemMore)
        ConstraintLayout lHomeItemMore;

        HomeContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Bound the same way from layout_home_message.
     */
    static class HomeMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_home_msg_content)
        TextView tvHomeMsgContent;
        @BindView(R.id.iv_home_msg_avatar)
        ImageView ivHomeMsgAvatar;

        HomeMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the Banner view that the banner branch of onBindViewHolder configures.
     */
    static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        protected HomeBannerViewHolder() {
            super(null);
        }

        @BindView(R.id.b_home_banner)
        Banner bHomeBanner;
    }
}
