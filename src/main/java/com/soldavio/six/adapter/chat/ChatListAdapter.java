/*
 * Shows the messages of one chat conversation in a RecyclerView, with one row per message.
 * loadMessages reads the conversation from EMClient, keeps either only the messages flagged
 * is_relation_hidden = "1" or only the rest, stores them in the messages list and refreshes the
 * whole list. Each message's type picks a view-type code, that code picks a holder and layout, and
 * onBindViewHolder fills the row. Text, image and voice rows each contain a received half and a
 * sent half, and only one half is visible per bind. Image thumbnails are decoded on an io thread
 * by loadImage, cached in EaseImageCache and applied on the main thread only if the row still
 * waits for that same path.
 */
package com.soldavio.six.adapter.Chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.DateUtils;
import com.soldavio.six.R;
import com.soldavio.six.adapter.Chat.holder.ChatDefaultViewHolder;
import com.soldavio.six.easeui.model.EaseImageCache;
import com.soldavio.six.easeui.utils.EaseImageUtils;
import com.soldavio.six.easeui.utils.EaseSmileUtils;
import com.soldavio.six.easeui.utils.EaseUserUtils;
import com.soldavio.six.easeui.widget.EaseImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every position used by the adapter's methods is an index into messages. That list changes only
 * in loadMessages, so it must be called before any rows appear.
 */
