package com.lanmelin.upairs.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * An LRU cache sized by each bitmap's byte count, so maxSize is a byte budget, not an entry count.
 */
public class BitmapSizeCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public BitmapSizeCache(int maxSize) {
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

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
