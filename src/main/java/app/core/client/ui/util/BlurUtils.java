/*
 * Blurs in software with two one-dimensional box passes: each pixel's row neighbours are averaged
 * into rows, then each pixel's column neighbours in rows are averaged back into pixels. Near the
 * edges the window is cut short rather than padded, so fewer pixels are averaged there.
 */
package app.core.client.ui.util;

import android.graphics.Bitmap;

import app.core.base.logging.BaseLogger;
import app.core.base.logging.Logger;

public final class BlurUtils {
    public static final Logger LOGGER = new BaseLogger("BlurUtils");

    private BlurUtils() {
    }

    /** A software box blur (a row pass, then a column pass) for where RenderScript is missing. */
    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Pixels are held row-major as ARGB ints, so width times height must fit in an int.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row pass: the row's first index as start, step 1, over width pixels.
                rows[y * width + x] = average(pixels, y * width, 1, width, x, radius);
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Column pass: column x as start, step width, over height pixels.
                pixels[y * width + x] = average(rows, x, width, height, y, radius);
            }
        }
        // The blur goes into a new ARGB_8888 bitmap; source is left unchanged.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Averages each ARGB channel of pixels[start + i * step] for the i within radius of at in 0..count-1. */
    private static int average(int[] pixels, int start, int step, int count, int at, int radius) {
        int a = 0, r = 0, g = 0, b = 0, n = 0;
        // E.g. radius 2 at index 0 of 10 averages indices 0 to 2, so n is 3; an inner pixel
        // averages 5.
        for (int i = Math.max(0, at - radius); i <= Math.min(count - 1, at + radius); i++, n++) {
            int color = pixels[start + i * step];
            // The unsigned shift keeps alpha in 0 to 255; each channel sum is at most n times 255.
            a += color >>> 24;
            r += (color >> 16) & 0xFF;
            g += (color >> 8) & 0xFF;
            b += color & 0xFF;
        }
        // Integer division truncates each channel average, e.g. a sum of 10 over 3 gives 3.
        return (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
    }
}
