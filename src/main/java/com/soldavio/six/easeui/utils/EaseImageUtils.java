package com.soldavio.six.easeui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class EaseImageUtils {
    /** The chat client keeps no separate thumbnail files: an image is its own thumbnail, scaled when decoded. */
    public static String getThumbnailImagePath(String imagePath) {
        return imagePath;
    }

    /** Decodes the file, subsampled by powers of two while it stays at least reqWidth x reqHeight. */
    public static Bitmap decodeScaleImage(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 file for 1000x1000 gives 2 (2000x1500). At 4 the height, 750, is
        // too small. Unreadable bounds skip the loop and keep 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