public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, build smiley text and load avatars.
     */
    private Context context;
    /**
     * The rows currently shown, in conversation order. It starts empty, so getItemCount returns 0
     * until loadMessages has run.
     */
    private List<EMMessage> messages = new ArrayList<>();
    /**
     * The conversation last read by loadMessages.
     */
    private EMConversation conversation;
    private String username;

    /**
     * The list stays empty after construction. Nothing is shown until loadMessages is called.
     */
    public ChatListAdapter(Context context, String username) {
        this.username = username;
        this.context = context;
    }

    /**
     * Rebuilds the list from the conversation with the given username. When wesix is 1, only
     * messages whose is_relation_hidden attribute equals "1" are kept. Any other value keeps every
     * other message. For three messages whose attribute is "1", missing, and "0", wesix 1 keeps
     * the first message only, and wesix 0 keeps the other two in their original order.
     */
    public void loadMessages(String username, int wesix) {
        // The final true asks the chat manager to create the conversation if none exists, so the
        // loop below has a conversation to read.
        conversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        // Clearing first means repeated calls replace the rows instead of appending duplicates.
        if (messages != null && messages.size() > 0)
            messages.clear();
        for (int i = 0; i < conversation.getAllMessages().size(); i++) {
            if (wesix == 1) {
                // A missing attribute falls back to "", which never equals "1". Such messages
                // therefore count as not hidden.
                if (conversation.getAllMessages().get(i).getStringAttribute("is_relation_hidden", "").equals("1"))
                    messages.add(conversation.getAllMessages().get(i));
            } else {
                if (!conversation.getAllMessages().get(i).getStringAttribute("is_relation_hidden", "").equals("1"))
                    messages.add(conversation.getAllMessages().get(i));
            }
        }
        // The whole list is refreshed, because any number of rows may have changed.
        notifyDataSetChanged();
    }

    /**
     * Maps message types to codes: TXT 1, LOCATION 2, FILE 3, IMAGE 4, VOICE 5, VIDEO 6, and 0 for
     * any other type. onCreateViewHolder branches on exactly these codes, so both methods must
     * change together.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).getType() == EMMessage.Type.TXT)
            return 1;
        else if (messages.get(position).getType() == EMMessage.Type.LOCATION)
            return 2;
        else if (messages.get(position).getType() == EMMessage.Type.FILE)
            return 3;
        else if (messages.get(position).getType() == EMMessage.Type.IMAGE)
            return 4;
        else if (messages.get(position).getType() == EMMessage.Type.VOICE)
            return 5;
        else if (messages.get(position).getType() == EMMessage.Type.VIDEO)
            return 6;
        else
            return 0;
    }

    /**
     * Text, location, file and video codes all inflate item_chat_text_layout. Image and voice
     * codes get their own layouts. Code 0 creates a ChatDefaultViewHolder from the context instead
     * of an inflated row. Inflating with the parent and false gives the row the RecyclerView's
     * layout params without attaching it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            viewHolder = new ChatTextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_text_layout, parent, false));
        } else if (viewType == 2) {
            viewHolder = new ChatLocationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_text_layout, parent, false));
        } else if (viewType == 3) {
            viewHolder = new ChatFileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_text_layout, parent, false));
        } else if (viewType == 4) {
            viewHolder = new ChatImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_img_layout, parent, false));
        } else if (viewType == 5) {
            viewHolder = new ChatVoiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_voice_layout, parent, false));
        } else if (viewType == 6) {
            viewHolder = new ChatVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_text_layout, parent, false));
        } else {
            viewHolder = new ChatDefaultViewHolder(context);
        }
        return viewHolder;
    }

    /**
     * Holders are recycled, so every branch sets the visibility of both halves and of the
     * timestamp each time; otherwise a row could keep the state of the message it showed before. A
     * received message fills the left half and shows the sender's avatar. A sent message fills the
     * right half and shows the current user's avatar. Holders other than text, image and voice
     * have no branch here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EMMessage message = messages.get(position);
        // The holder class always matches the message type, because onCreateViewHolder chose it
        // from getItemViewType. The body casts below rely on that.
        if (holder instanceof ChatTextViewHolder) {
            // Any direction other than RECEIVE is drawn as a sent message.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                ChatTextViewHolder holder1 = (ChatTextViewHolder) holder;
                // Both halves are set explicitly, since a recycled holder may have shown the
                // opposite direction last time.
                holder1.leftLl.setVisibility(View.VISIBLE);
                holder1.RightLl.setVisibility(View.GONE);

                // The first row always shows its time, because it has no previous message to
                // compare with. A later row shows its time only if DateUtils.isCloseEnough says
                // its time is not close to the previous row's. Otherwise its timestamp is hidden,
                // so a run of quick messages shows a single time.
                if (holder1.timestamp != null) {
                    if (position == 0) {
                        holder1.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        holder1.timestamp.setVisibility(View.VISIBLE);
                    } else {
                        // show time stamp unless it is close to the last message's time
                        EMMessage prevMessage = messages.get(position - 1);
                        if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                            holder1.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            holder1.timestamp.setVisibility(View.VISIBLE);
                        } else {
                            holder1.timestamp.setVisibility(View.GONE);
                        }
                    }
                }

                // The body is a text body because this holder is only created for TXT messages.
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                // Emoticon codes in the text are turned into image spans. The text is then set as
                // SPANNABLE so those spans are kept.
                Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
                holder1.tvChatcontent.setText(span, TextView.BufferType.SPANNABLE);
                // A received message shows the avatar of its sender.
                EaseUserUtils.setUserAvatar(context, message.getFrom(), holder1.ivUserhead);
            } else {
                ChatTextViewHolder holder1 = (ChatTextViewHolder) holder;
                holder1.leftLl.setVisibility(View.GONE);
                holder1.RightLl.setVisibility(View.VISIBLE);

                if (holder1.timestamp1 != null) {
                    if (position == 0) {
                        holder1.timestamp1.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        holder1.timestamp1.setVisibility(View.VISIBLE);
                    } else {
                        // show time stamp unless it is close to the last message's time
                        EMMessage prevMessage = messages.get(position - 1);
                        if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                            holder1.timestamp1.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            holder1.timestamp1.setVisibility(View.VISIBLE);
                        } else {
                            holder1.timestamp1.setVisibility(View.GONE);
                        }
                    }
                }

                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
                // 设置内容
                holder1.tvChatcontent1.setText(span, TextView.BufferType.SPANNABLE);
                // A sent message always shows the current user's avatar.
                EaseUserUtils.setUserAvatar(context, EMClient.getInstance().getCurrentUser(), holder1.ivUserhead1);
                // 设置消息状态
                switch (message.status()) {
                    case CREATE:
                        holder1.progressBar.setVisibility(View.GONE);
                        holder1.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        holder1.progressBar.setVisibility(View.GONE);
                        holder1.msgStatus.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        holder1.progressBar.setVisibility(View.GONE);
                        holder1.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        holder1.progressBar.setVisibility(View.VISIBLE);
                        holder1.msgStatus.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        } else if (holder instanceof ChatImageViewHolder) {
            // The image body is read once, before the direction split, because both halves need
            // it.
            final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
            // 接收
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                ChatImageViewHolder holder1 = (ChatImageViewHolder) holder;
                holder1.leftLl.setVisibility(View.VISIBLE);
                holder1.RightLl.setVisibility(View.GONE);

                if (holder1.timestamp != null) {
                    if (position == 0) {
                        holder1.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        holder1.timestamp.setVisibility(View.VISIBLE);
                    } else {
                        // show time stamp unless it is close to the last message's time
                        EMMessage prevMessage = messages.get(position - 1);
                        if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                            holder1.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            holder1.timestamp.setVisibility(View.VISIBLE);
                        } else {
                            holder1.timestamp.setVisibility(View.GONE);
                        }
                    }
                }
                EaseUserUtils.setUserAvatar(context, message.getFrom(), holder1.ivUserhead);

                /*
                 * 缩略图已经下载到本地
                 * */
                if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                    // While the thumbnail is pending or downloading, the tag is cleared. Any
                    // earlier loadImage for this view compares its own path with the tag, and null
                    // never matches, so a late result cannot replace the placeholder set next.
                    holder1.image.setTag(null);
                    holder1.image.setImageResource(R.drawable.ease_default_image);
                } else {
                    // Once the thumbnail is no longer pending or downloading, the left progress
                    // bar and percentage are hidden.
                    holder1.progressBar.setVisibility(View.GONE);
                    holder1.percentage.setVisibility(View.GONE);
                    // The placeholder shows until loadImage delivers a bitmap, so a recycled row
                    // never flashes the previous message's picture.
                    holder1.image.setImageResource(R.drawable.ease_default_image);
                    String thumbPath = imgBody.thumbnailLocalPath();
                    // If the body's thumbnail file is missing, a path derived from the body's
                    // local URL is tried instead.
                    if (!new File(thumbPath).exists()) {
                        thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
                    }
                    // The full-size local path is passed too, but loadImage only falls back to it
                    // for sent messages.
                    loadImage(thumbPath, imgBody.getLocalUrl(), message, imgBody, holder1.image);
                }
            } else {
                // 为发送图片的holder引用赋值
                ChatImageViewHolder holder1 = (ChatImageViewHolder) holder;
                // Sent images use the right half, and its image1 view receives the bitmap.
                holder1.leftLl.setVisibility(View.GONE);
                holder1.RightLl.setVisibility(View.VISIBLE);

                if (holder1.timestamp1 != null) {
                    if (position == 0) {
                        holder1.timestamp1.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        holder1.timestamp1.setVisibility(View.VISIBLE);
                    } else {
                        // show time stamp unless it is close to the last message's time
                        EMMessage prevMessage = messages.get(position - 1);
                        if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                            holder1.timestamp1.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            holder1.timestamp1.setVisibility(View.VISIBLE);
                        } else {
                            holder1.timestamp1.setVisibility(View.GONE);
                        }
                    }
                }
                EaseUserUtils.setUserAvatar(context, EMClient.getInstance().getCurrentUser(), holder1.ivUserhead1);

                // For a sent image, the thumbnail path is derived from the local file. If no
                // thumbnail file exists there, loadImage can still decode the local full-size
                // file.
                String filePath = imgBody.getLocalUrl();
                String thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
                loadImage(thumbPath, filePath, message, imgBody, holder1.image1);

                // 根据消息状态设置界面
                switch (message.status()) {
                    // Only INPROGRESS shows the spinner and the percentage. For example, a
                    // progress of 40 is shown as "40%". FAIL and any status not listed here, such
                    // as CREATE, show msgStatus. SUCCESS hides all three views.
                    case SUCCESS:
                        holder1.progressBar.setVisibility(View.INVISIBLE);
                        // percentage1 is checked for null before each use.
                        if (holder1.percentage1 != null) holder1.percentage1.setVisibility(View.INVISIBLE);
                        holder1.msgStatus.setVisibility(View.INVISIBLE);
                        break;
                    case FAIL:
                        holder1.progressBar.setVisibility(View.INVISIBLE);
                        if (holder1.percentage1 != null) holder1.percentage1.setVisibility(View.INVISIBLE);
                        holder1.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        holder1.progressBar.setVisibility(View.VISIBLE);
                        if (holder1.percentage1 != null) {
                            holder1.percentage1.setVisibility(View.VISIBLE);
                            holder1.percentage1.setText(message.progress() + "%");
                        }
                        holder1.msgStatus.setVisibility(View.INVISIBLE);


                        break;
                    default:
                        holder1.progressBar.setVisibility(View.INVISIBLE);
                        if (holder1.percentage1 != null) holder1.percentage1.setVisibility(View.INVISIBLE);
                        holder1.msgStatus.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else if (holder instanceof ChatVoiceViewHolder) {
            // 接收
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                // Received voice messages use the left half, which also holds the unheard marker.
                ChatVoiceViewHolder holder1 = (ChatVoiceViewHolder) holder;
                holder1.leftLl.setVisibility(View.VISIBLE);
                holder1.RightLl.setVisibility(View.GONE);

                if (holder1.timestamp != null) {
                    if (position == 0) {
                        holder1.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        holder1.timestamp.setVisibility(View.VISIBLE);
                    } else {
                        // show time stamp unless it is close to the last message's time
                        EMMessage prevMessage = messages.get(position - 1);
                        if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                            holder1.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            holder1.timestamp.setVisibility(View.VISIBLE);
                        } else {
                            holder1.timestamp.setVisibility(View.GONE);
                        }
                    }
                }

                EaseUserUtils.setUserAvatar(context, message.getFrom(), holder1.ivUserhead);
                EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
                // 设置播放长度
                int len = voiceBody.getLength();
                // A length of zero or less hides the label. INVISIBLE keeps its space in the
                // layout, so the bubble does not shift. A length of 12 is shown as 12".
                if (len > 0) {
                    holder1.tvLength.setText(voiceBody.getLength() + "\"");
                    holder1.tvLength.setVisibility(View.VISIBLE);
                } else {
                    holder1.tvLength.setVisibility(View.INVISIBLE);
                }
                // 设置未读
                if (message.isListened()) {
                    // The unheard marker shows until the message is flagged as listened.
                    holder1.ivUnreadVoice.setVisibility(View.INVISIBLE);
                } else {

                    holder1.ivUnreadVoice.setVisibility(View.VISIBLE);
                }
                // 设置下载状态
                if (voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING || voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                    // The left spinner shows while the voice file is pending or downloading, and
                    // is hidden in every other download state.
                    holder1.progressBar.setVisibility(View.VISIBLE);

                } else {
                    holder1.progressBar.setVisibility(View.INVISIBLE);


                }
            } else {
                //发送
                ChatVoiceViewHolder holder1 = (ChatVoiceViewHolder) holder;
                // Sent voice messages use the right half, with progressBar1 as their spinner.
                holder1.leftLl.setVisibility(View.GONE);
                holder1.RightLl.setVisibility(View.VISIBLE);

                if (holder1.timestamp1 != null) {
                    if (position == 0) {
                        holder1.timestamp1.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        holder1.timestamp1.setVisibility(View.VISIBLE);
                    } else {
                        // show time stamp unless it is close to the last message's time
                        EMMessage prevMessage = messages.get(position - 1);
                        if (prevMessage == null || !DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                            holder1.timestamp1.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            holder1.timestamp1.setVisibility(View.VISIBLE);
                        } else {
                            holder1.timestamp1.setVisibility(View.GONE);
                        }
                    }
                }

                EaseUserUtils.setUserAvatar(context, EMClient.getInstance().getCurrentUser(), holder1.ivUserhead1);
                EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
                // 设置播放长度
                int len = voiceBody.getLength();
                if (len > 0) {
                    // The length label follows the same rule as on the received side: hidden for
                    // zero or less, otherwise the length followed by a double quote.
                    holder1.tvLength1.setText(voiceBody.getLength() + "\"");
                    holder1.tvLength1.setVisibility(View.VISIBLE);
                } else {
                    holder1.tvLength1.setVisibility(View.INVISIBLE);
                }
                // 根据状态设置界面
                switch (message.status()) {
                    // INPROGRESS shows progressBar1. FAIL and any status not listed show
                    // msgStatus. SUCCESS hides both.
                    case SUCCESS:
                        holder1.progressBar1.setVisibility(View.INVISIBLE);
                        holder1.msgStatus.setVisibility(View.INVISIBLE);
                        break;
                    case FAIL:
                        holder1.progressBar1.setVisibility(View.INVISIBLE);
                        holder1.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        holder1.progressBar1.setVisibility(View.VISIBLE);
                        holder1.msgStatus.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder1.progressBar1.setVisibility(View.INVISIBLE);
                        holder1.msgStatus.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * The row count is the size of the filtered list, not of the whole conversation.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holder for text rows. The unsuffixed views form the received half, and the views ending in
     * 1, plus msgStatus, tvAck, tvDelivered, progressBar and RightLl, form the sent half.
     * onBindViewHolder switches between the halves through leftLl and RightLl.
     */
    static class ChatTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        EaseImageView ivUserhead;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;
        @BindView(R.id.bubble)
        RelativeLayout bubble;
        @BindView(R.id.tv_userid)
        TextView tvUserid;
        @BindView(R.id.leftLl)
        LinearLayout leftLl;
        @BindView(R.id.timestamp1)
        TextView timestamp1;
        @BindView(R.id.iv_userhead1)
        EaseImageView ivUserhead1;
        @BindView(R.id.tv_chatcontent1)
        TextView tvChatcontent1;
        @BindView(R.id.bubble1)
        RelativeLayout bubble1;
        @BindView(R.id.msg_status)
        ImageView msgStatus;
        @BindView(R.id.tv_ack)
        TextView tvAck;
        @BindView(R.id.tv_delivered)
        TextView tvDelivered;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.RightLl)
        LinearLayout RightLl;

        /**
         * ButterKnife.bind fills every annotated field from the inflated row. It throws if
         * item_chat_text_layout lacks any of these ids.
         */
        ChatTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for image rows. image, progressBar and percentage belong to the received half, and
     * image1, progressBar1 and percentage1 to the sent half. Both halves live in
     * item_chat_img_layout.
     */
    static class ChatImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        EaseImageView ivUserhead;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.percentage)
        TextView percentage;
        @BindView(R.id.ll_loading)
        LinearLayout llLoading;
        @BindView(R.id.bubble)
        RelativeLayout bubble;
        @BindView(R.id.tv_userid)
        TextView tvUserid;
        @BindView(R.id.leftLl)
        LinearLayout leftLl;
        @BindView(R.id.timestamp1)
        TextView timestamp1;
        @BindView(R.id.iv_userhead1)
        EaseImageView ivUserhead1;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.progress_bar1)
        ProgressBar progressBar1;
        @BindView(R.id.percentage1)
        TextView percentage1;
        @BindView(R.id.ll_loading1)
        LinearLayout llLoading1;
        @BindView(R.id.bubble1)
        RelativeLayout bubble1;
        @BindView(R.id.msg_status)
        ImageView msgStatus;
        @BindView(R.id.tv_ack)
        TextView tvAck;
        @BindView(R.id.tv_delivered)
        TextView tvDelivered;
        @BindView(R.id.RightLl)
        LinearLayout RightLl;

        /**
         * Binding happens once per holder. Rebinding to another message only changes visibility,
         * text and bitmaps.
         */
        ChatImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inflated from item_chat_text_layout. It declares no view fields, so ButterKnife.bind has
     * nothing to fill.
     */
    static class ChatLocationViewHolder extends RecyclerView.ViewHolder {

        ChatLocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built the same way as the location holder: text layout, no bound fields.
     */
    static class ChatFileViewHolder extends RecyclerView.ViewHolder {

        ChatFileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Also inflated from the text layout, with no bound fields.
     */
    static class ChatVideoViewHolder extends RecyclerView.ViewHolder {

        ChatVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for voice rows. ivUnreadVoice and progressBar belong to the received half. tvLength1,
     * progressBar1 and msgStatus belong to the sent half.
     */
    static class ChatVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        EaseImageView ivUserhead;
        @BindView(R.id.iv_voice)
        ImageView ivVoice;
        @BindView(R.id.bubble)
        RelativeLayout bubble;
        @BindView(R.id.tv_length)
        TextView tvLength;
        @BindView(R.id.iv_unread_voice)
        ImageView ivUnreadVoice;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.tv_userid)
        TextView tvUserid;
        @BindView(R.id.leftLl)
        LinearLayout leftLl;
        @BindView(R.id.timestamp1)
        TextView timestamp1;
        @BindView(R.id.iv_userhead1)
        EaseImageView ivUserhead1;
        @BindView(R.id.iv_voice1)
        ImageView ivVoice1;
        @BindView(R.id.bubble1)
        RelativeLayout bubble1;
        @BindView(R.id.tv_length1)
        TextView tvLength1;
        @BindView(R.id.msg_status)
        ImageView msgStatus;
        @BindView(R.id.tv_ack)
        TextView tvAck;
        @BindView(R.id.tv_delivered)
        TextView tvDelivered;
        @BindView(R.id.progress_bar1)
        ProgressBar progressBar1;
        @BindView(R.id.RightLl)
        LinearLayout RightLl;

        /**
         * The binding throws if item_chat_voice_layout lacks any annotated id.
         */
        ChatVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows a thumbnail in imageView. A cached bitmap for thumbPath is set at once. Otherwise an
     * io-thread task tries three sources in order: thumbPath, then the body's own thumbnail path,
     * then, for sent messages only, the full-size local file. Each decode uses 320 by 320
     * arguments. The result arrives on the main thread and is applied only if the view's tag still
     * equals thumbPath.
     */
    private void loadImage(final String thumbPath, final String localFullSizePath, final EMMessage message, final EMImageMessageBody imgBody, final ImageView imageView) {
        Log.d("SIX", "thumbernailPath:--" + thumbPath);
        Log.d("SIX", "localFullSizePath:--" + localFullSizePath);
        // The tag records which path this view is waiting for. A recycled view whose tag has since
        // changed ignores the late result.
        imageView.setTag(thumbPath);

        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = EaseImageCache.getInstance().get(thumbPath);
        // On a cache hit, no background work is started, and the bitmap is set synchronously.
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the bitmap
            imageView.setImageBitmap(bitmap);

        } else {
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(final Subscriber<? super Bitmap> subscriber) {
                    Bitmap bitmap = null;
                    //如果缩略图存在则显示缩略图
                    if (new File(thumbPath).exists()) {
                        // The first source is the thumbnail file at thumbPath.
                        bitmap = EaseImageUtils.decodeScaleImage(thumbPath, 320, 320);
                        subscriber.onNext(bitmap);
                        //否则读取消息体中的缩略图路径
                    } else if (new File(imgBody.thumbnailLocalPath()).exists()) {
                        // The second source is the thumbnail path stored in the message body,
                        // which may differ from thumbPath.
                        bitmap = EaseImageUtils.decodeScaleImage(imgBody.thumbnailLocalPath(), 320, 320);
                        subscriber.onNext(bitmap);
                        //发送的消息则读取本地原图
                    } else {
                        // Received messages have no full-size fallback here, so they emit null.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            // The full-size path is checked for null before the file test, since
                            // new File(null) would throw.
                            if (localFullSizePath != null && new File(localFullSizePath).exists()) {
                                bitmap = EaseImageUtils.decodeScaleImage(localFullSizePath, 320, 320);
                                subscriber.onNext(bitmap);
                            } else {
                                // Emitting null tells the subscriber there is nothing to show, so
                                // the placeholder stays.
                                subscriber.onNext(null);
                            }
                        } else {
                            subscriber.onNext(null);
                        }
                    }
                    // onCompleted always follows a single onNext, so each subscription delivers
                    // exactly one value.
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        // Completion needs no action, because the value has already been handled
                        // in onNext.
                        public void onCompleted() {
                        }

                        // onError leaves the view and the cache unchanged.
                        public void onError(Throwable e) {
                        }

                        public void onNext(Object o) {
                            // The raw Subscriber receives Object, so the value is cast back to
                            // Bitmap.
                            Bitmap bitmap = (Bitmap) o;
                            if (bitmap != null) {
                                // If the row was rebound to another path in the meantime, the tag
                                // no longer matches and the bitmap is not set. For example, tag
                                // "b" with thumbPath "a" leaves the view alone.
                                if (thumbPath.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                                // The bitmap is cached under thumbPath even when it came from a
                                // fallback file, so the next bind with the same thumbPath hits the
                                // cache. This happens even when the tag check above skipped the
                                // view.
                                EaseImageCache.getInstance().put(thumbPath, bitmap);
                            }
                        }
                    });
        }
    }

}
