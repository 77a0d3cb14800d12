/*
 * A View that paints a heart path in onDraw, filled or outlined depending on isSelected.
 * startPraise disables the parent layout and starts a looping scale animation. setPraised ends the
 * animation, re-enables the parent and sets the selected state, so the lock set by startPraise is
 * lifted only by a later setPraised.
 */
package com.soldavio.six.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 普通赞的心形图标：已赞（selected）为实心红色，未赞为灰色描边。
 * startPraise 在请求期间让图标跳动并锁住所在的点击区域，setPraised 给出结果并解锁。
 */
public class PraiseIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private ViewGroup parentLayout;
    private ObjectAnimator beat;

    public PraiseIconView(Context context) {
        this(context, null);
    }

    public PraiseIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** 点击所在的父布局，请求期间被锁住以免重复提交。 */
    public void setParentLayout(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }

    public void startPraise() {
        if (parentLayout != null) parentLayout.setEnabled(false);
        // The animator is built once on first use and restarted on later calls.
        if (beat == null) {
            beat = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
            beat.setDuration(400);
            // It loops without end, and only setPraised stops it.
            beat.setRepeatCount(ValueAnimator.INFINITE);
        }
        beat.start();
    }

    public boolean isPraised() {
        return isSelected();
    }

    public void setPraised(boolean praised) {
        // end() jumps to the final values, a scale of 1, so the icon is left at normal size.
        if (beat != null) beat.end();
        if (parentLayout != null) parentLayout.setEnabled(true);
        setSelected(praised);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp square, and resolveSize lets an exact or smaller parent size override
        // that.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 60 px view without padding gives a stroke of 5 and s = 60 - 10 = 50, which
        // leaves room for the outline.
        float stroke = getWidth() / 12f;
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * stroke;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * stroke;
        float s = Math.min(w, h);
        // Nothing is drawn when padding and stroke leave no room.
        if (s <= 0) return;
        float left = (getWidth() - s) / 2f, top = (getHeight() - s) / 2f;
        heart.reset();
        // The heart starts at the bottom tip, bulges out through two cubic curves and meets at a
        // notch a quarter of the way down.
        heart.moveTo(left + s / 2, top + s);
        heart.cubicTo(left - s * 0.1f, top + s * 0.55f, left + s * 0.05f, top - s * 0.1f, left + s / 2, top + s * 0.25f);
        heart.cubicTo(left + s * 0.95f, top - s * 0.1f, left + s * 1.1f, top + s * 0.55f, left + s / 2, top + s);
        heart.close();
        if (isSelected()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#F16D7A"));
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.parseColor("#999999"));
        }
        canvas.drawPath(heart, paint);
    }
}
