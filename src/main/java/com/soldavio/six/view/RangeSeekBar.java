/*
 * Draws a horizontal track with two draggable thumbs that select a sub-range of 18..50, with a
 * value label under each thumb. onDraw fixes the track geometry on its first pass and then paints
 * the lines, thumbs and labels from smallThumbX and bigThumbX. onTouchEvent is the only code that
 * moves those two pixel positions. Each move goes through notifyRangeChanged, which turns the
 * pixels back into values, refreshes the labels and informs the listener. A later redraw is then
 * requested with postInvalidate.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldavio.six.R;

/**
 * @description 可调节区间的滑动条
 */
public class RangeSeekBar extends View {

    // 画笔
    private float lineWidth = 10;
    private float textSize = 28;
    private int selectedLineColor = 0xFF3688FF;
    private int unselectedLineColor = 0xFFEAEAEA;
    private int textColor = 0xFF333333;
    private int textOffset = 10;

    // 触摸相关
    private OnRangeChangedListener listener;
    /**
     * Drag mode of the current gesture: set on ACTION_DOWN, switched between single and overlapped
     * drag during ACTION_MOVE, and all cleared on ACTION_UP.
     */
    private boolean smallThumbPressed = false, bigThumbPressed = false, bothThumbsPressed = false;

    // 滑块图片资源
    private Bitmap thumbBitmap, measureBitmap;

    // 尺寸相关参数
    private int paddingLeft = 100, paddingRight = 100, measureExtraHeight = 10, bottomMargin = 50;
    /**
     * lineY and textY are recomputed on every onDraw from the current view height, and touch
     * handling reads lineY to test the vertical hit band.
     */
    private int lineY, thumbWidth, thumbHeight, textY;

