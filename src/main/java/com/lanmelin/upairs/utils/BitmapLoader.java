/*
 * Decodes an image file at a local path into a bitmap scaled down by width, in two decode passes:
 * the first reads only the image bounds, the second decodes pixels with a sample size computed
 * from them. loadBitmap takes its size as a percentage, which sizeForPercent maps to a pixel width
 * and calculateInSampleSize turns into a width ratio. getInstance creates the loader lazily and
 * then reuses it, and its constructor sets up an LRU bitmap cache limited to one eighth of the
 * heap.
 */
package com.lanmelin.upairs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    private static LruCache<String, Bitmap> cache;
    private static BitmapLoader instance;

    /**
     * 初始化
     */
    private BitmapLoader() {
        // Capacity is in bytes because BitmapSizeCache measures each entry by its byte count; for
        // example, a 256 MB heap limit gives a 32 MB cache.
        int maxCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        cache = new BitmapSizeCache(maxCacheSize);
    }

    /**
     * 获取实例
     *
     * @return instance 需要的类的实例
     */
    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Integer division rounds percent up to the next multiple of 100 before the table lookup: 100
     * gives bucket 1 and width 100, 150 gives bucket 2 and width 150, 0 gives 0, and anything
     * above 600 falls to the default of 720.
     */
    private int sizeForPercent(int percent) {
        int res = 0;
        float num;
        if (percent % 100 == 0) {
            num = percent / 100;
        } else {
            num = (percent / 100) + 1;
        }
        switch ((int) num) {
            case 0:
                res = 0;
                break;
            case 1:
                res = 100;
                break;
            case 2:
                res = 150;
                break;
            case 3:
                res = 270;
                break;
            case 4:
                res = 387;
                break;
            case 5:
                res = 500;
                break;
            case 6:
                res = 640;
                break;
            default:
                res = 720;
                break;
        }
        return res;
    }

    /**
     * Returns the rounded ratio of the original width to reqSize, or 1 when the image is not
     * wider; height is ignored. Example: a width of 1080 with reqSize 270 gives 4. A reqSize of 0
     * makes the float division infinite, which Math.round turns into Integer.MAX_VALUE.
     */
    public static int calculateInSampleSize(Options options,
                                            int reqSize) {
        // 原始图片的宽度
        final int width = options.outWidth;

        int inSampleSize = 1;

        // 判断原始大小是否比reqSize大
        if (width > reqSize) {
            // 计算宽度比例
            final int widthRatio = Math.round((float) width / (float) reqSize);

            // 最终按照宽度进行压缩
            inSampleSize = widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 加载本地路径对应的图片资源
     */
    public Bitmap loadBitmap(String url, int reqSize) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final Options options = new Options();
        // With this flag set, decodeStream fills only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        FileInputStream fis1;
        // A missing file only prints the trace and leaves the stream null; decodeStream returns
        // null for a null stream, so the method then returns null.
        try {
            fis1 = new FileInputStream(new File(url));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fis1 = null;
        }
        BitmapFactory.decodeStream(fis1, null, options);
        // reqSize arrives as a percentage and must be turned into a pixel width before the ratio
        // is computed.
        options.inSampleSize = calculateInSampleSize(options, sizeForPercent(reqSize));
        options.inJustDecodeBounds = false;

        // A second stream is opened because the bounds pass has already read the first one.
        InputStream fis2;
        try {
            fis2 = new FileInputStream(new File(url));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fis2 = null;
        }
        // 加载可用大小范围的缩放图片
        Bitmap bitmap = BitmapFactory.decodeStream(fis2, null,
                options);
        // Both streams stay open until both decodes are finished.
        try {
            if (fis1 != null) {
                fis1.close();
            }
            if (fis2 != null) {
                fis2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
