/*
 * A FrameLayout that builds, in code, a centered row holding a bold title and a small ProgressBar;
 * setLoading only toggles the ProgressBar's visibility.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldavio.six.util.DensityUtils;

/**
 * 页面标题栏：居中的标题（布局里可用 android:text 给出），提交请求时标题旁显示加载圈。
 */
public class TitleBar extends FrameLayout {

    private final TextView titleView;
    private final ProgressBar loadingView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.getPaint().setFakeBoldText(true);
        // Reads android:text from the layout attributes, and without it the title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        center.addView(titleView);
        loadingView = new ProgressBar(context);
        // The spinner is 18 dp square and sits 6 dp to the right of the title.
        int size = DensityUtils.dp2px(context, 18);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.leftMargin = DensityUtils.dp2px(context, 6);
        // The spinner starts GONE, so the title stays centered when not loading.
        loadingView.setVisibility(GONE);
        center.addView(loadingView, lp);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A minHeight from the layout is kept, and only when none is set does the bar default to
        // 48 dp.
        if (getMinimumHeight() == 0) setMinimumHeight(DensityUtils.dp2px(context, 48));
    }

    public void setTitleContent(String title) {
        titleView.setText(title);
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }
}
