package com.soldavio.six.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * LikeView 的连击数浮层：在点击处上方显示最多四位数字图片，或一张文字图片。
 */
public class LoadingDialog {

    private static LoadingDialog instance;
    private final Context context;
    private final PopupWindow popup;
    /** 0-3 为四位数字，4 为文字图片。 */
    private final ImageView[] slots = new ImageView[5];

    private LoadingDialog(Context context) {
        this.context = context;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ImageView(context);
            slots[i].setVisibility(View.GONE);
            row.addView(slots[i]);
        }
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LoadingDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    /** 在 anchor 内的 (x, y) 处上方显示。 */
    public void show(View anchor, int x, int y) {
        if (popup.isShowing()) return;
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + x, loc[1] + y - anchor.getHeight());
    }

    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }

    public void setFirstDigit(boolean show, int resId) {
        setSlot(0, show, resId);
    }

    public void setSecondDigit(boolean show, int resId) {
        setSlot(1, show, resId);
    }

    public void setThirdDigit(boolean show, int resId) {
        setSlot(2, show, resId);
    }

    public void setFourthDigit(boolean show, int resId) {
        setSlot(3, show, resId);
    }

    public void setWord(boolean show, int resId) {
        setSlot(4, show, resId);
    }

    private void setSlot(int index, boolean show, int resId) {
        slots[index].setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) slots[index].setImageResource(resId);
    }
}
