/*
 * Draws the pull-to-refresh header for a SwipeToLoadLayout, switching between the arrow, spinner,
 * tick and text as the layout calls its hooks. arrowFlipped tracks which way the arrow points, so
 * a rotation starts only when the pull crosses the header height. An optional second mode turns a
 * pull past twice the header height into a separate state: onMove marks it ready, onRelease copies
 * that into armed, and onRefresh then shows that state's text instead of the spinner. onReset
 * clears all three flags.
 */
package com.soldavio.six.view.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.soldavio.six.R;
import com.soldavio.six.util.Logger;

public class RefreshHeaderView extends SwipeRefreshHeaderLayout {
    private boolean arrowFlipped = false;

    private boolean secondMode = false;
    private boolean secondModeReady = false;
    private boolean secondModeArmed = false;

    private TextView text;
    private ImageView arrow, success;
    private ProgressBar progress;
    /**
     * Initialized after the super constructor returns and used as the threshold in onMove. Above
     * it the arrow turns up; above twice it, the second mode takes over when it is enabled.
     */
    private int headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height);

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only gates whether pulls past twice the header height can become ready. It does not clear
     * flags that are already set.
     */
    public void setSecondMode(boolean secondMode) {
        this.secondMode = secondMode;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        text = findViewById(R.id.tvRefresh);
        arrow = findViewById(R.id.ivArrow);
        success = findViewById(R.id.ivSuccess);
        progress = findViewById(R.id.progressbar);
    }

    @Override
    public void onRefresh() {
        Logger.INSTANCE.logDebug("onRefresh");
        // Armed comes from the last release, so the second-mode text appears only when the finger
        // was lifted past twice the header height.
        if (secondMode && secondModeArmed) {
            success.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            text.setText("开启好友说");
        } else {
            success.setVisibility(View.GONE);
            arrow.clearAnimation();
            arrow.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            text.setText("正在加载中");
        }
    }

    @Override
    public void onPrepare() {
        Logger.INSTANCE.logDebug("onPrepare");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Moves reported with isComplete true change nothing here, so the tick shown by onComplete
        // stays visible until onReset.
        if (!isComplete) {
            if (secondMode && y > headerHeight * 2) {
                progress.setVisibility(View.GONE);
                success.setVisibility(View.GONE);
                arrow.clearAnimation();
                arrowFlipped = false;
                arrow.setVisibility(View.GONE);
                text.setText("开启好友说");
                secondModeReady = true;
            } else {
                secondModeReady = false;
                arrow.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                success.setVisibility(View.GONE);
                // With a 100 px header, y 150 shows the release text and turns the arrow up once,
                // and y 250 with the second mode on takes the branch above instead. y 80 turns the
                // arrow back down, and y exactly 100 changes neither the text nor the arrow.
                if (y > headerHeight) {
                    text.setText("释放刷新");
                    // The flag stops the rotation from restarting on every move event above the
                    // threshold.
                    if (!arrowFlipped) {
                        arrow.clearAnimation();
                        arrow.startAnimation(rotateUpAnim);
                        arrowFlipped = true;
                    }
                } else if (y < headerHeight) {
                    if (arrowFlipped) {
                        arrow.clearAnimation();
                        arrow.startAnimation(rotateDownAnim);
                        arrowFlipped = false;
                    }
                    text.setText("下拉刷新");
                }
            }
        }
    }

    @Override
    public void onRelease() {
        Logger.INSTANCE.logDebug("onRelease");
        // Ready is copied, not cleared, so onRefresh sees the state left by the last move before
        // release.
        secondModeArmed = secondModeReady;
    }

    @Override
    public void onComplete() {
        Logger.INSTANCE.logDebug("onComplete");
        arrowFlipped = false;
        // Armed is left as it is here and is cleared only in onReset.
        secondModeReady = false;
        success.setVisibility(View.VISIBLE);
        arrow.clearAnimation();
        arrow.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        text.setText("完成");
    }

    @Override
    public void onReset() {
        Logger.INSTANCE.logDebug("onReset");
        arrowFlipped = false;
        secondModeReady = false;
        secondModeArmed = false;
        success.setVisibility(View.GONE);
        arrow.clearAnimation();
        arrow.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }
}
