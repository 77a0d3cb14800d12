/*
 * Drives a single RecyclerView that shows one post's details. Row 0 is the post itself and row 1
 * is the comment/praise tab bar. Every later row is a comment, a praise, or a single placeholder
 * while the selected list has not been loaded. The mode field is both the selected tab and the
 * view type returned for list rows, so getItemCount, getItemViewType and onCreateViewHolder all
 * depend on it. Data arrives through setDetails, addComments and addPraises, and each of these
 * triggers a full refresh; nothing is shown until details are set. Taps are reported outward
 * through CircleDetailsListener; the adapter itself only switches tabs, updates the super-praise
 * count and opens the super-praise list screen.
 */
package com.soldavio.six.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.constraint.Guideline;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.CommentAndPraiseBean;
import com.soldavio.six.bean.CommentBean;
import com.soldavio.six.bean.SuperPraiseBean;
import com.soldavio.six.bean.WonderfulDetailsBean;
import com.soldavio.six.ui.activity.superPraiseDetails.SuperPraiseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PollController;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.ImageDisplayView;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.PraiseIconView;
import com.soldavio.six.view.SuperPraiseView;
import com.soldavio.six.view.layoutManager.PraiseAvatarLayoutManager;
import com.soldavio.six.weigets.MyExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The host supplies this callback set through setListener; rows report avatar, comment, praise
     * and super-praise actions here and leave the real handling to the host.
     */
    public interface CircleDetailsListener {
        void onAvatarClick(String uid);

        void onCommentClick(String uid, String msgId, String nickname, int position);

        void onMessageClick(String toUid, String cmtId);

        /**
         * type is 1 when the long press comes from a top-level comment; reply rows pass on
         * whatever value the reply adapter supplies.
         */
        void onCommentContentLongPress(String content, String msgId, String cmtId,
                                       View clickedView, int position, boolean isMe, int type);

        void onReplyMoreClick(String cmtId, String msgId, String replyCount, int position);

        void onPraiseToggle(boolean isPraised, PraiseIconView clickedView);

        void onSuperPraiseRequested();

        /**
         * Called on each poll tick with the running count, together with the SuperPraiseView so
         * the host can update it.
         */
        void onSuperPraiseCountChanged(String toUid, String cmtId, int pollCount, SuperPraiseView clickedView);

        /**
         * position holds the super-praise view's x and y in window coordinates, as filled by
         * getLocationInWindow in onRetry.
         */
        void onSuperPraiseLocated(int pollCount, int[] position);
    }

    private static final int CONTENT_TYPE = 0;
    private static final int TITLE_TYPE = 1;
    /**
     * PRAISE_TYPE and COMMENT_TYPE also serve as the mode values, so getItemViewType can return
     * mode directly for list rows, and onCreateViewHolder's default branch receives PRAISE_TYPE.
     */
    private static final int PRAISE_TYPE = 4;
    private static final int COMMENT_TYPE = 3;
    /**
     * View type of the placeholder row shown while the selected list is still null.
     */
    private static final int EMPTY_TYPE = 5;
    private Activity activity;
    private WonderfulDetailsBean.ResultBean details;
    /**
     * Null means not loaded yet, which makes the adapter show the placeholder row; the first
     * addPraises call creates the list.
     */
    private List<CommentAndPraiseBean.ResultBean> praiseList;
    /**
     * Follows the same null-means-unloaded rule, is filled by addComments, and is edited by index
     * through replaceComment and removeComment.
     */
    private List<CommentBean.ResultBean> commentList;
    /**
     * Starts on the comment tab; it changes through setMode or through the tab RadioGroup.
     */
    private int mode = COMMENT_TYPE;
    private Point screenSize;
    /**
     * Zero means not computed yet; getMaxAvatarCount fills it lazily.
     */
    private int maxAvatarCount;
    private CircleDetailsListener listener;
    private String publisherUid = "";
    /**
     * Copied from details on every header bind and read back by onContentPraiseClick, so it
     * reflects the post as last bound, not clicks made since then.
     */
    private boolean isPraised = false;
    /**
     * Must be non-null, because equals is called on it when the super-praise view is bound.
     */
    private String myUid;

    /**
     * screenSize sizes the image grid and the super-praise avatar strip; myUid marks which post
     * and which comments belong to the current user.
     */
    public CircleDetailsAdapter(Activity activity, Point screenSize, String myUid) {
        this.activity = activity;
        this.screenSize = screenSize;
        this.myUid = myUid;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Rows from index 2 onward use this value as their view type, and only COMMENT_TYPE or
     * PRAISE_TYPE map to list layouts. No refresh is triggered here.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(CircleDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * details must be non-null because its uid is read at once. Until this runs, getItemCount
     * returns 0, so no rows are created.
     */
    public void setDetails(WonderfulDetailsBean.ResultBean details) {
        this.details = details;
        publisherUid = details.getUid();
        notifyDataSetChanged();
    }

    /**
     * isAdd true appends a page and false replaces the list; list must be non-null for addAll.
     * Even an empty list makes praiseList non-null, which removes the placeholder row and brings
     * the count to 2.
     */
    public void addPraises(List<CommentAndPraiseBean.ResultBean> list, boolean isAdd) {
        if (praiseList == null)
            praiseList = new ArrayList<>();
        if (!isAdd)
            praiseList.clear();
        praiseList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Follows the same append-or-replace rule as addPraises; for example, two pages of 10 loaded
     * with isAdd true give 20 + 2 = 22 rows in comment mode.
     */
    public void addComments(List<CommentBean.ResultBean> list, boolean isAdd) {
        if (commentList == null)
            commentList = new ArrayList<>();
        if (!isAdd)
            commentList.clear();
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position is an index into commentList, not an adapter position (adapter row = index + 2).
     * The list must already exist and the index must be in range, or this throws.
     */
    public void replaceComment(CommentBean.ResultBean newComment, int position) {
        commentList.set(position, newComment);
        notifyDataSetChanged();
    }

    /**
     * Later indexes shift down after the removal; the full refresh rebinds the rows, so their
     * click handlers capture the new indexes.
     */
    public void removeComment(int position) {
        commentList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Each row type maps to its own layout; PRAISE_TYPE has no explicit case and falls to the
     * default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_TYPE:
                return new CircleDetailsEmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_empty_list_item, parent, false));
            case CONTENT_TYPE:
                return new CircleDetailsContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_details_content, parent, false));
            case TITLE_TYPE:
                return new CircleDetailsTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_details_title, parent, false));
            case COMMENT_TYPE:
                return new CircleDetailsCommentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_comment_list_item, parent, false));
            default:
                return new CircleDetailsPraiseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_praise_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the first two rows are the content and the tab title, list items follow
        if (holder instanceof CircleDetailsContentViewHolder) {
            bindContentHolder((CircleDetailsContentViewHolder) holder);
        } else if (holder instanceof CircleDetailsTitleViewHolder) {
            bindTitleHolder((CircleDetailsTitleViewHolder) holder);
        } else if (holder instanceof CircleDetailsPraiseViewHolder) {
            // Adapter position 2 reads list index 0; the holder type decides which list the index
            // refers to.
            bindPraiseHolder((CircleDetailsPraiseViewHolder) holder, position - 2);
        } else if (holder instanceof CircleDetailsCommentViewHolder) {
            bindCommentHolder((CircleDetailsCommentViewHolder) holder, position - 2);
        } else if (holder instanceof CircleDetailsEmptyViewHolder) {
            bindEmptyHolder((CircleDetailsEmptyViewHolder) holder);
        }
    }

    private void bindEmptyHolder(CircleDetailsEmptyViewHolder holder) {
        // The message depends only on mode: one text for the praise tab and the other for the
        // comment tab.
        holder.tvEmptyListContent.setText(mode == PRAISE_TYPE
                ? "还没有人为此动态点赞哦~~" : "还没有人评论此动态哦，快来抢占沙发吧~~");
    }

    /**
     * Fills one comment row from commentList.get(position); a null entry returns early and leaves
     * the row's previous content in place.
     */
    private void bindCommentHolder(CircleDetailsCommentViewHolder holder, int position) {
        CommentBean.ResultBean bean = commentList.get(position);
        if (bean == null)
            return;
        ImageLoader.loadImage(activity, bean.getHeader_img(), holder.ivCommentAvatar);
        // A remark, when set, takes priority over the commenter's nickname.
        holder.nbCommentNick.setNickText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
        holder.nbCommentNick.setIsCeo(bean.getIs_boss() == 1);
        // Official status for comments is keyed on the sender uid, while praise rows and the post
        // header compare a phone number.
        holder.nbCommentNick.setIsOfficial(MyConstant.OFFICIAL_UID.equals(bean.getFromuid()));
        holder.nbCommentNick.setVipForGender(bean.getVip_grade(), "0".equals(bean.getSex()), true);
        // create_time must parse as a long or this throws NumberFormatException; the current time
        // is passed in whole seconds.
        holder.tvCommentDate.setText(TimeUtils.getSayTime(Long.parseLong(bean.getCreate_time()),
                System.currentTimeMillis() / 1000));
        holder.etvCommentContent.setText(bean.getComment_content());
        // The reply section shows only when reply_msg has at least one element; otherwise it is
        // set to GONE so a recycled row collapses.
        if (bean.getReply_msg() != null && bean.getReply_msg().size() > 0) {
            holder.llCommentReply.setVisibility(View.VISIBLE);
            // A new ReplyAdapter is built on every bind, carrying the comment's ids, its list
            // index and myUid.
            ReplyAdapter replyAdapter = new ReplyAdapter(activity, bean.getCmt_id(), bean.getMsg_id(), position, myUid);
            // Reply actions are forwarded to the host: the click drops cmtId and the long press
            // drops the touch coordinates, and both keep the reply's own index.
            replyAdapter.setOnReplyActionListener(new CommentListAdapter.CommentListListener() {
                @Override
                public void onCommentClick(String uid, String cmtId, String msgId, String nick, int indexPosition) {
                    if (CircleDetailsAdapter.this.listener != null)
                        CircleDetailsAdapter.this.listener.onCommentClick(uid, msgId, nick, indexPosition);
                }

                @Override
                public void onCommentLongPress(String mMsg, String msgId, String cmtId, View view, float x, float y, int indexPosition, boolean isMe, int type) {
                    if (CircleDetailsAdapter.this.listener != null)
                        CircleDetailsAdapter.this.listener.onCommentContentLongPress(mMsg, msgId, cmtId, view, indexPosition, isMe, type);
                }
            });
            holder.rvCommentReply.setLayoutManager(new LinearLayoutManager(activity));
            holder.rvCommentReply.setAdapter(replyAdapter);
            replyAdapter.setReplies(bean.getReply_msg());
            // The label uses the bean's reply_num string as received, not the size of reply_msg.
            holder.tvCommentMore.setText(String.format("共%s条回复", bean.getReply_num()));
        } else {
            holder.llCommentReply.setVisibility(View.GONE);
        }
        // Listeners are reset on every bind so a recycled row reports the comment it currently
        // shows; the lambdas capture bean and the list index.
        holder.ivCommentAvatar.setOnClickListener(v -> onCommentAvatarClick(bean, v));
        holder.etvCommentContent.getContentText().setOnClickListener(v -> onCommentContentClick(bean, position, v));
        // Click and long-click attach to MyExpandTextView's inner content text view, not to the
        // whole widget.
        holder.etvCommentContent.getContentText().setOnLongClickListener(v -> onCommentContentLongClick(bean, holder, position, v));
        holder.tvCommentMore.setOnClickListener(v -> onCommentMoreClick(bean, position, v));
    }

    private void onCommentAvatarClick(CommentBean.ResultBean bean, View v) {
        if (listener != null)
            listener.onAvatarClick(bean.getFromuid());
    }

    private void onCommentContentClick(CommentBean.ResultBean bean, int position, View v) {
        if (listener != null)
            listener.onCommentClick(bean.getFromuid(), bean.getMsg_id(), bean.getNickname(), position);
    }

    /**
     * Returns true so the long press is consumed and no ordinary click follows. isMe compares the
     * sender uid with myUid and needs a non-null sender uid.
     */
    private boolean onCommentContentLongClick(CommentBean.ResultBean bean, CircleDetailsCommentViewHolder holder,
                                              int position, View v) {
        if (listener != null)
            listener.onCommentContentLongPress(bean.getComment_content(), bean.getMsg_id(), bean.getCmt_id(),
                    holder.etvCommentContent.getContentText(), position, bean.getFromuid().equals(myUid), 1);
        return true;
    }

    private void onCommentMoreClick(CommentBean.ResultBean bean, int position, View v) {
        if (listener != null)
            listener.onReplyMoreClick(bean.getCmt_id(), bean.getMsg_id(), bean.getReply_num(), position);
    }

    /**
     * Praise rows follow the comment pattern without a reply section; create_time must be numeric,
     * and official status is checked by phone number.
     */
    private void bindPraiseHolder(CircleDetailsPraiseViewHolder holder, int position) {
        CommentAndPraiseBean.ResultBean bean = praiseList.get(position);
        if (bean == null)
            return;
        ImageLoader.loadImage(activity, bean.getHeader_img(), holder.ivPraiseAvatar);
        holder.nbPraiseNick.setNickText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
        holder.nbPraiseNick.setIsCeo(bean.getIs_boss() == 1);
        holder.nbPraiseNick.setIsOfficial(MyConstant.OFFICIAL_PHONE.equals(bean.getPhone()));
        holder.nbPraiseNick.setVipForGender(bean.getVip_grade(), "0".equals(bean.getSex()), true);
        holder.tvPraiseTime.setText(TimeUtils.getSayTime(Long.parseLong(bean.getCreate_time()),
                System.currentTimeMillis() / 1000));
        holder.ivPraiseAvatar.setOnClickListener(v -> onPraiseAvatarClick(bean, v));
    }

    private void onPraiseAvatarClick(CommentAndPraiseBean.ResultBean bean, View v) {
        if (listener != null)
            listener.onAvatarClick(bean.getUid());
    }

    /**
     * Re-attaches the checked-change listener on each bind; the listener, not this method, changes
     * mode.
     */
    private void bindTitleHolder(CircleDetailsTitleViewHolder holder) {
        holder.rgCircleDetailsTit.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
    }

    /**
     * Any id other than the two tab buttons leaves mode unchanged but still refreshes. For
     * example, checking the praise button sets mode to 4, after which getItemCount counts
     * praiseList.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbCircleDetailsTitComment:
                mode = COMMENT_TYPE;
                break;
            case R.id.rbCircleDetailsTitPraise:
                mode = PRAISE_TYPE;
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Reached only when details is set, because getItemCount returns 0 otherwise. Media and
     * visibility are reset in both directions so a recycled header shows no stale data.
     */
    private void bindContentHolder(CircleDetailsContentViewHolder holder) {
        ImageLoader.loadImage(activity, details.getPublish_header_img(), holder.ivCircleDetailsContentAvatar);
        holder.nbCircleDetailsContentNick.setNickText(TextUtils.isEmpty(details.getRemark())
                ? details.getPublish_nickname() : details.getRemark());
        holder.nbCircleDetailsContentNick.setIsOfficial(MyConstant.OFFICIAL_PHONE.equals(details.getPublish_phone()));
        holder.nbCircleDetailsContentNick.setVipForGender(details.getVip_grade(), "0".equals(details.getPublish_sex()), true);
        holder.nbCircleDetailsContentNick.setIsCeo(1 == details.getIs_boss());
        // say_T must parse as a long; it is compared against the current time in seconds.
        holder.tvCircleDetailsContentTime.setText(TimeUtils.getSayTime(Long.parseLong(details.getSay_T()),
                System.currentTimeMillis() / 1000));
        holder.tvCircleDetailsContentStr.setText(details.getContent());
        // Old images and video are cleared first so a recycled holder never mixes media from two
        // posts.
        holder.idvCircleDetailsContentMultimedia.clearImages();
        holder.idvCircleDetailsContentMultimedia.clearVideo();
        // tags 4 and 5 are video posts, the rest show images
        if ("4".equals(details.getSay_tag()) || "5".equals(details.getSay_tag())) {
            holder.idvCircleDetailsContentMultimedia.setVideo(activity, details.getCover_img(), details.getSay_video(), details.getCmt_id());
        } else if (!TextUtils.isEmpty(details.getSay_img())) {
            // say_img is a comma-separated list; for "a.jpg,b.jpg", two paths go to setImages
            // along with screenSize for sizing.
            holder.idvCircleDetailsContentMultimedia.setImages(details.getSay_img().split(","), screenSize);
        }
        if (!TextUtils.isEmpty(details.getAddr())) {
            holder.tvCircleDetailsContentAddr.setVisibility(View.VISIBLE);
            holder.tvCircleDetailsContentAddr.setText(details.getAddr());
        } else {
            holder.tvCircleDetailsContentAddr.setVisibility(View.GONE);
        }
        // The gift icon is hidden only when is_have_gift is exactly "0"; any other value,
        // including null, shows it.
        holder.ivCircleDetailsContentGift.setVisibility("0".equals(details.getIs_have_gift()) ? View.GONE : View.VISIBLE);
        holder.tvCircleDetailsContentPraiseNum.setText(details.getLike_num());
        // Only the exact string "already_point_like" counts as praised; the result is kept in
        // isPraised for onContentPraiseClick.
        isPraised = "already_point_like".equals(details.getIs_point_like());
        holder.pivCircleDetailsContentPraise.setSelected(isPraised);
        holder.pivCircleDetailsContentPraise.setParentLayout(holder.llCircleDetailsContentPraise);
        // Both the avatar strip and its "more" label disappear when there are no super-praise
        // users, whether the list is null or empty.
        if (details.getSuper_praise_user() == null || details.getSuper_praise_user().size() == 0) {
            holder.tvCircleDetailsContentMore.setVisibility(View.GONE);
            holder.rvCircleDetailsContentPraiseList.setVisibility(View.GONE);
        } else {
            holder.rvCircleDetailsContentPraiseList.setVisibility(View.VISIBLE);
            // The strip adapter receives the avatar cap from getMaxAvatarCount, which is derived
            // from the screen width.
            SuperPraiseAvatarAdapter superPraiseAvatarAdapter = new SuperPraiseAvatarAdapter(
                    details.getSuper_praise_user(),
                    getMaxAvatarCount());
            holder.rvCircleDetailsContentPraiseList.setLayoutManager(
                    new PraiseAvatarLayoutManager(activity));
            holder.rvCircleDetailsContentPraiseList.setAdapter(superPraiseAvatarAdapter);
            holder.tvCircleDetailsContentMore.setVisibility(View.VISIBLE);
            // Taps on a strip item go to onSuperPraiseItemClick, which reports that user through
            // onAvatarClick.
            superPraiseAvatarAdapter.setOnItemChildClickListener((adapter, view, position) -> onSuperPraiseItemClick(adapter,view,position));
        }
        holder.tvCircleDetailsContentCommentNum.setText(details.getReply_num());
        holder.spvCircleDetailsContentSuper.setSelected(details.getIs_point_super_praise() == 1);

        // Two fields feed the counters: super_praise_count is formatted for the "more" label,
        // while super_praise_num is shown as-is beside the icon and is the base that onRetry adds
        // to.
        String superPraiseNum = AppUtils.formatCount(details.getSuper_praise_count());
        holder.tvCircleDetailsContentSuperNum.setText(details.getSuper_praise_num());
        SpannableString spannableString = new SpannableString("超级赞  " + superPraiseNum + "人");
        // Only the formatted count inside the label is colored.
        AppUtils.setColorSpan(spannableString, superPraiseNum, "#ffc230");
        holder.tvCircleDetailsContentMore.setText(spannableString);
        // setMe is true when the current user published the post; myUid must be non-null here.
        holder.spvCircleDetailsContentSuper.setMe(myUid.equals(details.getUid()));
        // Links the SuperPraiseView to the host: activation and each tick are forwarded, and
        // onRetry updates the view here.
        holder.spvCircleDetailsContentSuper.setPraiseCountListener(new PollController.PollListener() {
            @Override
            public void onActivated() {
                if (listener != null)
                    listener.onSuperPraiseRequested();
            }

            @Override
            public void onTick(int pollCount) {
                if (listener != null)
                    listener.onSuperPraiseCountChanged(details.getUid(), details.getCmt_id(), pollCount,
                            holder.spvCircleDetailsContentSuper);
            }

            @Override
            public void onRetry(int pollCount) {
                int[] location = new int[2];
                holder.spvCircleDetailsContentSuper.getLocationInWindow(location);
                if (listener != null)
                    listener.onSuperPraiseLocated(pollCount, location);
                // onRetry leaves the icon selected and never deselects it.
                if (!holder.spvCircleDetailsContentSuper.isSelected())
                    holder.spvCircleDetailsContentSuper.setSelected(true);
                // Shows the stored count plus the polled count; with super_praise_num "12" and
                // pollCount 3, the label reads 15.
                holder.tvCircleDetailsContentSuperNum.setText(
                        "" + (pollCount + AppUtils.safeParseInt(details.getSuper_praise_num())));
            }
        });
        holder.llCircleDetailsContentPraise.setOnClickListener(v -> onContentPraiseClick(holder, v));
        holder.llCircleDetailsContentComment.setOnClickListener(v -> onCommentClick(v));
        holder.ivCircleDetailsContentGift.setOnClickListener(v -> onGiftClick(v));
        // Opens the super-praise user list for this post, passing its cmt_id under the "cmtId"
        // extra.
        holder.tvCircleDetailsContentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SuperPraiseActivity.class).putExtra("cmtId", details.getCmt_id()));
            }
        });

    }

    /**
     * Items in the strip adapter are expected to be SuperPraiseBean.ResultBean; the cast throws
     * ClassCastException for any other item type.
     */
    private void onSuperPraiseItemClick(BaseQuickAdapter adapter, View v, int position) {
        SuperPraiseBean.ResultBean bean =
                (SuperPraiseBean.ResultBean)adapter.getItem(position);
        if (listener != null)
            listener.onAvatarClick(bean.getUid());
    }

    /**
     * Passes the praise state as of the last header bind, together with the icon, so the host can
     * act on it.
     */
    private void onContentPraiseClick(CircleDetailsContentViewHolder holder, View v) {
        if (listener != null)
            listener.onPraiseToggle(isPraised, holder.pivCircleDetailsContentPraise);
    }

    /**
     * This is a comment on the post itself: "0", an empty nickname and -1 stand in the places of a
     * comment's msgId, nickname and row index.
     */
    private void onCommentClick(View v) {
        if (listener != null)
            listener.onCommentClick(details.getUid(), "0", "", -1);
    }

    /**
     * Reports the publisher uid and the post's cmt_id to the host.
     */
    private void onGiftClick(View v) {
        listener.onMessageClick(details.getUid(), details.getCmt_id());
    }

    /**
     * Uses integer division: if dpToPx gives 240 px for 80 dp and 90 px for 30 dp, a 1080 px wide
     * screen fits (1080 - 240) / 90 = 9 avatars. A result of 0 is recomputed on each call, because
     * 0 also marks the value as unset.
     */
    private int getMaxAvatarCount() {
        if (maxAvatarCount == 0) {
            maxAvatarCount = (screenSize.x - DensityUtils.dpToPx(activity, 80.0F)) / DensityUtils.dpToPx(activity, 30.0F);
            Logger.INSTANCE.logDebug("maxsize:" + maxAvatarCount);
        }
        return maxAvatarCount;
    }

    @Override
    public int getItemCount() {
        // while the list is not loaded yet a single empty row follows the two header rows
        if (mode == PRAISE_TYPE) {
            // With details set and 5 praises loaded this returns 7; with praiseList null it
            // returns 3 (header, tabs and placeholder); an empty list gives 2 and no placeholder.
            return details == null ? 0 : praiseList == null ? 3 : praiseList.size() + 2;
        } else {
            // Applies the same rule to commentList whenever mode is not PRAISE_TYPE.
            return details == null ? 0 : commentList == null ? 3 : commentList.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For rows 2 and later the selected list decides: null gives EMPTY_TYPE, otherwise mode
        // itself (3 or 4) is the view type.
        switch (position) {
            case 0:
                return CONTENT_TYPE;
            case 1:
                return TITLE_TYPE;
            default:
                return mode == PRAISE_TYPE
                        ? praiseList == null ? EMPTY_TYPE : mode
                        : commentList == null ? EMPTY_TYPE : mode;
        }
    }


    /**
     * Header row holder; the matching _ViewBinding class fills its fields when ButterKnife.bind
     * runs in the constructor.
     */
    static class CircleDetailsContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCircleDetailsContentAvatar)
        ImageView ivCircleDetailsContentAvatar;
        @BindView(R.id.nbCircleDetailsContentNick)
        NickBar nbCircleDetailsContentNick;
        @BindView(R.id.glGap1)
        Guideline glGap1;
        @BindView(R.id.tvCircleDetailsContentTime)
        TextView tvCircleDetailsContentTime;
        @BindView(R.id.tvCircleDetailsContentStr)
        TextView tvCircleDetailsContentStr;
        @BindView(R.id.idvCircleDetailsContentMultimedia)
        ImageDisplayView idvCircleDetailsContentMultimedia;
        @BindView(R.id.tvCircleDetailsContentAddr)
        TextView tvCircleDetailsContentAddr;
        @BindView(R.id.ivCircleDetailsContentGift)
        ImageView ivCircleDetailsContentGift;
        @BindView(R.id.tvCircleDetailsContentCommentNum)
        TextView tvCircleDetailsContentCommentNum;
        @BindView(R.id.llCircleDetailsContentComment)
        LinearLayout llCircleDetailsContentComment;
        @BindView(R.id.pivCircleDetailsContentPraise)
        PraiseIconView pivCircleDetailsContentPraise;
        @BindView(R.id.tvCircleDetailsContentPraiseNum)
        TextView tvCircleDetailsContentPraiseNum;
        @BindView(R.id.llCircleDetailsContentPraise)
        LinearLayout llCircleDetailsContentPraise;
        @BindView(R.id.spvCircleDetailsContentSuper)
        SuperPraiseView spvCircleDetailsContentSuper;
        @BindView(R.id.tvCircleDetailsContentSuperNum)
        TextView tvCircleDetailsContentSuperNum;
        @BindView(R.id.llCircleDetailsContentSuper)
        LinearLayout llCircleDetailsContentSuper;
        @BindView(R.id.rvCircleDetailsContentPraiseList)
        RecyclerView rvCircleDetailsContentPraiseList;
        @BindView(R.id.tvCircleDetailsContentMore)
        TextView tvCircleDetailsContentMore;

        CircleDetailsContentViewHolder(View view) {
            super(view);
            // bind runs after super(view) and before any adapter bind, so the required fields are
            // set by the time the row is first filled.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Tab row holder; the adapter uses only the RadioGroup.
     */
    static class CircleDetailsTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbCircleDetailsTitComment)
        RadioButton rbCircleDetailsTitComment;
        @BindView(R.id.rbCircleDetailsTitPraise)
        RadioButton rbCircleDetailsTitPraise;
        @BindView(R.id.rgCircleDetailsTit)
        RadioGroup rgCircleDetailsTit;

        CircleDetailsTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class CircleDetailsPraiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_praise_avatar)
        ImageView ivPraiseAvatar;
        @BindView(R.id.nb_praise_nick)
        NickBar nbPraiseNick;
        @BindView(R.id.tvPraiseTime)
        TextView tvPraiseTime;

        CircleDetailsPraiseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Comment row holder; llCommentReply is the part that is shown or hidden depending on whether
     * the comment has replies.
     */
    static class CircleDetailsCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_avatar)
        ImageView ivCommentAvatar;
        @BindView(R.id.tv_comment_date)
        TextView tvCommentDate;
        @BindView(R.id.nb_comment_nick)
        NickBar nbCommentNick;
        @BindView(R.id.etv_comment_content)
        MyExpandTextView etvCommentContent;
        @BindView(R.id.rv_comment_reply)
        RecyclerView rvCommentReply;
        @BindView(R.id.tv_comment_more)
        TextView tvCommentMore;
        @BindView(R.id.ll_comment_reply)
        LinearLayout llCommentReply;

        CircleDetailsCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Placeholder row holder whose single text view bindEmptyHolder fills.
     */
    static class CircleDetailsEmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEmptyListContent)
        TextView tvEmptyListContent;

        CircleDetailsEmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