    // 数据相关，包括区间数据、左右滑动图标坐标信息
    private int trackWidth = 0, trackStart = paddingLeft, trackEnd = 0, smallThumbX, bigThumbX;
    private int minValue = 18, maxValue = 50;
    /**
     * Float copies of the bounds, so the pixel/value conversions below use float division even
     * though trackWidth is an int.
     */
    private float minRange = minValue, maxRange = maxValue;
    /**
     * These initial labels keep their suffixes only until the first notifyRangeChanged, which
     * replaces them with bare rounded numbers.
     */
    private String smallRangeText = minValue + "-", bigRangeText = maxValue + "+";

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both bitmaps come from the same resource; thumbBitmap is what gets drawn, while
        // measureBitmap supplies thumbWidth and thumbHeight.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_age_white_pressed);
        measureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_age_white_pressed);
        thumbWidth = measureBitmap.getWidth();
        thumbHeight = measureBitmap.getHeight();
    }

    //region  绘制：onMeasure + onDraw +尺寸计算方法

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // Wrap-content width is both paddings plus room for two thumbs, e.g. 100 + 100 + 2 *
            // 40 = 280 for a 40 px thumb, and it is clamped to the parent's limit under AT_MOST.
            int result = paddingLeft + paddingRight + (thumbWidth * 2);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            return result;
        }
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return thumbHeight * 2;
        }
        // Without an exact spec the height is one thumb plus measureExtraHeight, capped by the
        // spec size under AT_MOST.
        int result = thumbHeight + measureExtraHeight;
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 更新资源尺寸信息
        thumbWidth = measureBitmap.getWidth();
        thumbHeight = measureBitmap.getHeight();

        // 初始化区域显示信息
        if (trackWidth == 0) {
            // The track spans the view width minus both paddings; trackEnd is its right edge in
            // view coordinates.
            trackWidth = getWidth() - paddingLeft - paddingRight;
            trackEnd = trackWidth + paddingLeft;

            // Track geometry is computed once, on the first draw with a real width; a later size
            // change leaves trackWidth stale. Pixels-per-value keeps its fraction, so with a
            // 500 px track and range 18..50 (32 values) it is 15.625, and the big thumb starts at
            // 100 + 32 * 15.625 = 600, the track end.
            smallThumbX = trackStart + (int) ((minValue - minRange) * getPixelsPerValue());
            bigThumbX = trackStart + (int) ((maxValue - minRange) * getPixelsPerValue());
        }

        // 初始化线条信息
        lineY = getHeight() - bottomMargin - thumbBitmap.getHeight() / 2;
        textY = lineY + thumbHeight + textOffset;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);

        // 绘制选中区间线条及左右两端的灰色线条
        paint.setColor(selectedLineColor);
        // The selected segment is drawn between the thumbs, and the unselected colour fills the
        // two outer stretches out to the track ends.
        canvas.drawLine(smallThumbX, lineY,
                bigThumbX, lineY,
                paint);
        paint.setColor(unselectedLineColor);
        canvas.drawLine(trackStart, lineY,
                smallThumbX, lineY,
                paint);
        canvas.drawLine(bigThumbX, lineY,
                trackEnd, lineY,
                paint);

        // 绘制左右两个滑动icon
        Paint smallPaint = new Paint();
        // Offsetting by half the bitmap size centres each thumb image on its x position and on the
        // line.
        canvas.drawBitmap(thumbBitmap,  smallThumbX - (thumbWidth / 2), lineY- (thumbHeight / 2), smallPaint);
        canvas.drawBitmap(thumbBitmap,  bigThumbX - (thumbWidth / 2), lineY- (thumbHeight / 2), smallPaint);

        // 绘制滑动icon下方的文字信息
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(lineWidth);
        canvas.drawText(smallRangeText, smallThumbX, textY, textPaint);
        canvas.drawText(bigRangeText, bigThumbX, textY, textPaint);
    }

    //endregion

    //region  用户交互：onTouchEvent + 交互更新方法

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final float x = event.getX();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // 在轨迹线位置受灵敏度影响，小于TH或大于TH的touch都无效滑动
                if (Math.abs(event.getY() - lineY) > thumbHeight / 2) {
                    return false;
                }

                // 优先判断大小滑块是重叠在一起的，此时都可以被拖动
                if (smallThumbX == bigThumbX && Math.abs(x - smallThumbX) < thumbWidth / 2) {
                    bothThumbsPressed = true;
                }

                // 当二者位置错乱开时，触碰到任意滑动块位置时都可以拖动该滑动块
                if (smallThumbX != bigThumbX && Math.abs(x - smallThumbX) < thumbWidth / 2) {
                    smallThumbPressed = true;
                }
                if ( smallThumbX != bigThumbX && Math.abs(x - bigThumbX) < thumbWidth / 2) {
                    bigThumbPressed = true;
                }

                // 若不是拖动事件，则是点击事件，此时更新两个滑动块位置信息
                if (!bothThumbsPressed) {
                    // A tap outside both thumbs jumps the nearer thumb to the tap point, but only
                    // when it lands on the outer side of that thumb; a tap between the thumbs
                    // moves nothing, and a jump does not start a drag.
                    if (x >= trackStart && x <= smallThumbX - thumbWidth / 2) {
                        smallThumbX = (int) x;
                        notifyRangeChanged();
                        postInvalidate();
                    }
                    if (x <= trackEnd && x >= bigThumbX + thumbWidth / 2) {
                        bigThumbX = (int) x;
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }
                break;

            // 松开事件时，释放所有pressed事件（影响下次拖动区域）
            case MotionEvent.ACTION_UP:
                smallThumbPressed = false;
                bigThumbPressed = false;
                bothThumbsPressed = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // 纠正：当前是重叠的，但左右两边滑动的不是重叠区域，而是其他地方。把它变为某边的拖动模
                // 此情况下，因为在短期的快速滑动内，获取点轨迹是获取不到同一区域的，必定是不同的point
                // 因此需要加panding区域界定，以便降低滑动灵敏度，增大滑动容错阈值范围
                if (bothThumbsPressed && smallThumbX == bigThumbX ) {
                    if( x > trackStart && x < smallThumbX - getPixelsPerValue()) {
                        smallThumbX = (int) x;
                        bothThumbsPressed = false;
                        smallThumbPressed = true;
                        notifyRangeChanged();
                        postInvalidate();
                    } else if(x < trackEnd && x > bigThumbX + getPixelsPerValue() ){
                        bigThumbX = (int) x;
                        bothThumbsPressed = false;
                        bigThumbPressed = true;
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }

                // 左边滑动块更新的结果如下：①在左边区间正常滑动，此时要控制在最大值小1个单位的最左边 ②滑动到最右边后，自动切换为重叠拖动
                if( smallThumbPressed ) {
                    // The small thumb follows the finger only while it stays more than one value's
                    // width left of the big thumb, which keeps the two at least one value apart
                    // during a normal drag.
                    if (x >= trackStart && x < bigThumbX - getPixelsPerValue() ) {
                        smallThumbX = (int) x;
                        notifyRangeChanged();
                        postInvalidate();
                    } else if (x >= trackStart && x < bigThumbX) {
                        smallThumbX = bigThumbX;
                        smallThumbPressed = false;
                        bothThumbsPressed = true;
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }
                // 右边滑动块更新的结果如下：①在右边区间正常滑动，此时要控制在最小值大1个单位的最右边 ②滑动到最左边后，自动切换为重叠拖动
                if( bigThumbPressed ) {
                    // The big-thumb case mirrors the small one, with a snap onto the small thumb
                    // when the finger comes within one value's width of it.
                    if (x > smallThumbX + getPixelsPerValue()  && x < trackEnd) {
                        bigThumbX = (int) x;
                        notifyRangeChanged();
                        postInvalidate();
                    } else if (x > smallThumbX && x < trackEnd) {
                        bigThumbX = smallThumbX;
                        bigThumbPressed = false;
                        bothThumbsPressed = true;
                        notifyRangeChanged();
                        postInvalidate();
                    }
                }
                break;
        }
        return true;
    }

    //endregion

    //region  动态计算 + 事件通知更新 + 提供回调

    private float pixelToValue(float pixel) {
        // Linear map from track pixels to values; with a 500 px track, pixel 350 gives (350 - 100)
        // * 32 / 500 + 18 = 34.
        return (pixel - trackStart) * (maxRange - minRange) / trackWidth + minRange;
    }

    private float getPixelsPerValue()  {
        return trackWidth / (maxRange - minRange);
    }

    private void notifyRangeChanged() {
        // "%.0f" rounds to the nearest whole value, so the listener and the getters receive
        // integer strings.
        smallRangeText = String.format("%.0f", pixelToValue(smallThumbX));
        bigRangeText = String.format("%.0f", pixelToValue(bigThumbX));
        if (listener != null) {
            listener.onRangeChanged(smallRangeText, bigRangeText);
        }
    }

    public String getSmallRange() {
        return smallRangeText;
    }

    public String getBigRange() {
        return bigRangeText;
    }

    //endregion

    //region  对外部提供数据更新监听接口

    public interface OnRangeChangedListener {
        void onRangeChanged(String min, String max);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    //endregion
}
