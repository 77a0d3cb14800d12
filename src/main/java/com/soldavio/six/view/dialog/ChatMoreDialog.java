/*
 * Shows a bottom-anchored, full-width sheet of actions for a chat partner and turns each tap into
 * one call on a ChatMoreListener. A caller builds it with newInstance, may set a listener and a
 * mode, then shows it. onCreateDialog restores userId and context if the fragment was recreated,
 * loads the partner's avatar, and uses mode to decide whether the add or delete row is visible.
 * Every tap, handled or not, dismisses the dialog afterwards.
 */
package com.soldavio.six.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.easeui.utils.EaseUserUtils;
import com.soldavio.six.image.ImageLoader;

public class ChatMoreDialog extends DialogFragment implements View.OnClickListener {
    private TextView clean, add, delete, report, close,black,removeBlack;
    private ImageView avatar;
    /**
     * May stay null, in which case every tap only dismisses the sheet.
     */
    private ChatMoreListener listener;
    private Context context;
    private String userId;
    /**
     * Read only in onCreateDialog. If the value matches none of the switch cases there, the add
     * and delete rows keep the visibility set by the layout.
     */
    int mode = 3;

    public void setListener(ChatMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * userId is also kept in the arguments and context falls back to the activity, so both are
     * available again after the fragment is recreated by the system.
     */
    public static ChatMoreDialog newInstance(Context context,String userId) {
        ChatMoreDialog dialog = new ChatMoreDialog();
        dialog.context=context;
        dialog.userId=userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Takes effect only if called before onCreateDialog runs, since that is the only place mode is
     * read.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.payBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_chat_more);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.payBottomDialogAni);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);


        avatar = dialog.findViewById(R.id.iv_chat_more_avatar);
        clean = dialog.findViewById(R.id.tv_chat_more_clean);
        add = dialog.findViewById(R.id.tv_chat_more_add);
        delete = dialog.findViewById(R.id.tv_chat_more_del);
        report = dialog.findViewById(R.id.tv_chat_more_report);
        close = dialog.findViewById(R.id.tv_chat_more_close);
        black=dialog.findViewById(R.id.tv_chat_more_black);
        removeBlack=dialog.findViewById(R.id.tv_chat_more_remove_black);
        // Both fallbacks must run before the avatar lookup below, which needs userId and context.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        if (context == null) {
            context = getActivity();
        }
        String url = EaseUserUtils.getUserInfo(userId).getAvatar();
        // A null or empty avatar url skips loading and leaves the ImageView as the layout defines
        // it.
        if (!TextUtils.isEmpty(url)){
            ImageLoader.loadImage(context,url,avatar);
        }
        // Only the add and delete rows depend on mode. The block and unblock rows keep the
        // layout's visibility in every case.
        switch (mode) {
            case MyConstant.NEXUS_FRIEND: // friend
                add.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
            case MyConstant.NEXUS_STRANGER: // not a friend
                add.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                break;
            case MyConstant.NEXUS_ENEMIES: // blacklisted
                add.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                break;
        }

        // The close row is registered too, but onClick has no case for it, so tapping it only
        // dismisses.
        avatar.setOnClickListener(this);
        clean.setOnClickListener(this);
        add.setOnClickListener(this);
        delete.setOnClickListener(this);
        report.setOnClickListener(this);
        close.setOnClickListener(this);
        black.setOnClickListener(this);
        removeBlack.setOnClickListener(this);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_more_avatar:
                if (listener != null) {
                    listener.onShowUserData();
                }
                break;
            case R.id.tv_chat_more_add:
                if (listener != null) {
                    listener.onAdd();
                }
                break;
            case R.id.tv_chat_more_clean:
                if (listener != null) {
                    listener.onClean();
                }
                break;
            case R.id.tv_chat_more_del:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.tv_chat_more_report:
                if (listener!=null){
                    listener.onReport();
                }
                break;
            case R.id.tv_chat_more_black:
                if (listener!=null){
                    listener.onBlock();
                }
                break;
            case R.id.tv_chat_more_remove_black:
                if (listener!=null){
                    listener.onUnblock();
                }
                break;
        }
        // Runs after any tap, including close and taps made while no listener is set, so every tap
        // closes the sheet.
        dismiss();
    }

    /**
     * Callbacks for the sheet's rows. Each is called at most once per tap, just before the dialog
     * is dismissed.
     */
    public interface ChatMoreListener {
        void onBlock();
        void onUnblock();
        void onClean();

        void onAdd();

        void onDelete();

        void onReport();

        void onShowUserData();
    }
}
