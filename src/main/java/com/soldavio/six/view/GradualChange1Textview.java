/*
 * Draws the text itself, centered, with a left-to-right gradient between two fixed colors spread
 * across the view's measured width. onDraw does not call super, so the only text drawn is this
 * single drawText call.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradualChange1Textview extends AppCompatTextView {
    private LinearGradient gradient;
    private Paint paint;
    private int textWidth = 0;
    private Rect textBounds = new Rect();

    public GradualChange1Textview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textWidth = getMeasuredWidth();
        paint = getPaint();

        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        //第1，2个参数表示渐变开始的点坐标
        //第3，4个参数 渐变结束的点
        //第5个参数 定义渐变的颜色
        gradient = new LinearGradient(
                0,
                0,
                //得到TextView的宽度
                textWidth,
                0,
                new int[]{Color.parseColor("#7FFFBF"), Color.parseColor("#00FFFF")},
                //表示颜色从哪里开始渐变。如果是null，颜色从0开始变化到1
                null,
                Shader.TileMode.REPEAT);
        // The shader is set on the view's own paint from getPaint, so it stays on that paint after
        // this draw.
        paint.setShader(gradient);
        // Centering uses the text's bounding box with integer division: width 200, height 60 and
        // bounds of 80 by 20 give x 60 and baseline y 40.
        canvas.drawText(text,
                //起始点的横坐标
                getMeasuredWidth() / 2 - textBounds.width() / 2,
                //起始点的纵坐标
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);

    }
}
