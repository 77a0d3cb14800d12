/*
 * Draws a wave line that scrolls sideways without end, one crest and one trough per view width,
 * stroked with a vertical gradient. A ValueAnimator started in the constructor sweeps offsetX from
 * 0 to viewWidth and invalidates on each step. onDraw rebuilds the path from offsetX, viewWidth
 * and viewHeight. Measuring replaces viewWidth and the animator's range, and the animator is
 * cancelled on detach and started again on attach.
 */
package com.soldavio.six.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

/**
 * 渐变色波浪线动画
 */
public class MyWaveView1 extends View {

    //画笔
    private Paint wavePaint;
    //波浪路径
    private Path wavePath;
    //波高
    private int waveHeight = 35;
    //view 的宽和高
    private int viewWidth,viewHeight;

    private ValueAnimator animator;
    private int offsetX = 0;
    private int centerY = 0;

    //默认的波动动画时间
    private int waveDuration = 95;

    public MyWaveView1(Context context) {
        super(context);
        initView(context);
    }

    public MyWaveView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The width starts as the screen width so the animator has a range before measuring; onMeasure
     * later replaces viewWidth and the animator's range.
     */
    private void initView(Context context) {
        wavePaint = new Paint();
        wavePaint.setColor(Color.RED);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setAntiAlias(true);
        wavePaint.setStrokeWidth(3f);
        wavePath = new Path();
        //获取手机屏幕的宽度
        viewWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        animator = new ValueAnimator();
        // With waveDuration 95 the duration set below is 95 × 20 = 1900 ms for offsetX to cross
        // one width.
        animator.setFloatValues(0, viewWidth);
        //取正循环一周的时间的二十倍
        animator.setDuration(waveDuration * 20);
        //无限循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        //线性插值器，
        animator.setInterpolator(new LinearInterpolator());
        //波浪需要一直动 , 属性动画监听值的刷新
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                offsetX = (int) value;
                invalidate();
            }
        });
        // Started before attachment, so on the first attach onAttachedToWindow finds it running
        // and skips a second start.
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize,heightSize);
    }

    private int measureWidth(int measureSpec){
        int result = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode!= MeasureSpec.EXACTLY && specMode!= MeasureSpec.AT_MOST) {
            result = 500;
        }else {
            result = specSize;
        }
        viewWidth = result;
        // Keeping the range equal to the width makes one cycle exactly one wave period, so the
        // jump from viewWidth back to 0 draws the same picture.
        animator.setFloatValues(0, viewWidth);
        return result;
    }

    private int measureHeight(int measureSpec){
        int result = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode!= MeasureSpec.EXACTLY && specMode!= MeasureSpec.AT_MOST) {
            result = 500;
        }else {
            result = specSize;
        }
        // Stores result, so under UNSPECIFIED the drawing height matches the measured 500.
        viewHeight = result;
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wavePath.reset();
        centerY = viewHeight /2;
        //绘制波浪的起始点
        wavePath.moveTo(offsetX, centerY);
        //二阶贝塞尔曲线，绘制上半段波峰
        wavePath.quadTo(viewWidth / 4 + offsetX, centerY - waveHeight,
                viewWidth / 2 + offsetX, centerY);
        //二阶贝塞尔曲线，绘制下半段波谷
        wavePath.moveTo(viewWidth / 2 + offsetX,
                centerY);
        // A quadratic curve peaks at half its control offset, so waveHeight 35 gives about 17.5 px
        // above and below centerY; viewWidth / 4 * 3 divides first, so 1081 gives 810.
        wavePath.quadTo(viewWidth / 4 * 3 + offsetX, centerY + waveHeight,
                viewWidth + offsetX, centerY);

        // This second copy is the same period shifted one width left to fill the gap behind
        // offsetX: with viewWidth 1080 and offsetX 270, the first copy spans 270 to 1350 and this
        // one −810 to 270.
        wavePath.moveTo(offsetX - viewWidth, centerY);
        wavePath.quadTo(viewWidth / 4 + offsetX - viewWidth, centerY - waveHeight,
                viewWidth / 2 + offsetX - viewWidth, centerY);

        wavePath.moveTo(viewWidth / 2 + offsetX - viewWidth,
                centerY);
        wavePath.quadTo(viewWidth / 4 * 3 + offsetX - viewWidth,
                centerY + waveHeight, viewWidth + offsetX - viewWidth, centerY);
        canvas.drawPath(wavePath, wavePaint);

        // The shader is set after drawPath, so the first frame strokes in plain red and each later
        // frame uses the gradient built on the frame before.
        LinearGradient gradient = new LinearGradient(0, 0, 0, viewHeight,
                new int[]{Color.parseColor("#FFC0CB"),  Color.parseColor("#6A82FB")}, null, Shader.TileMode.MIRROR);
        wavePaint.setShader(gradient);
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveSpeed(int waveSpeed) {
        // The result is used as the duration as is, without the × 20 of initView: speed 50 gives
        // 1000 ms per width, and a speed above 100 gives a negative duration, which
        // ValueAnimator.setDuration rejects with an IllegalArgumentException.
        this.waveDuration = 2000 - waveSpeed * 20;
        this.animator.setDuration(waveDuration);
    }

    public int getWaveSpeed() {
        // Returns the duration in ms, not the speed given to setWaveSpeed.
        return waveDuration;
    }

}
