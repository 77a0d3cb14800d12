// Stand-in for SwipeToLoadLayout's SwipeRefreshHeaderLayout (not served here): a FrameLayout that
// SwipeToLoadLayout tells about each stage of a pull-to-refresh. Only the members this project uses.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {
    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The refresh has started. */
    public void onRefresh() {
    }

    /** A pull begins. */
    public void onPrepare() {
    }

    /** The header is y pixels down; isComplete is true while it goes back after a refresh. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The finger is lifted. */
    public void onRelease() {
    }

    /** The refresh has finished. */
    public void onComplete() {
    }

    /** The header is hidden again. */
    public void onReset() {
    }
}
