/*
 * Checks radius-1 averaging on a 7x7 black bitmap.
 */
package app.core.client.ui.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blur the requesting-drivers overlay falls back on where RenderScript throws. */
@RunWith(RobolectricTestRunner.class)
public class BlurUtilsTest {
    @Test public void averagesEachPixelOverTheRadiusThatLiesInside() {
        Bitmap source = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(4, 4, Color.rgb(90, 180, 0));
        source.setPixel(0, 0, Color.rgb(120, 60, 0));
        Bitmap blurred = BlurUtils.blur(source, 1);
        // (3,3) averages a 3x3 window of nine pixels, one of them (90,180,0), so 90/9 and 180/9
        // give (10,20,0).
        assertEquals(Color.rgb(10, 20, 0), blurred.getPixel(3, 3));
        // At the corner only four pixels lie inside, so (120,60,0)/4 gives (30,15,0).
        assertEquals(Color.rgb(30, 15, 0), blurred.getPixel(0, 0));
        // The window of (2,2) spans 1..3 and misses both coloured pixels.
        assertEquals(Color.BLACK, blurred.getPixel(2, 2));
    }
}
