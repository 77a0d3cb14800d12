// Stand-in for Aspsine's SwipeToLoadLayout (not served here): lays out the children with the ids
// swipe_refresh_header (above), swipe_target and swipe_load_more_footer (below); pulling the target
// down at its top past the header's height refreshes, pulling it up at its bottom loads more.
// Only the members this project calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING_MORE = 3;

    private View header, target, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private int status = IDLE;
    /** Pixels the target is moved: positive shows the header, negative shows the footer. */
    private int offset;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(idOf("swipe_refresh_header"));
        target = findViewById(idOf("swipe_target"));
        footer = findViewById(idOf("swipe_load_more_footer"));
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == header) {
                child.layout(0, offset - h, w, offset);
            } else if (child == footer) {
                child.layout(0, height + offset, w, height + offset + h);
            } else {
                child.layout(0, offset, w, offset + h);
            }
        }
    }

    private int threshold(View trigger) {
        int h = trigger == null ? 0 : trigger.getMeasuredHeight();
        return h > 0 ? h : (int) (64 * getResources().getDisplayMetrics().density);
    }

    private boolean canPullDown() {
        return refreshEnabled && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return loadMoreEnabled && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (status != IDLE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(ev.getY() - downY);
        }
        return false;
    }

    private boolean startPull(float dy) {
        if (status == IDLE && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
            status = PULLING;
            if (dy > 0 && header instanceof SwipeRefreshHeaderLayout) ((SwipeRefreshHeaderLayout) header).onPrepare();
        }
        return status == PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startPull(ev.getY() - downY)) return false;
                int dy = (int) ((ev.getY() - downY) / 2);
                if (dy > 0 && !canPullDown() || dy < 0 && !canPullUp()) dy = 0;
                setOffset(dy);
                if (dy > 0 && header instanceof SwipeRefreshHeaderLayout) {
                    ((SwipeRefreshHeaderLayout) header).onMove(dy, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status != PULLING) return false;
                status = IDLE;
                if (offset > 0 && header instanceof SwipeRefreshHeaderLayout) ((SwipeRefreshHeaderLayout) header).onRelease();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= threshold(header)) {
                    setRefreshing(true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -offset >= threshold(footer)) {
                    setLoadingMore(true);
                } else {
                    reset();
                }
                return true;
        }
        return false;
    }

    /**
     * The children jump to the new offset at the next layout, while the library scrolls them there
     * with an animation.
     */
    private void setOffset(int y) {
        offset = y;
        requestLayout();
    }

    private void reset() {
        setOffset(0);
        if (header instanceof SwipeRefreshHeaderLayout) ((SwipeRefreshHeaderLayout) header).onReset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == LOADING_MORE;
    }

    /** true shows the header and calls the OnRefreshListener; false hides the header again. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshEnabled || status == REFRESHING) return;
            status = REFRESHING;
            setOffset(threshold(header));
            if (header instanceof SwipeRefreshHeaderLayout) ((SwipeRefreshHeaderLayout) header).onRefresh();
            if (refreshListener != null) refreshListener.onRefresh();
        } else if (status == REFRESHING) {
            // The header is hidden at once, whereas the library scrolls it back only after a short
            // completion delay.
            status = IDLE;
            if (header instanceof SwipeRefreshHeaderLayout) {
                ((SwipeRefreshHeaderLayout) header).onComplete();
                ((SwipeRefreshHeaderLayout) header).onMove(0, true, true);
            }
            reset();
        }
    }

    /** true shows the footer and calls the OnLoadMoreListener; false hides the footer again. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || status == LOADING_MORE) return;
            status = LOADING_MORE;
            // The footer is never told about any stage here, while the library calls each stage's
            // callback on a footer that implements its trigger interfaces, as it does for the
            // header.
            setOffset(-threshold(footer));
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else if (status == LOADING_MORE) {
            status = IDLE;
            setOffset(0);
        }
    }
}
