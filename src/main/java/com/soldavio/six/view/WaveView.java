/*
 * Draws a round or square badge background. When showWave is on, onDraw clips the canvas to the
 * shape, inset by the border width, and drawWave fills two sine waves: first the rear one in the
 * behind colour, then the front one. The border is stroked after the clip is restored. The Paints
 * and Paths are allocated once and reset on each draw. Each setter stores its value and calls
 * invalidate, so an animator can feed waveShiftRatio and amplitudeRatio on every frame.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪头像背景：两层正弦波浪（后层错开四分之一个周期），可选边框，圆形或方形。
 * WaveAnimator 通过 waveShiftRatio / amplitudeRatio 两个属性驱动它。
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private ShapeType shapeType = ShapeType.CIRCLE;
    private boolean showWave;
    private float waveShiftRatio = 0f;
    /**
     * Amplitude as a fraction of the view height: 0.05 on a 200 px tall view swings the wave 10 px
     * above and below the water line.
     */
    private float amplitudeRatio = 0.05f;
    /**
     * Share of the height filled with water, measured up from the bottom; 0.5 puts the line at the
     * middle. No setter changes it.
     */
    private float waterLevelRatio = 0.5f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setStyle(Paint.Style.FILL);
        frontPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        setWaveColor(0x28FFFFFF, 0x3CFFFFFF);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    /** 边框宽度（px）为 0 时不画边框。 */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Nothing is drawn before layout gives a size, and drawWave divides by w.
        if (w == 0 || h == 0) return;
        float border = borderPaint.getStrokeWidth();
        // The circle uses the shorter side, so a 100×80 view gets radius 40 around its centre; the
        // square shape uses the full width and height.
        float radius = Math.min(w, h) / 2f;
        if (showWave) {
            canvas.save();
            clipPath.reset();
            if (shapeType == ShapeType.CIRCLE) {
                // The clip is inset by the whole stroke width, so the waves stop where the
                // border's inner edge lies.
                clipPath.addCircle(w / 2f, h / 2f, radius - border, Path.Direction.CW);
            } else {
                clipPath.addRect(border, border, w - border, h - border, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
            // The rear wave is painted first so the front wave covers it where they overlap.
            drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindPaint);
            drawWave(canvas, w, h, waveShiftRatio, frontPaint);
            // Restoring drops the clip, so the border drawn below is not cut by it.
            canvas.restore();
        }
        if (border > 0) {
            // A stroke is centred on its path, so insetting by half its width puts the outer edge
            // on the view edge; a width of 4 is drawn 2 px in.
            float half = border / 2f;
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, radius - half, borderPaint);
            } else {
                canvas.drawRect(half, half, w - half, h - half, borderPaint);
            }
        }
    }

    /** 一个周期正好铺满宽度，shift 为 0..1 时波浪平移一整个周期。 */
    private void drawWave(Canvas canvas, int w, int h, float shift, Paint paint) {
        float amplitude = amplitudeRatio * h;
        float level = (1f - waterLevelRatio) * h;
        wavePath.reset();
        // Starts at the bottom-left corner; with lineTo(w, h) and close(), the filled area is
        // everything below the wave.
        wavePath.moveTo(0, h);
        // Samples every 4 px and clamps the last sample to w, so the wave reaches the right edge:
        // w = 10 gives points at 0, 4, 8 and 10.
        for (int x = 0; x < w + 4; x += 4) {
            float px = Math.min(x, w);
            // px / w runs 0..1 across the view, which is one full period. Because sine repeats
            // every 2π, a shift of 1.25 draws the same as 0.25.
            double angle = 2 * Math.PI * (px / w + shift);
            wavePath.lineTo(px, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
