/*
 * Replaces a TabLayout's built-in indicator with a Drawable added to the TabLayout's overlay,
 * which asks a TabIndicatorDrawer to paint into a computed rectangle. A ViewPager listener stores
 * the page position and scroll offset and invalidates the TabLayout, and each overlay draw then
 * turns those values into the rectangle. Nothing is drawn until setDrawer has been called.
 */
package com.soldavio.six.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义 TabLayout 指示器：隐藏自带的下划线，在 TabLayout 的浮层上由 TabIndicatorDrawer 画指示器。
 * 传给 drawIndicator 的 rectF 是当前 tab 的区域，随 ViewPager 的滑动在相邻两个 tab 之间插值。
 */
public class TabLayoutIndicator {

    public interface TabIndicatorDrawer {
        void drawIndicator(Canvas canvas, RectF rectF, Paint paint);

        void initPaint(Paint paint);
    }

    private final TabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private TabIndicatorDrawer drawer;
    private int position;
    private float positionOffset;

    /**
     * Alpha and color filter are ignored, and all drawing goes through the drawer with the shared
     * paint.
     */
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (drawer != null && computeRect()) {
                drawer.drawIndicator(canvas, rect, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    private TabLayoutIndicator(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // A height of zero hides the built-in underline.
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    public static TabLayoutIndicator of(TabLayout tabLayout) {
        return new TabLayoutIndicator(tabLayout);
    }

    public TabLayoutIndicator bindViewPager(ViewPager viewPager) {
        // Starts from the current page, so the first draw is correct before any scroll.
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                position = pos;
                positionOffset = offset;
                tabLayout.invalidate();
            }
        });
        return this;
    }

    public TabLayoutIndicator setDrawer(TabIndicatorDrawer drawer) {
        this.drawer = drawer;
        drawer.initPaint(paint);
        // Removing the overlay first keeps a repeated setDrawer call from adding it twice.
        tabLayout.getOverlay().remove(overlay);
        tabLayout.getOverlay().add(overlay);
        tabLayout.invalidate();
        return this;
    }

    /** 以 TabLayout 内容坐标计算指示器所在的 tab 区域；还没有 tab 时返回 false。 */
    private boolean computeRect() {
        if (tabLayout.getChildCount() == 0) return false;
        // The first child is taken as the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        if (position < 0 || position >= strip.getChildCount()) return false;
        View tab = strip.getChildAt(position);
        float left = tab.getLeft(), right = tab.getRight();
        // Example: if tab 0 spans 0-100 and tab 1 spans 100-220, an offset of 0.5 gives a
        // rectangle from 50 to 160. On the last tab there is no next tab, so the rectangle stays
        // put.
        if (positionOffset > 0 && position + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(position + 1);
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // Tab bounds are relative to the strip, so the strip's own offset is added.
        rect.set(strip.getLeft() + left, strip.getTop() + tab.getTop(),
                strip.getLeft() + right, strip.getTop() + tab.getBottom());
        return true;
    }
}
