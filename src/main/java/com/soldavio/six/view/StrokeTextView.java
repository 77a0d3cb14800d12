/*
 * Draws text with an outline. A second, unattached TextView with the same attributes has its paint
 * set to a 4-pixel stroke in a fixed color, and it is drawn under the normal text. This view
 * passes it its layout params, its current text on each measure, the same measure specs and the
 * same bounds. That keeps the outline aligned with the fill that super.onDraw draws.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends AppCompatTextView {
    private TextView innerText = null;

    public StrokeTextView(Context context) {
        super(context);

        innerText = new TextView(context);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        innerText = new TextView(context, attributeSet);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        innerText = new TextView(context, attributeSet, defStyle);
        applyStroke();
    }

    /**
     * 设置描边
     */
    public void applyStroke() {
        TextPaint tp1 = innerText.getPaint();
        tp1.setStrokeWidth(4);         //描边宽度
        tp1.setStyle(Paint.Style.STROKE);  //描边种类
        innerText.setTextColor(Color.parseColor("#6A82FB"));   //描边颜色
        // Gravity is copied only when applyStroke runs, so a later setGravity on this view does
        // not reach the outline.
        innerText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence outerText = innerText.getText();

        // Text is copied only when it differs, and a redraw is posted so the outline picks up the
        // new text.
        if (outerText == null || !outerText.equals(getText())) {
            innerText.setText(getText());
            postInvalidate();
        }

        innerText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        innerText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**
         * draw border
         */
        innerText.draw(canvas);

        /**
         * draw inner text
         */
        super.onDraw(canvas);
    }
}
