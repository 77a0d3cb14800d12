/*
 * An image view that clips its drawing to the view bounds, with the top two corners rounded by 20
 * dp and the bottom corners square.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.soldavio.six.util.DensityUtils;

public class UpRoundImageView extends AppCompatImageView {
    /**
     * Set in a field initializer, which runs after the super constructor, so getContext() is
     * already available.
     */
    private float radius = DensityUtils.dp2pxFloat(getContext(), 20);
    /**
     * addRoundRect reads x,y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so only the first two corners are rounded.
     */
    private float[] rids = {radius, radius, radius, radius, 0, 0, 0, 0};

    public UpRoundImageView(Context context) {
        super(context);

    }

    public UpRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        //向路径中添加圆角矩形。radii数组定义圆角矩形的四个圆角的x,y半径。radii长度必须为8
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);

        // Clipping before super.onDraw keeps the image inside the rounded path and discards
        // anything outside it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
