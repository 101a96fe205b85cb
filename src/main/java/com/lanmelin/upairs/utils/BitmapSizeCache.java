package com.lanmelin.upairs.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An LRU cache sized by each bitmap's byte count, so maxSize is a byte budget, not an entry count.
 */
class BitmapSizeCache extends LruCache<String, Bitmap> {

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    BitmapSizeCache(int maxSize) {
        super(maxSize);
    }

    /**
     * The key is ignored; only the pixel byte count counts.
     */
    protected int getBitmapSize(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);
    }
}
