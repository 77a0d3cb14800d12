/*
 * Each registerMenuItem call appends a text view with the icon drawn above the label. Items share
 * the row's width equally, in registration order.
 */
package com.soldavio.six.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of extra actions under the input (call, location, album...): one labelled icon per
 * registered item, reporting its item id when tapped.
 */
public class EaseChatExtendMenu extends LinearLayout {
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, android.view.View view);
    }

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void registerMenuItem(String name, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        // 12dp in pixels. At density 2.0 this is 24px of padding on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            // A null listener leaves the item inert.
            if (listener != null) {
                listener.onClick(itemId, v);
            }
        });
        // Width 0 with weight 1 splits the row evenly; four items each take a quarter.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
