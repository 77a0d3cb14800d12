/*
 * Shows a centered dialog that offers to share a link, with title, description and thumbnail, to a
 * WeChat chat or to moments through WxShareHelper. share() stores the content, sets mode to 1 and
 * shows the dialog. onSaveInstanceState writes those fields to the bundle and onCreateDialog reads
 * them back, so a dialog recreated by the system still shares the same content. Each tap builds a
 * helper, passes the stored fields with the chosen target, then dismisses.
 */
package com.soldavio.six.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.soldavio.six.R;
import com.soldavio.six.util.WxShareHelper;

public class ShareDialog extends DialogFragment implements View.OnClickListener {
    private Context context;
    private String title,description,url;
    private Bitmap thumbnail;
    /**
     * Passed as the last argument to WxShareHelper.share. share() is the only setter here and sets
     * it to 1; otherwise it stays 0 or holds the value from the saved state.
     */
    private int mode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
        outState.putString("title", title);
        outState.putString("description", description);
        outState.putString("url", url);
        if (thumbnail != null) {
            // a small copy: a full-size bitmap can overflow the saved state
            float scale = Math.min(1f, 150f / Math.max(thumbnail.getWidth(), thumbnail.getHeight()));
            // The scale caps the longer side at 150 pixels and never enlarges. For example,
            // 600x300 gives a scale of 0.25 and a 150x75 copy, while 100x80 gives min(1, 1.5) = 1
            // and keeps its size. Math.max(1, ...) stops very thin images such as 2000x1 from
            // rounding a side to zero.
            outState.putParcelable("thumbnail", Bitmap.createScaledBitmap(thumbnail,
                    Math.max(1, Math.round(thumbnail.getWidth() * scale)), Math.max(1, Math.round(thumbnail.getHeight() * scale)), true));
        }
    }

    public static ShareDialog newInstance(Context context) {
        ShareDialog dialog = new ShareDialog();
        // Kept in a field only, so it is null after the fragment is recreated by the system;
        // onClick then uses the activity.
        dialog.context=context;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation the bundle is null and the fields set by share() stay as they are.
        // After recreation they are refilled here, before the views are wired.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
            title = savedInstanceState.getString("title");
            description = savedInstanceState.getString("description");
            url = savedInstanceState.getString("url");
            thumbnail = savedInstanceState.getParcelable("thumbnail");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.payBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        assert window != null;
        window.setWindowAnimations(R.style.shareLeftDialogAni);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Unlike the bottom sheets, this dialog is centered and sized to its content.
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.findViewById(R.id.ll_share_wx_friend).setOnClickListener(this);
        dialog.findViewById(R.id.ll_share_wx_circle).setOnClickListener(this);
        // The cancel row has no case in onClick, so tapping it only dismisses.
        dialog.findViewById(R.id.tv_share_cancle).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag){
        super.show(manager,tag);
    }
    /**
     * Sets the fields before show so that onCreateDialog and onSaveInstanceState see them. Calling
     * show directly leaves the content fields unset and mode unchanged.
     */
    public void share(FragmentManager manager, String title, String description, String url, Bitmap thumbnail) {
        mode=1;
        this.title=title;
        this.description=description;
        this.url=url;
        this.thumbnail=thumbnail;
        show(manager,"share");
    }

    @Override
    public void onClick(View v) {
        // A new helper is built per click, from the context given to newInstance, or the activity when that is gone.
        WxShareHelper helper=new WxShareHelper(context != null ? context : getActivity());
        switch (v.getId()){
            case R.id.ll_share_wx_circle:
                // 1: share to WeChat moments
                helper.share(title,description,url,thumbnail,1,mode);
                break;
            case R.id.ll_share_wx_friend:
                // 0: share to a WeChat chat
                helper.share(title,description,url,thumbnail,0,mode);
                break;
        }
        dismiss();
    }
}
