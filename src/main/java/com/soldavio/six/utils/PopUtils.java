/*
 * Builds the app's long-press and menu popups: comment actions, copy-only, album image actions,
 * album delete, chat message actions and the home menu. Each public method inflates its own layout
 * into a new focusable PopupWindow with a transparent background, wires each item to the clipboard
 * or to a caller-supplied listener interface, and dismisses the window after a handled click.
 * Placement uses a raw touch point, a drop-down offset from the anchor, or calculatePopWindowPos,
 * which right-aligns the window and flips it above the anchor when there is too little room below.
 * The album-delete and home menus dim the host window through windowDimming and restore it on
 * dismiss, so their Context must be an Activity. The singleton keeps no state between calls.
 */
package com.soldavio.six.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.soldavio.six.R;
import com.soldavio.six.util.DensityUtils;

import java.io.File;

import rx.Subscriber;

public class PopUtils {

    /**
     * Created eagerly when the class loads; every popup method builds a fresh PopupWindow, so
     * sharing one instance carries no state from one popup to the next.
     */
    private static final PopUtils ourInstance = new PopUtils();

    public static PopUtils getInstance() {
        return ourInstance;
    }

    private PopUtils() {
    }

    /**
     * 评论PopWinds
     *
     * @param context  context
     * @param msg      msg
     * @param msgId    Message Id
     * @param cmtId    Comment Id
     * @param view     PopWinds Base View
     * @param x        Touch x
     * @param y        Touch y
     * @param position position
     * @param isDel    是否是自己评论的
     */
    public void initPopWinds(Context context, String msg, String msgId, String cmtId,
                             View view, float x, float y, int position, boolean isDel,
                             onPopClickListener popClickListener) {
        // Inflating with a null parent leaves the window's WRAP_CONTENT size in control instead of
        // any layout parameters on the XML root.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_comment, null);
        // The final true makes the window focusable, so it takes key events such as back.
        PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView copy = layout.findViewById(R.id.tv_pop_copy);
        TextView del = layout.findViewById(R.id.tv_pop_del);
        popupWindow.setContentView(layout);
        // A background drawable, even a fully transparent one, is what lets older Android versions
        // dismiss the window on an outside touch or back press.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int off;
        // When the delete row is shown the popup is taller, so off adds 150 px of extra lift to
        // keep it above the touch point.
        if (isDel) {
            del.setVisibility(View.VISIBLE);
            off = 150;
        } else {
            del.setVisibility(View.GONE);
            off = 0;
        }
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty message the click does nothing and the popup stays open.
                if (!TextUtils.isEmpty(msg)) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("six", msg));
                    }
                    ToastUtil.show(context, "已复制");
                    popupWindow.dismiss();
                }
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete row is only visible when isDel is true, so popClickListener must be
                // non-null in that case; the ids and position are passed back unchanged for the
                // caller to act on.
                popClickListener.del(msgId, cmtId, position);
                popupWindow.dismiss();
            }
        });

        // Touch coordinates are truncated to int and lifted above the finger: a touch at y 800
        // places the popup at 800 - 250 - 150 = 400 with delete shown, or at 550 without it.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int) x, (int) y - 250 - off);
    }

    /**
     * 只含有复制的PopWinds
     *
     * @param context context
     * @param content content
     * @param view    view
     */
    public void initPopCopyWinds(Context context, String content, View view) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_copy, null);
        PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView copy = layout.findViewById(R.id.tv_pop_copy);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty content string makes the copy click a no-op and keeps the popup open.
                if (!TextUtils.isEmpty(content)) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("six", content));
                    }
                    ToastUtil.show(context, "已复制");
                    popupWindow.dismiss();
                }
            }
        });

        // The negative y offset, 50 dp converted to pixels, pulls the popup up over the anchor
        // instead of below it.
        popupWindow.showAsDropDown(view, 0, -DensityUtils.dip2px(context, 50), Gravity.BOTTOM);
    }

    /**
     * 相册图片
     *
     * @param context       Context
     * @param view          View
     * @param position      Position
     * @param isShowbottom  Whether to show del
     * @param clickListener onAlbumClickListener
     */
    public void initAlbumPopWinds(Context context, View view, int position, boolean isShowbottom,
                                  onAlbumClickListener clickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_album_img, null);
        PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView big = layout.findViewById(R.id.tv_pop_big);
        TextView edit = layout.findViewById(R.id.tv_pop_edit);
        TextView del = layout.findViewById(R.id.tv_pop_del);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // isShowbottom only toggles the delete row; view-big and edit are always offered.
        if (isShowbottom){
            del.setVisibility(View.VISIBLE);
        }else {
            del.setVisibility(View.GONE);
        }

        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the click is ignored and the popup is left open, which
                // holds for all three album actions.
                if (clickListener != null) {
                    clickListener.showBig(position);
                    popupWindow.dismiss();
                }
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.edit(position);
                    popupWindow.dismiss();
                }
            }
        });

        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.del(position);
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.showAsDropDown(view, 0, -DensityUtils.dip2px(context, 50), Gravity.BOTTOM);
    }


    /**
     * 相册长按删除
     *
     * @param context       context
     * @param view          view
     * @param clickListener OnAlbumDelClickListener
     */
    public void initAlbumDelPopwinds(Context context, View view, String cmtId, onAlbumDelClickListener clickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_album_del, null);
        PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView del = layout.findViewById(R.id.tv_pop_del);
        // The cast requires an Activity context; the host window is dimmed to 70% alpha before the
        // popup appears.
        windowDimming((Activity) context, 0.7f);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.del(cmtId);
                }
                // Unlike the album image menu, this dismisses even when no listener was given.
                popupWindow.dismiss();
            }
        });

        // Restoring full alpha in the dismiss listener covers every way the popup closes: the
        // delete click, an outside touch or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowDimming((Activity) context, 1f);
            }
        });

        // The 31 dp offset makes the popup overlap the anchor edge by that amount in whichever
        // direction it opens.
        int[] windowPos = PopUtils.calculatePopWindowPos(view, layout, DensityUtils.dip2px(context, 31));
        // The x from calculatePopWindowPos is flush with the right screen edge; subtracting the
        // DensityUtils.dp2px value for 42 moves it left from there.
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, windowPos[0] - DensityUtils.dp2px(context, 42), windowPos[1]);

    }

    /**
     * 消息界面PopWinds
     *
     * @param context         context
     * @param view            view
     * @param message         message
     * @param phone           conversation id
     * @param messageListener messageListener
     */
    public void chatMessagePopwinds(Context context, View view, EMMessage message,String phone,onChatMessageListener messageListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_chat_message, null);
        PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView del = layout.findViewById(R.id.tv_pop_del);
        TextView copy = layout.findViewById(R.id.tv_pop_copy);
        TextView forward = layout.findViewById(R.id.tv_pop_forward);
        TextView save = layout.findViewById(R.id.tv_pop_save);

        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Items are only switched to visible here, so any item not set keeps the visibility from
        // the layout. Plain text gets copy and forward unless one of the four attributes marks it
        // as a voice call, video call, big expression or say-type record; images get save and
        // forward.
        if (message.getType()== EMMessage.Type.TXT) {
            if (!message.getBooleanAttribute("is_voice_call", false) &&
                    !message.getBooleanAttribute("is_video_call", false) &&
                    !message.getBooleanAttribute("em_is_big_expression", false)&&
                    !message.getBooleanAttribute("is_say_type", false)){
                copy.setVisibility(View.VISIBLE);
                forward.setVisibility(View.VISIBLE);
            }
        }else if (message.getType()== EMMessage.Type.IMAGE){
            save.setVisibility(View.VISIBLE);
            forward.setVisibility(View.VISIBLE);
        }


        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is removed from the local conversation looked up by the conversation
                // id, and only then is the listener told so it can refresh its list.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(phone);
                conversation.removeMessage(message.getMsgId());
                messageListener.del();
                popupWindow.dismiss();
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // Copy is made visible here only for TXT messages, which is what the cast to
                    // EMTextMessageBody relies on.
                    cmb.setPrimaryClip(ClipData.newPlainText("six", ((EMTextMessageBody)message.getBody()).getMessage()));
                }
                ToastUtil.show(context, "已复制");
                popupWindow.dismiss();
            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.forward(message);
                popupWindow.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EMImageMessageBody imgboby = (EMImageMessageBody) message.getBody();
                // Saving only starts once the thumbnail has downloaded; otherwise the popup just
                // closes with no message. It is the thumbnail URL, not the full image, that is
                // fetched.
                if (imgboby.thumbnailDownloadStatus()== EMFileMessageBody.EMDownloadStatus.SUCCESSED){
                    new ImageUtils().DownLoadImage(imgboby.getThumbnailUrl(), new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.show(context,"保存失败");
                        }

                        @Override
                        public void onNext(String s) {
                            // onNext carries the saved file path; the media-scanner broadcast asks
                            // the system to index that file so it shows in the gallery, while an
                            // empty path is reported as a failure.
                            if (!TextUtils.isEmpty(s)){
                                context.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(s))));
                                ToastUtil.show(context,"已保存到文件夹:"+s);
                            }else{
                                ToastUtil.show(context,"保存失败");
                            }
                        }
                    });
                }
                // The popup closes at once without waiting for the download; the result toast
                // arrives later through the subscriber using the captured context.
                popupWindow.dismiss();
            }
        });


        // Here the offset is a raw 70 pixels, not converted from dp as in the album-delete popup.
        int[] windowPos = PopUtils.calculatePopWindowPos(view, layout, 70);
        // START | TOP makes the computed pair absolute offsets from the top-left of the screen.
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    }

    /**
     * 主页图标popwinds
     *
     * @param context              context
     * @param view                 view
     * @param messageClickListener messageClickListener
     */
    public void messagePopWinds(@NonNull Context context, @NonNull View view, @NonNull onMessageClickListener messageClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_message, null);
        TextView code = layout.findViewById(R.id.tv_message_code);
        TextView group = layout.findViewById(R.id.tv_message_group);
        TextView add = layout.findViewById(R.id.tv_message_add);

        PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Same dimming contract as the album-delete popup: Activity context required, alpha
        // restored in the dismiss listener below.
        windowDimming((Activity) context, 0.7f);
        popupWindow.setContentView(layout);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item reports its own TYPE_ constant through one callback, so the caller
                // switches on the value instead of taking three listeners.
                messageClickListener.onClick(onMessageClickListener.TYPE_CODE);
                popupWindow.dismiss();
            }
        });

        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageClickListener.onClick(onMessageClickListener.TYPE_GROUP);
                popupWindow.dismiss();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageClickListener.onClick(onMessageClickListener.TYPE_ADD);
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowDimming((Activity) context, 1f);
            }
        });

        // The popup drops below the anchor, lifted 8 dp so it slightly overlaps it.
        popupWindow.showAsDropDown(view, 0, -DensityUtils.dip2px(context, 8), Gravity.BOTTOM);

    }


    /**
     * Changes the alpha of the whole activity window: 0.7 dims it while a popup is open and 1
     * restores it.
     */
    private void windowDimming(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 优化PopWinds位置
     *
     * @param anchorView  anchorView
     * @param contentView contentView
     * @return window's XY
     */
    private static int[] calculatePopWindowPos(View anchorView, View contentView, int Offset) {
        // Returns the x and y for showAtLocation with START | TOP gravity.
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕的位置
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        int screenHeight = getScreenHeight(anchorView.getContext());
        int screenWidth = getScreenWidth(anchorView.getContext());
        // Measuring with 0, 0 (UNSPECIFIED) gives the content its natural size before it has ever
        // been laid out, which the up or down decision needs.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // Both branches right-align the popup, so x is screenWidth - windowWidth whichever way
            // it opens.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight + Offset;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            // Downward, the popup starts at the anchor's bottom edge raised by Offset, so it
            // overlaps the anchor by that much.
            windowPos[1] = anchorLoc[1] + anchorHeight - Offset;
        }
        return windowPos;
    }

    /**
     * Reads display metrics from the context's resources, in pixels.
     */
    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Comment OnClickListener
     */
    public interface onPopClickListener {
        /**
         * Receives the message id, comment id and list position given to initPopWinds.
         */
        void del(String msgId, String cmtId, int position);
    }

    /**
     * Home OnClickListener
     */
    public interface onMessageClickListener {
        /**
         * Values passed to onClick to tell which home menu item was chosen.
         */
        int TYPE_CODE = 0X01;
        int TYPE_GROUP = 0x02;
        int TYPE_ADD = 0x03;

        void onClick(int type);
    }

    /**
     * Album Img OnclickListener
     */
    public interface onAlbumClickListener {

        void showBig(int position);

        void edit(int position);

        void del(int position);
    }

    /**
     * Album del onClick
     */
    public interface onAlbumDelClickListener {
        /**
         * Receives the comment id given to initAlbumDelPopwinds.
         */
        void del(String cmtId);
    }

    /**
     * consversation chat onClick
     */
    public interface onChatMessageListener {

        /**
         * Called after the message has already been removed from its conversation.
         */
        void del();

        void forward(EMMessage message);
    }


}
