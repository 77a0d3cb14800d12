/*
 * A Glide BitmapTransformation that draws the source bitmap into a same-sized ARGB_8888 bitmap
 * through a clamped shader, shaped as a rounded rectangle whose corner radius is fixed in pixels
 * at construction.
 */
package com.soldavio.six.utils.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the image's corners; diameter (dp) is the diameter of each corner's arc.
 */
public class GlideRoundTransformation extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransformation(Context context, int diameter) {
        super(context);
        // Halves the diameter and converts it from dp to px: a diameter of 10 at density 3.0 gives
        // a radius of 15 px.
        radius = context.getResources().getDisplayMetrics().density * diameter / 2f;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap of the source's size when one is available, so the output keeps
        // the source's width and height.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id Glide caches by, so different radii get separate cached
        // results.
        return getClass().getName() + radius;
    }
}
