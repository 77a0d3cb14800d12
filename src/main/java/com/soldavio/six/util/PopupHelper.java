/*
 * Builds and shows the app's context popups for comments, copying, album images, album deletion,
 * chat messages and the message menu. Each one inflates its own layout into a focusable
 * PopupWindow that wraps its content, has a transparent background and closes on outside touches.
 * Each one wires its rows to a listener, and most rows dismiss the window after they act. Two
 * popups dim the host Activity through setWindowAlpha and restore it when they close. Two popups
 * are placed through calculatePosition, which puts the window above or below the anchor depending
 * on the screen space left.
 */
package com.soldavio.six.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.soldavio.six.R;

import java.io.File;

public class PopupHelper {

    /**
     * Created when the class loads. The class has no fields, so each popup's state lives only in
     * the listeners it creates.
     */
    private static final PopupHelper instance = new PopupHelper();

    public static PopupHelper getInstance() {
        return instance;
    }

    private PopupHelper() {
    }

    /**
     * 评论弹窗
     */
    public void showCommentMenu(Context context, String content, String msgId, String cmtId, View parent, float positionX, float positionY, int position, boolean showDel, CommentDeleteListener listener) {
        // Inflating with a null root drops the XML root's layout params, so the WRAP_CONTENT sizes
        // given to the PopupWindow decide the size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_comment, null);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_pop_copy);
        TextView tvDel = (TextView) contentView.findViewById(R.id.tv_pop_del);
        mPopupWindow.setContentView(contentView);
        // A background drawable is set so outside touches and the back key can dismiss the window.
        // Making it transparent leaves only the layout's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        // extra lifts the popup by another 150 raw pixels when the delete row is visible, which
        // makes the window taller.
        int extra = 0;
        if (showDel) {
            tvDel.setVisibility(View.VISIBLE);
            extra = 150;
        } else {
            tvDel.setVisibility(View.GONE);
        }

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If content is null or empty, the copy row does nothing and the popup stays open.
                if (!TextUtils.isEmpty(content)) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Without a clipboard service the copy is skipped, but the toast and dismiss
                    // still run.
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("six", content);
                        clipboard.setPrimaryClip(clip);
                    }

