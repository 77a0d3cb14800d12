package com.soldavio.six.easeui.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory cache of decoded chat images, keyed by file path, bounded to an eighth of the heap.
 */
public class EaseImageCache {
    private static final EaseImageCache INSTANCE = new EaseImageCache();

    /**
     * Capacity and sizeOf both count in KB. For example, a 256 MB heap gives 262144 KB, and an
     * eighth of that is 32768.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Must use the same unit as the capacity. A 100x100 ARGB_8888 bitmap is 40000
                    // bytes and counts as 39.
                    return bitmap.getByteCount() / 1024;
                }
            };

    public static EaseImageCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        // LruCache rejects null keys, so a null path is answered as a miss instead of throwing.
        return key == null ? null : cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
