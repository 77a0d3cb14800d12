/*
 * Shows a bottom-anchored, full-width sheet with block, add, report and close rows for another
 * user, labelled according to the relationship mode set before it is shown. Taps on block and add
 * pass that same mode back to the PersonalMoreListener, so the listener can act on the
 * relationship the labels were built from. Any tap then dismisses the sheet.
 */
package com.soldavio.six.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;

public class PersonalMoreDialog extends DialogFragment implements View.OnClickListener {
    private TextView black, add, report, close;
    private PersonalMoreListener listener;
    /**
     * Defaults to the stranger case. It is read in onCreateDialog to set the labels and again on
     * each tap.
     */
    int mode = MyConstant.NEXUS_STRANGER;

    public void setListener(PersonalMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static PersonalMoreDialog newInstance() {
        return new PersonalMoreDialog();
    }
    public void setMode(int mode){
        this.mode=mode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.payBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_personal_more);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.payBottomDialogAni);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);


        black = dialog.findViewById(R.id.tv_personal_more_black);
        add = dialog.findViewById(R.id.tv_personal_more_add);
        report = dialog.findViewById(R.id.tv_personal_more_report);
        close = dialog.findViewById(R.id.tv_personal_more_close);
        // Only these three constants change the rows; any other mode leaves the layout's texts. In
        // the blocked case the add row is hidden, so onAdd cannot be reached from this sheet.
        switch (mode){
            case MyConstant.NEXUS_FRIEND: // friend
                black.setText("拉黑");
                add.setText("删除好友");
                break;
            case MyConstant.NEXUS_STRANGER: // not a friend
                black.setText("拉黑");
                add.setText("添加好友");
                break;
            case MyConstant.NEXUS_ENEMIES: // blacklisted
                black.setText("取消拉黑");
                add.setVisibility(View.GONE);
                break;
        }
        black.setOnClickListener(this);
        add.setOnClickListener(this);
        report.setOnClickListener(this);
        close.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    @Override
    public void onClick(View v) {
        // With no listener set, every tap just dismisses. The close row has no case, so it only
        // dismisses even when a listener is present.
        if (listener!=null){
            switch (v.getId()){
                case R.id.tv_personal_more_add:
                  listener.onAdd(mode);
                    break;
                case R.id.tv_personal_more_black:
                  listener.onBlack(mode);
                    break;
                case R.id.tv_personal_more_report:
                    listener.onReport();
                    break;
            }
        }
        dismiss();
    }

    /**
     * onBlack and onAdd receive the mode current at tap time. This is the mode the labels were
     * built from unless setMode is called after the dialog is created.
     */
    public interface PersonalMoreListener {
        void onBlack(int mode);
        void onAdd(int mode);
        void onReport();
    }
}
