// Stand-in for the com.blur.util.FastBlurUtil helper: a plain box blur of a copy of the bitmap.
package com.blur.util;

import android.graphics.Bitmap;

public class FastBlurUtil {

    /** Returns a blurred copy: each pixel becomes the mean of the (2 * radius + 1) box around it, per channel. */
    public static Bitmap doBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            blurPass(pixels, tmp, w, h, radius, 1, w);   // along the rows
            blurPass(tmp, pixels, h, w, radius, w, 1);   // along the columns
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages along lines of length len (step between neighbours), lineCount lines (lineStep between starts). */
    private static void blurPass(int[] in, int[] out, int len, int lineCount, int radius, int step, int lineStep) {
        for (int line = 0; line < lineCount; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(len - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
