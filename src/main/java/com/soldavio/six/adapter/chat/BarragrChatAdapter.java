/*
 * Shows one chat conversation's messages as a RecyclerView list with two row kinds, chosen by each
 * message's ext msg_type: "2" gives an interaction row, and any other value gives a card or
 * barrage row. Messages come from the Hyphenate conversation. On construction and on each update,
 * a message with a non-empty msg_card_begintime that is six or more minutes old is deleted from
 * both the list and the conversation, unless both public flags are non-empty and one of them is
 * "1". Binding fetches each row's user by ext phone and caches the result in usersByPhone. The
 * "want to know" button is enabled only when the friend and blocked phone lists, loaded in the
 * background, are both present. Button taps go back through BarrageActionListener, and avatar taps
 * open the user's profile page.
 */
package com.soldavio.six.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.soldavio.six.R;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.view.GradualChange1Textview;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UpRoundImageView1;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BarragrChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int mode;

    private Context context;

    private String nickname;
    /**
     * Overwritten by every lookup result from any row, so it holds whichever user arrived last,
     * not necessarily the user of the row being bound.
     */
    private UserInfo currentUserInfo;
    /**
     * Cache keyed by the ext phone as a string. Lookups fill it, binding reads it to decide the
     * button state, and avatar and button taps read it again at tap time.
     */
    private final Map<String, UserInfo> usersByPhone = new HashMap<>();
    private EMConversation conversation;
    private List<EMMessage> messages;
    /**
     * Current user's id from preferences, compared with a row user's uid so that a user cannot ask
     * to get to know themselves.
     */
    public String userId;
    private BarrageActionListener listener;
    /**
     * Null means the list has not loaded yet; refresh sets it back to null. A button is enabled
     * only while both this list and blockedPhones are non-null.
     */
    private List<String> friendPhones;
    private List<String> blockedPhones;

    /**
     * Gets or creates (the true flag) the one-to-one chat conversation and takes all of its
     * messages. It prunes expired messages before the first bind and starts loading both contact
     * lists, which bind the rows again once both arrive.
     */
    public BarragrChatAdapter(String conversationId, Context context, int mode, BarrageActionListener listener) {
        this.nickname = (String) SharedPrefsUtils.getValue(context, "nickname", "");
        this.userId = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EMConversation.EMConversationType.Chat, true);
        messages = conversation.getAllMessages();
        removeExpiredMessages();
        reloadContacts(false);
    }

    /**
     * The passed list becomes the adapter's list: new messages first, then the previous ones
     * appended behind them. Example: current [c1, c2] and msgs [n1] give [n1, c1, c2], which is
     * then pruned. Null empties the current list instead, and every path redraws all rows.
     */
    public void updateMessages(List<EMMessage> msgs) {
        if (msgs != null) {
            List<EMMessage> allmessages = messages;
            messages = msgs;
            messages.addAll(allmessages);
            removeExpiredMessages();
        } else {
            if (messages != null && messages.size() > 0) {
                messages.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the list and removes cards whose six-minute window since msg_card_begintime has
     * passed. A card is kept when both public flags are non-empty and either flag is "1". Messages
     * with an empty begintime are never removed.
     */
    private void removeExpiredMessages() {
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                final EMMessage message = messages.get(i);
                // Each message's own conversation is looked up by its conversationId, so the
                // deletion reaches the conversation the message belongs to.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
                String endtime = String.valueOf(message.ext().get("msg_card_begintime"));
                String he_oppositeispublic = String.valueOf(message.ext().get("msg_card_he_opposite_ispublic"));
                String me_opposite_public = String.valueOf(message.ext().get("msg_card_me_opposite_ispublic"));
                if (StringUtils.isNotEmpty(endtime)) {
                    Log.d("refreshAllMsg", endtime + "----" + (System.currentTimeMillis() - Long.parseLong(endtime)) + "-----" + he_oppositeispublic + "----" + me_opposite_public);
                } else {
                    Log.d("refreshAllMsg", endtime + "---------" + he_oppositeispublic + "----" + me_opposite_public);
                }


                //只有带有结束时间的消息需要倒计时删除
                if (StringUtils.isNotEmpty(endtime)) {
                    //双方公开意愿都存在时，任一方为1则不删除
                    if (StringUtils.isNotEmpty(he_oppositeispublic)&&StringUtils.isNotEmpty(me_opposite_public)) {
                        // Both flags present: the card is only a candidate for removal when
                        // neither side has chosen "1".
                        if (!he_oppositeispublic.equals("1")&&!me_opposite_public.equals("1")) {

                            // 6 * 60 * 1000 = 360,000 ms. Example: begintime 1,000,000 and now
                            // 1,360,000 give 360,000 ms, which is not below the limit, so the
                            // message is removed.
                            if (System.currentTimeMillis() - Long.parseLong(endtime) >= 6 * 60 * 1000) {
                                messages.remove(message);
                                // Deleted from the conversation as well as this list, so it is
                                // gone from the conversation too, not only hidden here.
                                conversation.removeMessage(message.getMsgId());
                                // Removal shifts the later elements down by one; stepping i back
                                // makes the loop's i++ revisit the same index. Example: removing
                                // index 2 sets i to 1, and the next pass reads the element that
                                // moved from 3 to 2.
                                i--;
                            }
                        }
                    } else {
                        // At least one flag missing: only the age decides.
                        if (System.currentTimeMillis() - Long.parseLong(endtime) >= 6 * 60 * 1000) {
                            messages.remove(message);
                            conversation.removeMessage(message.getMsgId());
                            i--;
                        }

                    }
                }


            }
        }
    }

    /**
     * msg_type "1" gives 1, "2" gives 2, and anything else, including a missing key, gives 0.
     */
    @Override
    public int getItemViewType(int position) {

        Map<String, Object> map = messages.get(position).ext();
        if (String.valueOf(map.get("msg_type")).equals("1")) {
            return 1;
        } else if (String.valueOf(map.get("msg_type")).equals("2")) {
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 both inflate the card layout, so only type 2 uses the interaction layout.
        if (viewType == 1) {
            return new BarragrChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrage_chat_layout, parent, false));
        } else if (viewType == 2) {
            return new BarragrChatInteractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrage_chat_interact_layout, parent, false));
        }
        return new BarragrChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrage_chat_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Guards against binding when the list has been cleared by updateMessages(null).
        if (messages == null || messages.size() <= 0) {
            return;
        }

        final Map<String, Object> ext = messages.get(position).ext();
        Log.d("chatMap", ext.toString());

        if (holder instanceof BarragrChatViewHolder) {
            // Snapshot of the cache taken before the lookup below starts. The lookup answers
            // later, so this can be null on the first bind of a phone, which keeps the button gray
            // and without a listener.
            final UserInfo rowUser = usersByPhone.get(String.valueOf(ext.get("phone")));
            //根据聊天列表返回的phone查询聊天列表对方用户信息
            FriendRepository.getInstance(context).getUserInfo(String.valueOf(ext.get("phone")), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object object) {
                    setUserInfo((UserInfo) object);
                }

                private void setUserInfo(UserInfo object) {

                    // Stores the result under this row's phone so that the next bind, and any tap,
                    // can find it.
                    currentUserInfo = object;
                    usersByPhone.put(String.valueOf(ext.get("phone")), object);
                    // A row bound before its user was known is bound again, so its button goes with the user.
                    if (rowUser == null && object != null) {
                        // Rebinds the row once its user has arrived. On that second bind rowUser
                        // is already cached, so this path does not cause yet another rebind.
                        notifyItemChanged(position);
                    }
                }
            });

            // Set to true only in the non-barrage branch when every enabling condition holds.
            // Further down, it decides whether the button gets a click listener.
            boolean wantKnowEnabled = false;
            //根据聊天数据更改‘想了解他’按钮颜色
            if (String.valueOf(ext.get("tag")).equals("1")) {


                String endtime = String.valueOf(ext.get("msg_card_begintime"));

                // Barrage rows turn gray once six minutes have passed since begintime. An empty
                // begintime keeps the bright background.
                if (StringUtils.isNotEmpty(endtime) && System.currentTimeMillis() - Long.parseLong(endtime) >= 6 * 60 * 1000) {
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setBackgroundResource(R.drawable.bg_home_star_gray);
                } else {
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setBackgroundResource(R.drawable.bg_home_star);

                }
            } else {


                //判断是否是好友关系 已经是好友关系或已经加入我的屏蔽列表则置灰
                boolean is_add_friend = StringUtils.isNotEmpty(String.valueOf(ext.get("msg_card_is_add_friend"))) && !String.valueOf(ext.get("msg_card_is_add_friend")).equals("0");
                // Counts as already added when msg_card_is_add_friend is non-empty and not "0".
                if (is_add_friend) {
                    //是好友
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setBackgroundResource(R.drawable.bg_home_star_gray);
                } else {
                    // The lookup above answers later, so this row's user may still be missing here.
                    // The button is gray until both lists and the user have loaded.
                    if (friendPhones != null && blockedPhones != null && !friendPhones.contains(String.valueOf(ext.get("phone"))) && !blockedPhones.contains(String.valueOf(ext.get("phone"))) && rowUser != null && !rowUser.getUid().equals(userId)) {
                        // Reached only with both lists loaded, the phone in neither list, the user
                        // cached, and the uid not the current user's.
                        wantKnowEnabled = true;
                        ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setBackgroundResource(R.drawable.bg_home_star);
                    } else {
                        //否则置灰
                        ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setBackgroundResource(R.drawable.bg_home_star_gray);
                    }
                }

            }
            final Context context = this.context;
            String valueOf = String.valueOf(ext.get("header_img"));
            BarragrChatViewHolder holder1 = (BarragrChatViewHolder) holder;
            ImageLoader.loadImage(context, valueOf, holder1.chatHeadIv);
            // Tag 1 is a barrage card: the quote icons are shown, the name bar is hidden, and the
            // barrage text fills the sign line. Tags 2 to 6 each set their own source label and
            // then bind the user's name, age and sign through bindCardFields.
            if (String.valueOf(ext.get("tag")).equals("1")) {
                holder1.iconQuouteLeft.setVisibility(View.VISIBLE);
                holder1.iconQuouteRight.setVisibility(View.VISIBLE);
                holder1.chatNeakNameNb.setVisibility(View.GONE);
                holder1.chatSignTv.setText(String.valueOf(ext.get("barrage_content")));
                holder1.chatSourceTv.setText("---来自弹幕");
            } else if (String.valueOf(ext.get("tag")).equals("2")) {
                holder1.chatSourceTv.setText("---来自上墙");
                bindCardFields(holder1, ext);
            } else if (String.valueOf(ext.get("tag")).equals("3")) {
                holder1.chatSourceTv.setText("---来自街道");
                bindCardFields(holder1, ext);
            } else if (String.valueOf(ext.get("tag")).equals("4")) {
                holder1.chatSourceTv.setText("---来自资料");
                bindCardFields(holder1, ext);
            } else if (String.valueOf(ext.get("tag")).equals("5")) {
                holder1.chatSourceTv.setText("---来自觅友");
                bindCardFields(holder1, ext);
            } else if (String.valueOf(ext.get("tag")).equals("6")) {
                holder1.chatSourceTv.setText("---来自发现");
                bindCardFields(holder1, ext);
            }


            if (StringUtils.isNotEmpty(String.valueOf(ext.get("meet_say")))) {

                ((BarragrChatViewHolder) holder).chatTaSayTv.setVisibility(View.VISIBLE);

                // "Ta说：" is four characters, so the span from 0 to 4 colors exactly that prefix
                // and leaves the quoted text in the default color.
                SpannableString str = new SpannableString("Ta说：" + ext.get("meet_say"));
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((BarragrChatViewHolder) holder).chatTaSayTv.setText(str);


            } else {
                ((BarragrChatViewHolder) holder).chatTaSayTv.setVisibility(View.GONE);

            }
            //送星数
            if (StringUtils.isNotEmpty(String.valueOf(ext.get("send_stars")))) {
                // A star count of "0" hides the line, the same as a missing count.
                if (String.valueOf(ext.get("send_stars")).equals("0")) {
                    //送0颗星星，相当于什么也没干，所以不显示
                    ((BarragrChatViewHolder) holder).chatStarsTv.setVisibility(View.GONE);
                } else {
                    //送了几颗星星
                    ((BarragrChatViewHolder) holder).chatStarsTv.setVisibility(View.VISIBLE);
                    ((BarragrChatViewHolder) holder).chatStarsTv.setText("★并送了你" + ext.get("send_stars") + "颗星星");
                }
            } else {
                ((BarragrChatViewHolder) holder).chatStarsTv.setVisibility(View.GONE);

            }


            //判断显示日期
            if (position == 0) {
                ((BarragrChatViewHolder) holder).chatTimeTv.setText(DateUtils.getTimestampString(new Date(messages.get(position).getMsgTime())));
                ((BarragrChatViewHolder) holder).chatTimeTv.setVisibility(View.VISIBLE);
            } else {
                // Position 0 always shows its time. A later row shows its time only when
                // Hyphenate's DateUtils judges it not close enough to the previous message's time.
                if (DateUtils.isCloseEnough(messages.get(position).getMsgTime(), messages.get(position - 1).getMsgTime())) {
                    ((BarragrChatViewHolder) holder).chatTimeTv.setVisibility(View.GONE);
                } else {
                    ((BarragrChatViewHolder) holder).chatTimeTv.setText(DateUtils.getTimestampString(new Date(messages.get(position).getMsgTime())));
                    ((BarragrChatViewHolder) holder).chatTimeTv.setVisibility(View.VISIBLE);
                }
            }

            if (String.valueOf(ext.get("tag")).equals("1")) {
                // The listener is set only while the card is unexpired or has no begintime.
                // Otherwise it is cleared, so a recycled holder does not keep the listener of a
                // previous row.
                String endtime = String.valueOf(ext.get("msg_card_begintime"));

                //未过期时才响应点击
                if (!StringUtils.isNotEmpty(endtime) || System.currentTimeMillis() - Long.parseLong(endtime) < 6 * 60 * 1000) {
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the barrage with type 1, its text and message id. The
                            // message is read from the list at tap time, using the position
                            // captured when the row was bound.
                            listener.onBarrageAction("" + String.valueOf(ext.get("phone")), 1, String.valueOf(ext.get("barrage_content")), messages.get(position).getMsgId());
                        }
                    });

                } else {
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setOnClickListener(null);
                }
            } else {
                // The listener goes with the enabled button: both lists and the user loaded, the
                // phone neither a friend nor blocked, and the card neither added nor the user's own.
                if (wantKnowEnabled) {
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String tag = String.valueOf(ext.get("tag"));
                            // rowUser is non-null here because wantKnowEnabled requires it. The
                            // row's tag, parsed as an int, is passed on as the action type.
                            listener.onInteractAction(String.valueOf(ext.get("phone")), rowUser.getUid(), Integer.parseInt(tag), messages.get(position).getMsgId());
                        }
                    });
                } else {
                    ((BarragrChatViewHolder) holder).homeCaStWantKnowTv.setOnClickListener(null);
                }


            }

            ((BarragrChatViewHolder) holder).chatHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the cache at tap time, so the tap works once the lookup has delivered,
                    // even if the row was bound before that. Without a cached user the tap does
                    // nothing.
                    UserInfo user = usersByPhone.get(String.valueOf(ext.get("phone")));
                    if (user == null) {
                        return;
                    }
                    if (StringUtils.isNotEmpty(user.getUid())) {
                        context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", user.getUid()));

                    }
                }
            });


        } else if (holder instanceof BarragrChatInteractViewHolder) {

            final Context context = this.context;
            String valueOf = String.valueOf(ext.get("header_img"));
            BarragrChatInteractViewHolder holder1 = (BarragrChatInteractViewHolder) holder;
            ImageLoader.loadImage(context, valueOf, holder1.chatHeadIv);
            holder1.chatNeakNameNb.setNickText(String.valueOf(ext.get("nickname")));
            // is_vip counts as 0 when empty, and sex "0" is passed to the name bar as a boolean.
            holder1.chatNeakNameNb.setVipForGender(StringUtils.isNotEmpty(String.valueOf(ext.get("is_vip"))) ? Integer.parseInt(String.valueOf(ext.get("is_vip"))) : 0, String.valueOf(ext.get("sex")).equals("0"), false);
            ((BarragrChatInteractViewHolder) holder).chatNeakNameNb.setSexAge(String.valueOf(ext.get("sex")), String.valueOf(ext.get("age")));

            ((BarragrChatInteractViewHolder) holder).chatSignTv.setText(StringUtils.isNotEmpty(String.valueOf(ext.get("personalized_label"))) ? String.valueOf(ext.get("personalized_label")) : "愿你被世界温柔以待。");
            // interactive_type 1 shows the comment text, 3 a like line, and 4 the number of stars
            // given, in the star view.
            if (String.valueOf(ext.get("interactive_type")).equals("1")) {
                //1评论 3点赞 4塞星星
                ((BarragrChatInteractViewHolder) holder).chatCommentTv.setVisibility(View.VISIBLE);
                ((BarragrChatInteractViewHolder) holder).chatStarsTv.setVisibility(View.INVISIBLE);
                ((BarragrChatInteractViewHolder) holder).chatCommentTv.setText(String.valueOf(ext.get("comment_msg")));
            } else if (String.valueOf(ext.get("interactive_type")).equals("3")) {
                ((BarragrChatInteractViewHolder) holder).chatCommentTv.setVisibility(View.GONE);
                ((BarragrChatInteractViewHolder) holder).chatStarsTv.setVisibility(View.VISIBLE);
                ((BarragrChatInteractViewHolder) holder).chatStarsTv.setText("赞了你的动态");
            } else if (String.valueOf(ext.get("interactive_type")).equals("4")) {
                ((BarragrChatInteractViewHolder) holder).chatCommentTv.setVisibility(View.GONE);
                ((BarragrChatInteractViewHolder) holder).chatStarsTv.setVisibility(View.VISIBLE);
                ((BarragrChatInteractViewHolder) holder).chatStarsTv.setText("给你塞了" + String.valueOf(ext.get("interactive_stars") + "颗星星~"));
            }


            // say_tag 1 shows the row nickname, a colon and the content, with the nickname
            // colored. Example: nickname "Amy" gives a span from 0 to 3 that covers "Amy". Tags 2
            // to 5 show a picture and the current user's own nickname from preferences.
            if (String.valueOf(ext.get("say_tag")).equals("1")) {
                ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv.setVisibility(View.GONE);
                SpannableString str = new SpannableString(ext.get("nickname") + ":" + ext.get("content"));
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), 0, String.valueOf(ext.get("nickname")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((BarragrChatInteractViewHolder) holder).chatTaSayTv.setText(str);

            } else if (String.valueOf(ext.get("say_tag")).equals("2")) {
                ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv.setVisibility(View.VISIBLE);
                // Tags 2 and 3 take the picture from say_img, while tags 4 and 5 use cover_img.
                ImageLoader.loadBitmap(context, String.valueOf(ext.get("say_img")), ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv);


                SpannableString str = new SpannableString(nickname + ":发布了动态");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((BarragrChatInteractViewHolder) holder).chatTaSayTv.setText(str);

            } else if (String.valueOf(ext.get("say_tag")).equals("3")) {

                ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, String.valueOf(ext.get("say_img")), ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv);


                SpannableString str = new SpannableString(nickname + ":发布了动态");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((BarragrChatInteractViewHolder) holder).chatTaSayTv.setText(str);

            } else if (String.valueOf(ext.get("say_tag")).equals("4")) {

                ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, String.valueOf(ext.get("cover_img")), ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv);


                SpannableString str = new SpannableString(nickname + ":发布了动态");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((BarragrChatInteractViewHolder) holder).chatTaSayTv.setText(str);

            } else if (String.valueOf(ext.get("say_tag")).equals("5")) {

                ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(context, String.valueOf(ext.get("cover_img")), ((BarragrChatInteractViewHolder) holder).boyfindUserPicIv);


                SpannableString str = new SpannableString(nickname + ":发布了动态");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((BarragrChatInteractViewHolder) holder).chatTaSayTv.setText(str);

            }


            // Unlike the card branch, this lookup updates the holder directly when the user
            // arrives instead of rebinding the row.
            FriendRepository.getInstance(context).getUserInfo(String.valueOf(ext.get("phone")), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object object) {
                    setUserInfo((UserInfo) object);
                }

                private void setUserInfo(UserInfo object) {

                    // The uid check below uses the user just stored here, so it compares this
                    // row's user with the current user.
                    currentUserInfo = object;
                    // If the lists are not loaded yet the button is hidden. The later
                    // notifyDataSetChanged from the list loaders rebinds the row and runs this
                    // lookup again.
                    usersByPhone.put(String.valueOf(ext.get("phone")), object);
                    //已经是好友、已在屏蔽列表或是自己时不显示
                    if (friendPhones != null && blockedPhones != null && !friendPhones.contains(String.valueOf(ext.get("phone"))) && !blockedPhones.contains(String.valueOf(ext.get("phone"))) && !currentUserInfo.getUid().equals(userId)) {
                        ((BarragrChatInteractViewHolder) holder).homeCaStWantKnowTv.setVisibility(View.VISIBLE);
                        ((BarragrChatInteractViewHolder) holder).homeCaStWantKnowTv.setBackgroundResource(R.drawable.bg_home_star);
                    } else {
                        ((BarragrChatInteractViewHolder) holder).homeCaStWantKnowTv.setVisibility(View.GONE);


                    }
                }
            });
            //判断显示日期
            if (position == 0) {
                ((BarragrChatInteractViewHolder) holder).chatTimeTv.setText(DateUtils.getTimestampString(new Date(messages.get(position).getMsgTime())));
                ((BarragrChatInteractViewHolder) holder).chatTimeTv.setVisibility(View.VISIBLE);
            } else {
                if (DateUtils.isCloseEnough(messages.get(position).getMsgTime(), messages.get(position - 1).getMsgTime())) {
                    ((BarragrChatInteractViewHolder) holder).chatTimeTv.setVisibility(View.GONE);
                } else {
                    ((BarragrChatInteractViewHolder) holder).chatTimeTv.setText(DateUtils.getTimestampString(new Date(messages.get(position).getMsgTime())));
                    ((BarragrChatInteractViewHolder) holder).chatTimeTv.setVisibility(View.VISIBLE);
                }
            }

            ((BarragrChatInteractViewHolder) holder).chatRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the post details, passing cmt_id as the id extra.
                    context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("id", String.valueOf(ext.get("cmt_id"))));

                }
            });

            ((BarragrChatInteractViewHolder) holder).chatHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfo user = usersByPhone.get(String.valueOf(ext.get("phone")));
                    if (user == null) {
                        return;
                    }
                    if (StringUtils.isNotEmpty(user.getUid())) {
                        context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", user.getUid()));

                    }
                }
            });

            // The listener goes with the shown button: both lists loaded, and the phone neither a friend nor blocked.
            if (friendPhones != null && blockedPhones != null && !friendPhones.contains(String.valueOf(ext.get("phone"))) && !blockedPhones.contains(String.valueOf(ext.get("phone")))) {
                ((BarragrChatInteractViewHolder) holder).homeCaStWantKnowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user is read from the cache at tap time; if none is cached yet, the
                        // tap is ignored.
                        UserInfo user = usersByPhone.get(String.valueOf(ext.get("phone")));
                        if (user == null) {
                            return;
                        }
                        // -1 marks the action as coming from an interaction row, while card rows
                        // pass their tag.
                        listener.onInteractAction(String.valueOf(ext.get("phone")), user.getUid(), -1, messages.get(position).getMsgId());
                    }
                });
            }
        }
    }


    /**
     * 根据不同类型的消息填入数据值
     */
    private void bindCardFields(BarragrChatViewHolder holder, Map<String, Object> ext) {
        // Undoes what a barrage row sets on a recycled holder: the quote icons are hidden and the
        // name bar is shown again.
        holder.iconQuouteLeft.setVisibility(View.GONE);
        holder.iconQuouteRight.setVisibility(View.GONE);
        holder.chatNeakNameNb.setVisibility(View.VISIBLE);
        holder.chatNeakNameNb.setNickText(String.valueOf(ext.get("nickname")));
        // is_vip is parsed only when sex is present and non-empty, and a missing is_vip counts as
        // 0. A non-numeric is_vip or sex throws.
        if (ext.get("sex") != null && !TextUtils.isEmpty(String.valueOf(ext.get("sex"))))
            holder.chatNeakNameNb.setVipForGender(ext.get("is_vip") != null ? Integer.parseInt(String.valueOf(ext.get("is_vip"))) : 0, Integer.parseInt(String.valueOf(ext.get("sex"))) == 0, false);
        holder.chatNeakNameNb.setSexAge(String.valueOf(ext.get("sex")), String.valueOf(ext.get("age")));
        // A non-empty personalized_label is shown as it is; otherwise a fixed fallback line is
        // shown.
        holder.chatSignTv.setText(StringUtils.isNotEmpty(String.valueOf(ext.get("personalized_label"))) ? String.valueOf(ext.get("personalized_label")) : "愿你被世界温柔以待。");
    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null or empty list, and the list size otherwise.
        return (messages == null || messages.size() == 0) ? 0 : messages.size();
    }

    /**
     * Views of the card layout; ButterKnife.bind in the constructor fills every annotated field
     * from the row's root view.
     */
    static class BarragrChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatHeadIv)
        ImageView chatHeadIv;
        @BindView(R.id.chatNeakNameNb)
        NickBar chatNeakNameNb;
        @BindView(R.id.iconQuouteLeft)
        ImageView iconQuouteLeft;
        @BindView(R.id.chatNickkNameRl)
        RelativeLayout chatNickkNameRl;
        @BindView(R.id.chatSignTv)
        TextView chatSignTv;
        @BindView(R.id.iconQuouteRight)
        ImageView iconQuouteRight;
        @BindView(R.id.chatTopRL)
        RelativeLayout chatTopRL;
        @BindView(R.id.chatTaSayTv)
        TextView chatTaSayTv;
        @BindView(R.id.chatStarsTv)
        GradualChange1Textview chatStarsTv;
        @BindView(R.id.chatTimeTv)
        TextView chatTimeTv;
        @BindView(R.id.chatSourceTv)
        TextView chatSourceTv;
        @BindView(R.id.homeCaStWantKnowTv)
        TextView homeCaStWantKnowTv;


        BarragrChatViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Views of the interaction layout, including the row container that opens post details and the
     * picture for say_tag 2 to 5.
     */
    static class BarragrChatInteractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatRl)
        RelativeLayout chatRl;
        @BindView(R.id.chatTimeTv)
        TextView chatTimeTv;
        @BindView(R.id.chatHeadIv)
        ImageView chatHeadIv;
        @BindView(R.id.chatNeakNameNb)
        NickBar chatNeakNameNb;
        @BindView(R.id.chatNickkNameRl)
        RelativeLayout chatNickkNameRl;
        @BindView(R.id.chatSignTv)
        TextView chatSignTv;
        @BindView(R.id.chatTopRL)
        RelativeLayout chatTopRL;
        @BindView(R.id.chatStarsTv)
        GradualChange1Textview chatStarsTv;
        @BindView(R.id.chatCommentTv)
        TextView chatCommentTv;
        @BindView(R.id.boyfindUserPicIv)
        UpRoundImageView1 boyfindUserPicIv;
        @BindView(R.id.chatTaSayTv)
        TextView chatTaSayTv;
        @BindView(R.id.chatContentRl)
        RelativeLayout chatContentRl;
        @BindView(R.id.homeCaStWantKnowTv)
        TextView homeCaStWantKnowTv;

        BarragrChatInteractViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives button taps: onInteractAction gets the phone, uid, row tag or -1, and message id,
     * and onBarrageAction gets the phone, type 1, barrage text and message id.
     */
    public interface BarrageActionListener {
        void onInteractAction(String phone, String uid, int broserType, String msgid);

        void onBarrageAction(String phone, int barrageType, String content, String messageId);
    }


    /**
     * Drops both lists and starts reloading them, then redraws right away. Until both loads
     * complete and notify again, every button is gray or hidden.
     */
    public void refresh() {
        reloadContacts(true);
        notifyDataSetChanged();
    }

    /**
     * With isrefresh false, only a list that is still null is fetched, so a call after both lists
     * have loaded does nothing.
     */
    public void reloadContacts(boolean isrefresh) {
        if (isrefresh) {
            friendPhones=null;
            blockedPhones=null;
        }
        if (friendPhones==null) {
            loadFriendPhones();
        }
        if (blockedPhones==null) {
            loadBlockedPhones();
        }

    }

    private void loadFriendPhones() {
          // Fetches on the io scheduler and delivers on the main thread, so the list is built and
          // rows are redrawn on the UI thread.
          ChatHelper.getInstance().fetchContacts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Whichever of the two loads completes second triggers the redraw. Example: if
                // contacts finish first while blockedPhones is still null, nothing happens until
                // the blacklist completes.
                if (blockedPhones!=null&&friendPhones!=null) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object object) {
                addFriendPhones((List<String>) object);
            }

            private void addFriendPhones(List<String> object) {
                // Created on the first emission, so the list stays null, and buttons stay
                // disabled, when the source emits nothing or fails.
                if (friendPhones==null) {
                    friendPhones=new ArrayList<>();
                }
                // Every emission is appended; refresh empties the list first, so reloading does
                // not duplicate entries.
                friendPhones.addAll(object);

            }
        });
    }

    private void loadBlockedPhones() {
        // Same flow as loadFriendPhones, but for the blocked list; either list can be the one that
        // completes last and triggers the redraw.
        ChatHelper.getInstance().fetchBlacklist().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                if (blockedPhones!=null&&friendPhones!=null) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object object) {
                addBlockedPhones((List<String>) object);
            }

            private void addBlockedPhones(List<String> object) {
                // Stays null until the blacklist emits, which keeps every button disabled until
                // then.
                if (blockedPhones==null) {
                    blockedPhones=new ArrayList<>();
                }
                blockedPhones.addAll(object);

            }
        });
    }
}