                    ToastUtils.show(context, "已复制");
                    mPopupWindow.dismiss();
                }
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check. Because the row is visible only
                // when showDel is true, callers passing true must supply a listener.
                listener.del(msgId, cmtId, position);
                mPopupWindow.dismiss();
            }
        });


        // Example: a touch at (300, 900) places the popup at y = 900 - 250 - 150 = 500 when delete
        // is shown, and at 650 when it is not. These are raw pixel offsets with no density
        // scaling.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (int) positionX, (int) positionY - 250 - extra);
    }


    /**
     * 复制弹窗
     */
    public void showCopyMenu(Context context, String content, View parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_copy, null);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_pop_copy);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in showCommentMenu, empty content leaves the popup open and copies nothing.
                if (!TextUtils.isEmpty(content)) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("six", content);
                        clipboard.setPrimaryClip(clip);
                    }

                    ToastUtils.show(context, "已复制");
                    mPopupWindow.dismiss();
                }
            }
        });
        // The popup is anchored below parent and then moved up by DensityUtils.dpToPx(context,
        // 50f) pixels, so it overlaps the anchor's lower part.
        mPopupWindow.showAsDropDown(parent, 0, -DensityUtils.dpToPx(context, 50f), Gravity.BOTTOM);
    }


    /**
     * 相册item操作
     */
    public void showAlbumImageMenu(Context context, View parent, int position, boolean showDel, AlbumImageListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_album_img, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tvBig = (TextView) contentView.findViewById(R.id.tv_pop_big);
        TextView tvEdit = (TextView) contentView.findViewById(R.id.tv_pop_edit);
        TextView tvDel = (TextView) contentView.findViewById(R.id.tv_pop_del);


        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The delete row appears only when showDel is true. The big-view and edit rows keep the
        // visibility set in the layout.
        if (showDel) {
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
        }


        tvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is inside the null check, so with no listener the rows do nothing and
                // the popup stays open.
                if (listener != null) {
                    listener.onBigView(position);
                    popupWindow.dismiss();
                }
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(position);
                    popupWindow.dismiss();
                }
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.showAsDropDown(parent, 0, -DensityUtils.dpToPx(context, 50f), Gravity.BOTTOM);
    }


    /**
     * 相册删除弹窗
     */
    public void showAlbumDeleteMenu(Context context, View parent, String albumId, AlbumDeleteListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_album_del, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tvDel = (TextView) contentView.findViewById(R.id.tv_pop_del);
        // context must be an Activity, or this cast throws ClassCastException. The window is
        // dimmed to 70% before the popup shows.
        setWindowAlpha((Activity) context, 0.7f);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.del(albumId);
                }
                // Unlike the album image menu, this popup closes even when the listener is null.
                popupWindow.dismiss();
            }
        });

        // Every kind of dismissal runs this, including outside touch, back key and a row click, so
        // the dimming is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha((Activity) context, 1f);
            }
        });

        // The 31 dp value is the overlap that calculatePosition uses.
        int[] offset = calculatePosition(parent, contentView, DensityUtils.dpToPx(context, 31f));
        // x is moved left from the right-aligned position. Example: screen width 1080 and popup
        // width 300 give 780, minus DensityUtils.spToPx(context, 42f).
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, offset[0] - DensityUtils.spToPx(context, 42f), offset[1]);
    }

    /**
     * 聊天消息长按弹窗
     */
    public void showChatMessageMenu(final Context context, View parent, final EMMessage message,final String convId, final ChatMessageListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_chat_message, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);


        // This method only ever switches copy, forward and save to VISIBLE, so their starting
        // visibility comes from the layout. Delete is left as the layout defines it.
        TextView tvDel = (TextView) contentView.findViewById(R.id.tv_pop_del);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_pop_copy);
        TextView tvForward = (TextView) contentView.findViewById(R.id.tv_pop_forward);
        TextView tvSave = (TextView) contentView.findViewById(R.id.tv_pop_save);

        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Text messages carrying any of the four boolean attributes get no copy or forward rows.
        // Other text messages get both. Images get save and forward. Other message types show only
        // what the layout shows.
        if (message.getType() == EMMessage.Type.TXT) {
            if (message.getBooleanAttribute("is_voice_call", false)
                    || message.getBooleanAttribute("is_video_call", false)
                    || message.getBooleanAttribute("em_is_big_expression", false)
                    || message.getBooleanAttribute("is_say_type",false)) {
            } else {
                tvCopy.setVisibility(View.VISIBLE);
                tvForward.setVisibility(View.VISIBLE);
            }
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            tvSave.setVisibility(View.VISIBLE);
            tvForward.setVisibility(View.VISIBLE);
        }

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the message from the local conversation with convId, then tells the
                // listener so the caller can refresh.
                EMConversation conv = EMClient.getInstance().chatManager().getConversation(convId);
                conv.removeMessage(message.getMsgId());
                listener.onDelete();

                popupWindow.dismiss();
            }
        });
        tvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onForward(message);

                popupWindow.dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // This cast holds because the copy row is made visible only for TXT messages.
                    ClipData clip = ClipData.newPlainText("six", ((EMTextMessageBody) message.getBody()).getMessage());
                    clipboard.setPrimaryClip(clip);
                }

                ToastUtils.show(context, "已复制");
                popupWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast holds because the save row is made visible only for IMAGE messages.
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                // A save happens only if the thumbnail download succeeded, and it downloads the
                // thumbnail URL. Otherwise the popup just closes.
                if (body.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                    new ImageDownloader().downloadFile(body.getThumbnailUrl(), new rx.Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(context, "保存失败");
                        }

                        @Override
                        public void onNext(Object result) {
                            // onNext receives the downloaded file's path, which is cast to String.
                            saveToGallery((String) result);
                        }

                        public void saveToGallery(String filePath) {
                            if (!TextUtils.isEmpty(filePath)) {
                                // A media scanner broadcast makes the saved file show up in
                                // gallery apps.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                                ToastUtils.show(context, "已保存到文件夹:" + filePath);
                            } else {
                                ToastUtils.show(context, "保存失败");
                            }
                        }
                    });

                }

                // The popup closes at once, before the download finishes. The subscriber's toasts
                // still use the captured context.
                popupWindow.dismiss();
            }
        });
        // Here the 70 overlap is in raw pixels, not converted from dp as in showAlbumDeleteMenu.
        int[] offset = calculatePosition(parent, contentView, 70);
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, offset[0], offset[1]);
    }

    /**
     * 消息底部弹窗
     */
    public void showMessageMenu(Context context, final View anchor, MessageActionListener listener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_message, null);
        TextView code = (TextView) contentView.findViewById(R.id.tv_message_code);
        TextView group = (TextView) contentView.findViewById(R.id.tv_message_group);
        TextView add = (TextView) contentView.findViewById(R.id.tv_message_add);

        PopupWindow mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Like showAlbumDeleteMenu, this needs an Activity context and dims the window until the
        // dismiss listener restores it.
        setWindowAlpha((Activity) context, 0.7f);

        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);


        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows report fixed codes: 1 for code, 2 for group and 3 for add.
                listener.onSelect(1);
                mPopupWindow.dismiss();
            }
        });

        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(2);
                mPopupWindow.dismiss();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(3);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha((Activity) context, 1f);
            }
        });
        // Anchored below anchor and moved up by DensityUtils.dpToPx(context, 8f) pixels.
        mPopupWindow.showAsDropDown(anchor, 0, -DensityUtils.dpToPx(context, 8f), Gravity.BOTTOM);
    }


    /**
     * Receives the msgId and cmtId given to showCommentMenu, plus the list position, when delete
     * is tapped.
     */
    public static interface CommentDeleteListener {
        public void del(String msgId, String cmtId, int position);
    }

    /**
     * Each callback receives the position given to showAlbumImageMenu.
     */
    public static interface AlbumImageListener {
        public void onDelete(int position);

        public void onBigView(int position);

        public void onEdit(int position);
    }

    /**
     * Receives the albumId given to showAlbumDeleteMenu.
     */
    public static interface AlbumDeleteListener {
        public void del(String albumId);
    }

    /**
     * Receives 1, 2 or 3, depending on which message-menu row was tapped.
     */
    public static interface MessageActionListener {
        public void onSelect(int position);
    }

    /**
     * onDelete runs after the message has already been removed locally. onForward receives the
     * message itself.
     */
    public static interface ChatMessageListener {
        public void onDelete();

        public void onForward(EMMessage message);
    }

    /**
     * Sets the alpha of the whole Activity window: 0.7 dims it and 1 restores it. The attributes
     * object is changed and then written back so that the change takes effect.
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * latter 基于info更高还是更矮
     */
    private static int[] calculatePosition(View info, View latter, int height) {
        // Returns the x and y for a popup shown with Gravity.TOP | Gravity.START. The popup's
        // right edge lines up with the screen's right edge, and the popup goes below the anchor,
        // or above it when it would not fit.
        int[] result = new int[2];
        int[] locationInfo = new int[2];
        info.getLocationOnScreen(locationInfo);
        int heightInfo = info.getHeight();
        int heightScreen = getScreenHeight(info.getContext());
        int widthScreen = getScreenWidth(info.getContext());
        // Measuring with 0 and 0, which means UNSPECIFIED, gives the content's natural size before
        // the popup has been laid out.
        latter.measure(0, 0);
        int heightLatter = latter.getMeasuredHeight();
        int widthLatter = latter.getMeasuredWidth();
        // Example: screen 1920, anchor top 1700, anchor height 100, popup 300 and height 70 leave
        // 120 px below, which is less than 300. The popup goes above at y = 1700 - 300 + 70 =
        // 1470.
        boolean flag = (heightScreen - locationInfo[1] - heightInfo) < heightLatter;
        if (flag) {
            result[0] = widthScreen - widthLatter;
            result[1] = locationInfo[1] - heightLatter + height;
        } else {
            result[0] = widthScreen - widthLatter;
            // Example: with the anchor top at 500 there is room below, so y = 500 + 100 - 70 =
            // 530, overlapping the anchor by height.
            result[1] = locationInfo[1] + heightInfo - height;
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
