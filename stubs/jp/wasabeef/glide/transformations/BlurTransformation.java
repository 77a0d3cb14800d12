// Stand-in for glide-transformations' BlurTransformation for Glide 3 (that version is not served
// here): shrinks the bitmap by `sampling`, then blurs it with a box of `radius` pixels each way
// (a horizontal and a vertical pass).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        // A sampling below 1 counts as 1 here; the library divides by it unchecked.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(1, toTransform.getWidth() / sampling), h = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // One box pass each way, so the result differs from the library's RenderScript or stack
        // blur.
        blur(pixels, tmp, w, h, 1, w);   // rows
        blur(tmp, pixels, h, w, w, 1);   // columns
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with `radius` neighbours on each side along lines of `length` pixels
     * (edges repeat). Pixel i of line l is at l * lineStep + i * step.
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        int r = Math.min(radius, length - 1), size = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (int) (a / size) << 24 | (int) (red / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
                int add = in[base + clamp(i + r + 1, length) * step], drop = in[base + clamp(i - r, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
