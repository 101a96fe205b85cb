/*
 * Blurs a bitmap with the stack blur approximation of a Gaussian. Each pixel becomes a weighted
 * average of neighbours within radius, with weights falling linearly from radius+1 at the centre
 * to 1 at the edges. One horizontal pass writes into separate r, g and b arrays, and one vertical
 * pass writes back into the pixel array. Running sums are updated as the window slides, so the
 * cost per pixel does not grow with radius. Alpha is kept from the source pixels, and the result
 * goes into the original bitmap or a mutable copy, depending on canReuseInBitmap.
 */
package com.lanmelin.upairs.utils;

import android.graphics.Bitmap;

public class StackBlur {

    public static Bitmap stackBlur(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // When reusing, the original must be mutable, because setPixels throws on an immutable
        // bitmap.
        if (canReuseInBitmap) {
            bitmap = original;
        } else {
            bitmap = original.copy(original.getConfig(), true);
        }
        // A radius below 1 returns null rather than a bitmap.
        if (radius < 1) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int size = bitmapWidth * bitmapHeight;
        int[] blurPix = new int[size];
        bitmap.getPixels(blurPix, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        int widthLessOne = bitmapWidth - 1;
        int heightLessOne = bitmapHeight - 1;
        // Window width; for example, radius 2 covers 5 pixels.
        int divSum = radius + radius + 1;
        int[] r = new int[size];
        int[] g = new int[size];
        int[] b = new int[size];
        int rsum = 0;
        int gsum = 0;
        int bsum = 0;
        int x;
        int p;
        int[] vmin = new int[Math.max(bitmapWidth, bitmapHeight)];
        // divident equals radius+1, and the triangular weights sum to divident squared. dv maps a
        // weighted sum straight to its average: with radius 2 the weights 1,2,3,2,1 sum to 9, so a
        // sum of 1800 gives dv[1800] = 200. The table size 9*256 covers the largest sum, 255*9.
        int divident = (divSum + 1) >> 1;
        int divident2 = divident * divident;
        int[] dv = new int[divident2 * 256];
        int[] sir;
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;
        for (int i = 0; i < divident2 * 256; i++) {
            dv[i] = (i / divident2);
        }
        // Circular buffer holding the r, g, b values of the divSum pixels currently in the window.
        int[][] stack = new int[divSum][3];
        int stackpointer;
        int stackstart;
        int yi = 0;
        int yw = 0;

        int y;
        int yp;
        int factor = radius + 1;
        int rbase;
        // horizontal pass
        for (y = 0; y < bitmapHeight; y++) {

            // All sums restart for each row.
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // Preloads the window centred on x = 0: positions left of the row repeat the first
            // pixel, and positions past its end repeat the last, with weight radius+1-|i|.
            for (int i = -radius; i <= radius; i++) {
                p = blurPix[yi + (Math.min(widthLessOne, Math.max(i, 0)))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbase = factor - Math.abs(i);
                rsum += sir[0] * rbase;
                gsum += sir[1] * rbase;
                bsum += sir[2] * rbase;
                // The in-sums hold the right half, whose weights grow as the window moves; the
                // out-sums hold the centre and the left half, whose weights shrink.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < bitmapWidth; x++) {

                // The average is taken before the window slides, so index yi receives the window
                // centred on x.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Sliding one step lowers every left-half weight by one, which is exactly
                // subtracting the out-sums.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                // The slot radius positions behind the centre holds the pixel leaving the window;
                // it is removed from the out-sums and reused for the entering pixel.
                stackstart = stackpointer - radius + divSum;
                sir = stack[stackstart % divSum];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // Entering column indices are computed on the first row only and reused for later
                // rows, clamped to the last column.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, widthLessOne);
                }
                p = blurPix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                // Adding the in-sums, which now include the entering pixel, raises each right-half
                // weight by one.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The centre moves to the next slot; that pixel crosses from the right half to the
                // left, so it moves from the in-sums to the out-sums.
                stackpointer = (stackpointer + 1) % divSum;
                sir = stack[(stackpointer) % divSum];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += bitmapWidth;
        }
        // vertical pass
        for (x = 0; x < bitmapWidth; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts radius rows above the image, and Math.max(0, yp) clamps those rows to row
            // 0.
            yp = -radius * bitmapWidth;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbase = factor - Math.abs(i);

                rsum += r[yi] * rbase;
                gsum += g[yi] * rbase;
                bsum += b[yi] * rbase;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Stops advancing at the last row, so in images shorter than the window the lower
                // positions repeat the last row instead of indexing past it.
                if (i < heightLessOne) {
                    yp += bitmapWidth;
                }
            }

            yi = x;
            stackpointer = radius;

            for (y = 0; y < bitmapHeight; y++) {


                // Keeps the source alpha byte and writes the vertically averaged r, g, b.
                blurPix[yi] = (blurPix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - radius + divSum;

                sir = stack[stackstart % divSum];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // Row offsets of entering pixels are computed for the first column only and
                // reused, clamped to the last row.
                if (x == 0) {
                    vmin[y] = Math.min(y + factor, heightLessOne) * bitmapWidth;
                }
                // p indexes the r, g and b arrays filled by the horizontal pass, not blurPix.
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % divSum;
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += bitmapWidth;
            }
        }
        bitmap.setPixels(blurPix, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        return bitmap;
    }
}
