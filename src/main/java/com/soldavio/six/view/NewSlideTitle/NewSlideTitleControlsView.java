/*
 * Draws two switchable titles with a pair of indicator dots, and animates a sliding, cross-fading
 * swap between them. Callers queue swaps through advance, which adds to count and calls
 * animateSwitch only when no animation is running. Each finished animation flips stateIndex, takes
 * one from count and calls advance(0) so the next queued swap starts. While an animation runs,
 * SlideTitleEvaluator produces SlideFrame pairs whose TextState values replace leftState and
 * rightState before invalidate, and onDraw reads their alpha and textX. A touch only reports the
 * target index to the listener and does not start an animation itself.
 */
package com.soldavio.six.view.NewSlideTitle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldavio.six.util.DensityUtils;

public class NewSlideTitleControlsView extends View {
    private Paint titlePaint;
    private Paint subtitlePaint;
    private Paint strokePaint;
    private Paint fillPaint;

    /**
     * titles[0] is drawn with leftState and titles[1] with rightState.
     */
    private String[] titles = {"  66圈","好友说"};

    private float titleWidth = 0f;

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here. These values match the mode-0 starting frame in animateSwitch: the first title is
     * opaque at 20dp and the second is invisible at 106dp.
     */
    private TextState leftState = new TextState(DensityUtils.spToPx(getContext(), 23), 0f, 255, DensityUtils.dpToPx(getContext(), 20));
    private TextState rightState = new TextState(DensityUtils.spToPx(getContext(), 23), 1f, 0, DensityUtils.dpToPx(getContext(), 106));
    /**
     * 0 while the first title is shown and 1 after an odd number of completed swaps; it selects
     * both the evaluator mode and the starting states.
     */
    private int stateIndex = 0;

    /**
     * Number of swaps still queued; adjustCount keeps it at zero or above.
     */
    private Integer count = 0;
    /**
     * 记录当前是否在进行动画切换
     */
    private boolean animating = false;
    private OnChangeListener listener;

    public NewSlideTitleControlsView(Context context) {
        super(context);
    }

    public NewSlideTitleControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSlideTitleControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are created lazily on the first draw and then reconfigured on every draw.
        if (titlePaint == null) titlePaint = new Paint();
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(DensityUtils.spToPx(getContext(), 22));
        // ascent is negative, so the baseline below lies 18dp plus half the ascent's magnitude
        // from the top; for example, an ascent of -40px gives 18dp + 20px.
        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        // Alpha is set after setColor because setColor also replaces alpha with the color's own,
        // which is opaque for #333333.
        titlePaint.setAlpha((int)leftState.getAlpha());
        //提取标题的baseLine
        float titleBaseLine = DensityUtils.dpToPx(getContext(), 18) - metrics.ascent / 2;

        //副标题画笔
        if (subtitlePaint == null) subtitlePaint = new Paint();
        subtitlePaint.setColor(Color.parseColor("#333333"));
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(DensityUtils.spToPx(getContext(), 22));
        Paint.FontMetrics subtitleMetrics = subtitlePaint.getFontMetrics();
        subtitlePaint.setAlpha((int)rightState.getAlpha());
        //副标题的baseLine
        float subTitleBaseLine = DensityUtils.dpToPx(getContext(), 18) - subtitleMetrics.ascent / 2;

        if (titleWidth == 0f) {
            titleWidth = titlePaint.measureText(titles[0]);
        }
        //圆点描边的画笔
        if (strokePaint == null) strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#3688ff"));
        strokePaint.setStrokeWidth(DensityUtils.dpToStrokeWidth(getContext(), 1.5f));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        if (fillPaint == null) fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#3688ff"));
        fillPaint.setAntiAlias(true);
        //绘制文字
        canvas.drawText(titles[0],leftState.getTextX(),titleBaseLine,titlePaint);
        // Both titles use the same size and baseline formula, so only textX and alpha tell them
        // apart.
        canvas.drawText(titles[1],rightState.getTextX(),subTitleBaseLine,subtitlePaint);
        //绘制两个控制点
        canvas.drawCircle(DensityUtils.dpToPx(getContext(), 42), DensityUtils.dpToPx(getContext(), 40), DensityUtils.dpToPx(getContext(), 2.5f), strokePaint);
        // Each dot is first outlined at full color and then filled with its title's alpha, so the
        // filled dot fades along with the title it marks: 42dp for the first title, 65dp for the
        // second.
        fillPaint.setAlpha((int)leftState.getAlpha());
        canvas.drawCircle(DensityUtils.dpToPx(getContext(), 42), DensityUtils.dpToPx(getContext(), 40), DensityUtils.dpToPx(getContext(), 2.5f), fillPaint);

