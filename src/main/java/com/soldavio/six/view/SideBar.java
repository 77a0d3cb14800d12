/*
 * A View that draws the 27 index entries in equal-height cells and maps a touch's y position to a
 * cell. On down or move, it tints its background, highlights the touched entry and reports it
 * through scrollToLetter only when it differs from the last one. Up or cancel clears the tint and
 * the highlight.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldavio.six.util.DensityUtils;

/**
 * 通讯录右侧的 A-Z 索引条：字母等高竖排，按下或滑动到某个字母时回调一次该字母。
 */
public class SideBar extends View {

    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * This is the same array as INDEX_STRING, not a copy.
     */
    public static final String[] letters = INDEX_STRING;

    public interface OnTouchingLetterChangedListener {
        void scrollToLetter(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * The index of the highlighted entry, or -1 when no entry is touched.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.spToPx(context, 11));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** 纵坐标 y 落在第几个字母格内（超出上下边界时取首尾）。 */
    public int letterIndexAt(float y) {
        int h = getHeight();
        // Before layout there is no height, and -1 makes the touch handler ignore the event.
        if (h <= 0) return -1;
        // Example: a height of 540 gives 20 px per entry, and y = 45 maps to 45/540*27 = 2.25,
        // which is index 2, letter C.
        int index = (int) (y / h * INDEX_STRING.length);
        return Math.max(0, Math.min(INDEX_STRING.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / INDEX_STRING.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEX_STRING.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3688FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Subtracting half of ascent plus descent centers the glyph vertically in its cell.
            float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(INDEX_STRING[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                int index = letterIndexAt(event.getY());
                // Repeats are skipped while the finger stays in one cell, so each entry is
                // reported once per visit.
                if (index != choose && index >= 0) {
                    choose = index;
                    if (listener != null) listener.scrollToLetter(INDEX_STRING[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
