/*
 * Draws the text centered, with a left-to-right gradient from startColor to endColor across the
 * view's measured width. Since super.onDraw is not called, this drawText call replaces TextView's
 * own drawing.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradualChangeTextview extends AppCompatTextView {
    private LinearGradient gradient;
    private Paint paint;
    private int textWidth = 0;
    private Rect textBounds = new Rect();
    /**
     * Both colors are 0 until setColors runs.
     */
    private int startColor;
    private int endColor;

    public GradualChangeTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not invalidate, so new colors appear on the next draw.
     */
    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textWidth = getMeasuredWidth();
        paint = getPaint();

        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        gradient = new LinearGradient(
                0,
                0,
                textWidth,
                0,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // x is half the width minus half the text bounds' width; the baseline y adds half the
        // bounds' height to the middle.
        canvas.drawText(text,
                getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);

    }
}