        canvas.drawCircle(DensityUtils.dpToPx(getContext(), 65), DensityUtils.dpToPx(getContext(), 40), DensityUtils.dpToPx(getContext(), 2.5f), strokePaint);
        fillPaint.setAlpha((int)rightState.getAlpha());
        canvas.drawCircle(DensityUtils.dpToPx(getContext(), 65), DensityUtils.dpToPx(getContext(), 40), DensityUtils.dpToPx(getContext(), 2.5f), fillPaint);
    }

    /**
     * Builds fresh start states from stateIndex instead of reading the current leftState and
     * rightState, and does not check or set animating; advance sets that flag first. In mode 0 the
     * first title moves from 20dp to -66dp and fades out, while the second moves from 106dp to
     * 20dp and fades in. In mode 1 the first moves from -86dp to 20dp and the second from 20dp to
     * 126dp.
     */
    public void animateSwitch() {
        TextState first,second;
        if (stateIndex == 0) {
            first = new TextState(DensityUtils.spToPx(getContext(), 23), 0f, 255, DensityUtils.dpToPx(getContext(), 20));
            second = new TextState(DensityUtils.spToPx(getContext(), 23), 1f, 0, DensityUtils.dpToPx(getContext(), 106));
        } else {
            first = new TextState(DensityUtils.spToPx(getContext(), 23), 1f, 0, -DensityUtils.dpToPx(getContext(), 86));
            second = new TextState(DensityUtils.spToPx(getContext(), 23), 0f, 255, DensityUtils.dpToPx(getContext(), 20));
        }

        // The end frame holds the same two states swapped, so each title is interpolated toward
        // the other's starting values.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new SlideTitleEvaluator(stateIndex),
                new SlideFrame(first,second), new SlideFrame(second,first));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each update replaces both states, and the final update at fraction 1 leaves the
                // end positions in place for later draws.
                SlideFrame frame = (SlideFrame) animation.getAnimatedValue();
                leftState = frame.getFirst();
                rightState = frame.getSecond();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The order matters here. animating must already be false when advance(0) runs, or
                // the next queued swap would never start.
                super.onAnimationEnd(animation);
                //更新状态标记
                stateIndex = stateIndex == 0 ? 1 : 0;
                //完成一次切换，count减一
                adjustCount(-1);
                //更新切换的标记为false
                animating = false;
                //如果当前count大于0的话，则继续执行动画
                advance(0);

            }
        });
        valueAnimator.start();


    }

    /**
     * what is added to the queue. For example, advance(2) sets count to 2 and starts a swap; the
     * first end drops count to 1 and starts another; the second end drops it to 0 and stops.
     * Calling it during an animation only changes count.
     */
    public void advance(int what) {

        adjustCount(what);
        if (count > 0) {
            if (animating == false) {
                animating = true;
                animateSwitch();
            }
        }
    }

    /**
     * 调整当前count的值，同时确保count不小于0
     */
    private void adjustCount(int num) {
        // For example, count 1 with num -3 becomes -2 and is clamped to 0.
        count += num;
        if (count <= 0) {
            count = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event still goes to super, so this never
        // consumes a touch itself.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                float y = ev.getY();
                //判断触发区域的条件
                boolean conditionHeight = 0 <= y && y <= DensityUtils.dpToPx(getContext(), 44);
                // The hit area is 0–44dp tall and spans 20–86dp horizontally.
                boolean conditionWidth = x > DensityUtils.dpToPx(getContext(), 20) && x < DensityUtils.dpToPx(getContext(), 86);
                if (conditionHeight && conditionWidth) {
                    // Reports the index to switch to: 1 while the first title shows, 0 while the
                    // second does. During an animation stateIndex still holds the pre-swap value.
                    if (listener != null) listener.onChange(stateIndex == 1 ?0 : 1);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnChangeListener {

        /**
         * Receives the target title index, 0 or 1, from dispatchTouchEvent.
         */
        void onChange(int count);
    }
}
