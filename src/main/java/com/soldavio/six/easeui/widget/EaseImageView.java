/*
 * Draws an avatar image that reads the kit-wide avatar options on every draw. When the shape
 * option is 1 it clips the canvas to a circle before the image is drawn; otherwise it draws the
 * image unclipped.
 */
package com.soldavio.six.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.soldavio.six.easeui.EaseUI;
import com.soldavio.six.easeui.domain.EaseAvatarOptions;

/**
 * An avatar image, clipped to a circle when the kit's avatar options ask for a round shape (1).
 */
public class EaseImageView extends AppCompatImageView {
    /**
     * Reused across draws and reset each time, so onDraw allocates no new path.
     */
    private final Path clip = new Path();

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        EaseAvatarOptions options = EaseUI.getInstance().getAvatarOptions();
        if (options != null && options.getAvatarShape() == 1) {
            clip.reset();
            // The circle is centred in the view with a radius of half the shorter side: a 120x80
            // view gets centre (60, 40) and radius 40.
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
