/*
 * Draws a two-title tab header with a blue underline and animates the titles swapping places.
 * starAmin runs a ValueAnimator through PointEvaluator, and each frame copies the interpolated
 * TitlePoints and underline scale into the fields that onDraw reads, then invalidates. page
 * records which layout is current and flips when an animation ends, which sets the direction of
 * the next run. Touches on the title strip are only reported to the listener and do not start the
 * animation.
 */
package com.soldavio.six.view.SlideTitle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldavio.six.utils.DensityUtil;
import com.soldavio.six.utils.LinearGradientUtil;

public class SlideTitleControlsView extends View {


    private Paint choosePaint;
    private Paint otherPaint;
    private Paint linePaint;
    private String[] titles = {"有精彩", "好友说"};

    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     * LeftPoint always describes titles[0] and RightPoint titles[1]: 22sp at 20dp is the selected
     * look, and 18sp at 106dp the other.
     */
    private TitlePoint LeftPoint = new TitlePoint(DensityUtil.sp2px(getContext(), 22), 0, 255, DensityUtil.dip2px(getContext(), 20));
    private TitlePoint RightPoint = new TitlePoint(DensityUtil.sp2px(getContext(), 18), 1, 255, DensityUtil.dip2px(getContext(), 106));
    /**
     * Multiplied by linLen when drawing the underline; a linLen of 0 means it has not been
     * measured yet.
     */
    private float lineLenght = 1;
    private float linLen = 0;

    private LinearGradientUtil linearGradientUtil = new LinearGradientUtil(0x333333, 0x999999);
    public interface onSlideTitleListener{
        public void onChange(int index);
    }

    private onSlideTitleListener listener;

    public void setListener(onSlideTitleListener listener) {
        this.listener = listener;
    }

    public SlideTitleControlsView(Context context) {
        super(context);

    }

    public SlideTitleControlsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public SlideTitleControlsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (choosePaint == null)
            choosePaint = new Paint();
        choosePaint.setColor(linearGradientUtil.getColor(LeftPoint.getChooseTextColor()));
        choosePaint.setAntiAlias(true);
        choosePaint.setTextSize(LeftPoint.getChooseTextSize());
        Paint.FontMetrics chooseFm = choosePaint.getFontMetrics();

        // This must follow setColor, which overwrites the alpha as well.
        choosePaint.setAlpha((int) LeftPoint.getChooseTransparency());
        // ascent is negative, so subtracting half of it lowers the baseline below 22dp, which
        // roughly centers text of any current size on that line.
        float chooseY = DensityUtil.dip2px(getContext(), 22) - chooseFm.ascent / 2;

        if (otherPaint == null)
            otherPaint = new Paint();
        otherPaint.setColor(linearGradientUtil.getColor(RightPoint.getChooseTextColor()));
        otherPaint.setAntiAlias(true);
        otherPaint.setTextSize(RightPoint.getChooseTextSize());
        Paint.FontMetrics otherFm = otherPaint.getFontMetrics();

        otherPaint.setAlpha((int) RightPoint.getChooseTransparency());
        float otherY = DensityUtil.dip2px(getContext(), 22) - otherFm.ascent / 2;

        // Measured once, with the size titles[0] has at the first draw (22sp at start), and reused
        // for every later frame.
        if (linLen == 0)
            linLen = choosePaint.measureText(titles[0]);

        if (linePaint == null)
            linePaint = new Paint();

        linePaint.setColor(Color.parseColor("#3688ff"));
        linePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2));
        linePaint.setAntiAlias(true);

        canvas.drawText(titles[0], LeftPoint.getChooseTextX(), chooseY, choosePaint);
        canvas.drawText(titles[1], RightPoint.getChooseTextX(), otherY, otherPaint);

        // The line starts at 20dp, 43dp down, and is 1dp plus lineLenght times linLen long: the
        // full title width at rest and 1dp at the animation midpoint.
        canvas.drawLine(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 43), lineLenght * linLen + DensityUtil.dip2px(getContext(), 21), DensityUtil.dip2px(getContext(), 43), linePaint);
    }

    private int page = 0;

    /**
     * Each call builds a fresh animator from the fixed selected and unselected states. With page
     * 0, titles[0] moves from the left spot to the right one; with page 1, it moves back.
     */
    public void starAmin() {

        TitlePoint StarPoint = new TitlePoint(DensityUtil.sp2px(getContext(), 22), 0, 255, DensityUtil.dip2px(getContext(), 20));
        TitlePoint endPoint = new TitlePoint(DensityUtil.sp2px(getContext(), 18), 1, 255, DensityUtil.dip2px(getContext(), 106));

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(page), new Points(StarPoint, endPoint), new Points(endPoint, StarPoint));
        valueAnimator.setDuration(500);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Points points = (Points) valueAnimator.getAnimatedValue();
                LeftPoint = points.getLetfPoint();
                RightPoint = points.getRightPoint();
                lineLenght = points.getLineLenght();
                invalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Flipped only when the animation finishes, so the next call runs the opposite
                // way.
                page = (page == 0) ? 1 : 0;
            }
        });

        valueAnimator.start();
    }

    /**
     * On ACTION_DOWN inside the top 44dp and between 96dp and 192dp across, the listener gets 1
     * while titles[0] is left of titles[1] and 0 otherwise, which is the index of the title
     * currently on the right. The event is always passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            if (0 <= y && y <= DensityUtil.dip2px(getContext(), 44)){
                if (x > DensityUtil.dip2px(getContext(), 96) && x < DensityUtil.dip2px(getContext(), 192)){
                    if (listener != null){
                        if (LeftPoint.getChooseTextX() < RightPoint.getChooseTextX()){
                            listener.onChange(1);
                        }else {
                            listener.onChange(0);
                        }
                    }

                }

            }
        }
        return super.dispatchTouchEvent(event);
    }


}
