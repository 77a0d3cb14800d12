/*
 * Clips the image in onDraw to a rounded rectangle before super draws it, like UpRoundImageView
 * but with a 5 dp radius and a different set of rounded corners.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.soldavio.six.util.DensityUtils;

//仅左侧两个角为圆角
public class UpRoundImageView1 extends AppCompatImageView {
    private float radius = DensityUtils.dp2pxFloat(getContext(), 5);
    /**
     * Pairs run top-left, top-right, bottom-right, bottom-left. The first and last pairs carry the
     * radius, so the two right-hand corners stay square.
     */
    private float[] rids = {radius, radius, 0, 0,0, 0, radius, radius};

    public UpRoundImageView1(Context context) {
        super(context);

    }

    public UpRoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpRoundImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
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
