/*
 * Feeds a RecyclerView that shows one comment thread. Position 0 is a header with the commenter's
 * avatar, name bar, time and text from the ResultBean, and every later position shows one reply,
 * so list index equals adapter position minus one. No rows appear until setData runs, and the
 * ReplyActionListener must be set before the user taps or long-presses text. Taps on names open a
 * profile screen, while taps and long presses on text go to the listener. Both touch listeners
 * share one pair of long-press fields.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.ClickSpanMovementMethod;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.bean.ReplyBean;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.view.NickBar;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds replies only; the header's data lives in resultBean, which is why adapter positions
     * are offset by one against this list.
     */
    private List<ReplyBean.ResultBean.ReplyMsgBean> replyMsgList;
    /**
     * The last ResultBean passed to setData; it supplies the header row and the comment and
     * message ids used by every reply row's callbacks.
     */
    private ReplyBean.ResultBean resultBean;
    private String currentUid;//当前用户uid

    public ReplyListAdapter(Context context, String currentUid) {
        this.context = context;
        this.currentUid = currentUid;
        // The check is always true here since fields start null; it guarantees the list exists
        // before setData or removeReplyAt.
        if (replyMsgList == null) {
            replyMsgList = new ArrayList<>();
        }
    }

    /**
     * Callbacks to the host screen: rawX and rawY are the screen coordinates of the touch that
     * triggered the long press, and edt_flag is true when the touched text was written by
     * currentUid.
     */
    public interface ReplyActionListener {
        /**
         * @param msg_id   回复id
         * @param cmt_id   评论id
         * @param tview    TextView
         */
        void onReplyLongPress(String content, String msg_id, String cmt_id, View tview, float rawX, float rawY, int position, boolean edt_flag);

        void onReplyClick(String fromuid, String cmt_id, String msg_id, String nickname);
    }

    private ReplyActionListener listener;

    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    //replace为true时,先清空现有数据,然后填入新数据,为false则追加数据
    public void setData(ReplyBean.ResultBean dataBean, boolean replace) {
        // resultBean is overwritten in both modes, so the header always shows the latest page's
        // comment; a null dataBean or a null reply list throws here.
        resultBean = dataBean;
        if (replace)
            replyMsgList.clear();
        replyMsgList.addAll(dataBean.getReply_msg());
        notifyDataSetChanged();
    }

    /**
     * position is an adapter position, so reply 0 sits at position 1; removing position 3 drops
     * list index 2 and animates row 3 out, while passing 0 would throw on index -1.
     */
    public void removeReplyAt(int position) {
        replyMsgList.remove(position - 1);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns type 0 only for position 0, the header.
        if (viewType == 0)
            return new ReplyListViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reply_head_item, parent, false));
        else
            return new ReplyListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reply_list_item, parent, false));
    }

    /**
     * Shared by the header and all reply rows: the time of the latest ACTION_DOWN and whether a
     * long press may still fire; a new ACTION_DOWN on any row resets both.
     */
    private long lastTouchTime = 0;
    private boolean longPressPending = false;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReplyListViewHolder1) {
            // The header comes only from resultBean: a non-empty remark overrides the nickname,
            // and create_time is taken as seconds because it is compared with the current millis
            // divided by 1000, so a non-numeric value makes Long.parseLong throw.
            ImageLoader.loadImage(context, resultBean.getHeader_img(), ((ReplyListViewHolder1) holder).ivReplyHeadAvatar);
            ((ReplyListViewHolder1) holder).nbReplyHeadName.setIsCeo(resultBean.getIs_boss() == 1);
            ((ReplyListViewHolder1) holder).nbReplyHeadName.setNickText(TextUtils.isEmpty(resultBean.getRemark()) ? resultBean.getNickname() : resultBean.getRemark());
            ((ReplyListViewHolder1) holder).nbReplyHeadName.setIsOfficial(MyConstant.OFFICIAL_UID.equals(resultBean.getFromuid()));
            ((ReplyListViewHolder1) holder).nbReplyHeadName.setVipForGender(resultBean.getVip_grade(), "0".equals(resultBean.getSex()), true);
            ((ReplyListViewHolder1) holder).tvReplyHeadDate.setText(TimeUtils.getSayTime(Long.parseLong(resultBean.getCreate_time()), System.currentTimeMillis() / 1000));
            ((ReplyListViewHolder1) holder).tvReplyHeadContent.setText(resultBean.getComment_content());
            ((ReplyListViewHolder1) holder).tvReplyHeadContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the comment text asks the host to reply to the comment's author with
                    // its cmt_id and msg_id.
                    listener.onReplyClick(resultBean.getFromuid(), resultBean.getCmt_id(), resultBean.getMsg_id(), resultBean.getNickname());
                }
            });
            ((ReplyListViewHolder1) holder).ivReplyHeadAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", resultBean.getFromuid()));
                }
            });
            ((ReplyListViewHolder1) holder).tvReplyHeadContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener returns false unless a long press fires, so ordinary taps still
                    // reach the click listener set above.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = System.currentTimeMillis();
                            longPressPending = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            // a release before the long-press timeout cancels the press
                            if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getLongPressTimeout()) {
                                longPressPending = false;
                            }
                            break;
                    }

                    // A long press is detected on the first event after the timeout, such as
                    // ACTION_MOVE or the release of a finger held still.
                    if (longPressPending && System.currentTimeMillis() - lastTouchTime > ViewConfiguration.getLongPressTimeout()) {// 判定为长按
                        // Cleared before calling out so that later events of the same gesture do
                        // not fire it again.
                        longPressPending = false;
                        // Passes the bound position, which is 0 for the header, and passes
                        // getReply_id as the message id.
                        listener.onReplyLongPress(resultBean.getComment_content(), resultBean.getReply_id(), resultBean.getCmt_id(), ((ReplyListViewHolder1) holder).tvReplyHeadContent, event.getRawX(), event.getRawY(), position, resultBean.getFromuid().equals(currentUid));
                        return true;
                    }
                    return false;
                }
            });
        } else if (holder instanceof ReplyListViewHolder) {
            // The index is shifted by one past the header row.
            final ReplyBean.ResultBean.ReplyMsgBean bean = replyMsgList.get(position - 1);

            // As in the header, a non-empty remark replaces the nickname for both the sender and
            // the addressee.
            final String from_nickname = TextUtils.isEmpty(bean.getRemark()) ? bean.getFrom_nickname() : bean.getRemark();
            final String to_nickname = TextUtils.isEmpty(bean.getToremark()) ? bean.getTo_nickname() : bean.getToremark();

            // The text is the sender name, the two characters of 回复, the addressee name, a colon
            // and two spaces, then the message, and the span offsets below rely on exactly this
            // layout. With from "Ann", to "Bo" and message "hi", the content is 12 characters
            // long, so the sender span is 0 to 3, the addressee span 5 to 7 and the message span
            // 10 to 12.
            final String content = String.format("%s回复%s:  %s", from_nickname, to_nickname, bean.getReply_msg());
            SpannableString replyString = new SpannableString(content);
            // The sender's name opens that user's profile and is drawn blue without an underline.
            replyString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", bean.getFromuid()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3688ff"));
                }
            }, 0, from_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The addressee span starts after the sender name plus the two characters of 回复 and
            // opens the addressee's profile.
            replyString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", bean.getTouid()));

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3688ff"));
                }
            }, from_nickname.length() + 2, from_nickname.length() + 2 + to_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The message span starts at the content length minus the message length, so it covers
            // exactly the message; tapping it replies to this reply's sender within the same
            // comment.
            replyString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onReplyClick(bean.getFromuid(), resultBean.getCmt_id(), resultBean.getMsg_id(), bean.getFrom_nickname());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#666666"));
                }
            }, content.length() - bean.getReply_msg().length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ReplyListViewHolder) holder).tvReplyLsitContent.setText(replyString);

            //长按监听
            ((ReplyListViewHolder) holder).tvReplyLsitContent.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Unlike the header, ACTION_UP always clears the flag before the check, so a
                    // release never fires the long press here; only a later event such as
                    // ACTION_MOVE past the timeout can. Returning false leaves the event to the
                    // movement method, so the spans still get their taps.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = System.currentTimeMillis();
                            longPressPending = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            longPressPending = false;
                            break;
                    }

                    if (longPressPending && System.currentTimeMillis() - lastTouchTime > ViewConfiguration.getLongPressTimeout()) {
                        // 防止重复触发
                        longPressPending = false;
                        // getAdapterPosition gives the row's current position, which stays correct
                        // after removeReplyAt shifts rows without rebinding them.
                        listener.onReplyLongPress(bean.getReply_msg(), bean.getReply_id(), resultBean.getCmt_id(), ((ReplyListViewHolder) holder).tvReplyLsitContent, event.getRawX(), event.getRawY(), holder.getAdapterPosition(), bean.getFromuid().equals(currentUid));
                    }
                    return false;
                }
            });
            ((ReplyListViewHolder) holder).tvReplyLsitContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
    }

    @Override
    public int getItemCount() {
        // There are no rows before setData; afterwards there is one header plus one row per reply,
        // so an empty reply list still shows the header.
        if (resultBean != null)
            return replyMsgList != null ? replyMsgList.size() + 1 : 1;
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the header type and every other position to the reply type, matching
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    /**
     * A reply row whose single TextView holds the span-formatted reply.
     */
    static class ReplyListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reply_lsit_content)
        TextView tvReplyLsitContent;

        ReplyListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The header row for the comment that the replies belong to.
     */
    static class ReplyListViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_reply_head_avatar)
        ImageView ivReplyHeadAvatar;
        @BindView(R.id.nb_reply_head_name)
        NickBar nbReplyHeadName;
        @BindView(R.id.tv_reply_head_date)
        TextView tvReplyHeadDate;
        @BindView(R.id.tv_reply_head_content)
        TextView tvReplyHeadContent;

        ReplyListViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
