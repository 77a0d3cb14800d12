/*
 * A TextView styled in code as a red badge, whose text and visibility are set by setUnMsg.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.soldavio.six.util.DensityUtils;

/**
 * 未读消息数的红色圆角角标：0 条时隐藏，超过 99 显示 "99+"。
 */
public class UnMsgBar extends AppCompatTextView {

    public UnMsgBar(Context context) {
        this(context, null);
    }

    public UnMsgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DensityUtils.dp2px(context, 16);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF3B30"));
        // A radius of half the 16 dp minimum makes a circle for one digit and a pill once padding
        // and text such as 99+ widen it.
        badge.setCornerRadius(size / 2f);
        setBackground(badge);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setMinWidth(size);
        setMinHeight(size);
        // Sets both the TextView minimums and the View minimums, which are separate values.
        setMinimumWidth(size);
        setMinimumHeight(size);
        int pad = DensityUtils.dp2px(context, 4);
        setPadding(pad, 0, pad, 0);
        // The badge starts hidden until a positive count arrives.
        setUnMsg(0);
    }

    public void setUnMsg(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            // Example: 7 shows as 7, and 120 shows as 99+.
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(VISIBLE);
        }
    }
}
