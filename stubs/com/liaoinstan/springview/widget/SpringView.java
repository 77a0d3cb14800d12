// Stand-in for liaoinstan's SpringView (not served here): a FrameLayout whose first child (the
// content) can be pulled down at its top to refresh or up at its bottom to load more, held open
// until onFinishFreshAndLoad(). Only the members this project calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * No header or footer view is drawn, unlike SpringView; the content alone moves, by half the
 * finger's travel, and a release past a fixed 64 dp starts a refresh or a load.
 */
public class SpringView extends FrameLayout {
    private OnFreshListener listener;
    private boolean pulling, busy;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean startPull(float dy) {
        View content = content();
        if (!pulling && !busy && content != null
                && ((dy > touchSlop && !content.canScrollVertically(-1)) || (dy < -touchSlop && !content.canScrollVertically(1)))) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startPull(ev.getY() - downY)) return false;
                content().setTranslationY((ev.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) return false;
                pulling = false;
                float y = content().getTranslationY();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(y) >= threshold) {
                    busy = true;
                    content().setTranslationY(y > 0 ? threshold : -threshold);
                    if (listener != null) {
                        if (y > 0) listener.onRefresh();
                        else listener.onLoadmore();
                    }
                } else {
                    content().setTranslationY(0);
                }
                return true;
        }
        return false;
    }

    /** Ends a refresh or load-more: the content goes back into place. */
    public void onFinishFreshAndLoad() {
        busy = false;
        View content = content();
        if (content != null) content.setTranslationY(0);
    }
}
