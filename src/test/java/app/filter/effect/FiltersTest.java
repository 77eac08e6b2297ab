/*
 * Checks the image filters on a two-pixel bitmap. Each test first calls apply, which reads the
 * bitmap's pixels into the shared before and after arrays around the filter call, and then
 * compares colour channels between them. apply also asserts that every filter returns the very
 * bitmap it was given and leaves each pixel's alpha alone. The last test checks that
 * ToneCurveFilter.sortPoints orders points by x, keeping each y with its x.
 */
package app.filter.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.filter.ImageFilter;
import app.imaging.filters.curve.CurvePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {
    // Mid-range, non-grey colours; the second is partly transparent.
    private static final int[] COLOURS = {0xFF603C90, 0xC0A05A40};
    /**
     * Filled by apply from the bitmap itself rather than from the input colours, so the baseline
     * is what the bitmap actually stores; for the partly transparent colour that can differ
     * slightly from the input after premultiplication.
     */
    private final int[] before = new int[2];
    private final int[] after = new int[2];

    /** Applies the filter to a fresh 2 x 1 bitmap, checks it works in place and keeps alpha. */
    private void apply(ImageFilter filter, int... colours) {
        // Two pixels in one row, so every setPixels and getPixels call uses a stride of 2 and a 2
        // x 1 region.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colours, 0, 2, 0, 0, 2, 1);
        bitmap.getPixels(before, 0, 2, 0, 0, 2, 1);
        // assertSame requires the filter to work on the given bitmap and return it, not a copy.
        assertSame(bitmap, filter.apply(bitmap));
        bitmap.getPixels(after, 0, 2, 0, 0, 2, 1);
        for (int i = 0; i < 2; i++) {
            assertEquals(Color.alpha(before[i]), Color.alpha(after[i]));
        }
    }

    /**
     * Shift 0 is blue, 8 green and 16 red; the tests' loops step 0 to 16 by 8, so alpha at shift
     * 24 is never checked here.
     */
    private static int channel(int pixel, int shift) {
        return (pixel >> shift) & 0xff;
    }

    /** The gap between the highest and lowest channel; 0 for grey. */
    private static int spread(int pixel) {
        // For 0xFF603C90: r 96, g 60, b 144, so the spread is 144 - 60 = 84.
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    @Test
    public void brightnessRaisesEveryChannel() {
        apply(new BrightnessFilter(50), COLOURS);
        for (int i = 0; i < 2; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                // Strictly greater, so it relies on no test channel already sitting at 255.
                assertTrue(channel(after[i], shift) > channel(before[i], shift));
            }
        }
    }

    @Test
    public void contrastMovesEveryChannelFartherFrom128() {
        apply(new ContrastFilter(1.5f), COLOURS);
        for (int i = 0; i < 2; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                // None of the test channels is exactly 128, where the distance would start at 0.
                assertTrue(Math.abs(channel(after[i], shift) - 128) > Math.abs(channel(before[i], shift) - 128));
            }
        }
    }

    @Test
    public void saturationBelowOneBringsTheChannelsCloserTogether() {
        apply(new SaturationFilter(0.5f), COLOURS);
        for (int i = 0; i < 2; i++) {
            // A strict drop is required for both colours, including the translucent one.
            assertTrue(spread(after[i]) < spread(before[i]));
        }
    }

    @Test
    public void colorOverlayShiftsTowardItsColour() {
        // The editor's overlay: much red, a little green, no blue.
        apply(new ColorOverlayFilter(100, 0.3f, 0.1f, 0f), COLOURS);
        for (int i = 0; i < 2; i++) {
            int red = Color.red(after[i]) - Color.red(before[i]);
            int green = Color.green(after[i]) - Color.green(before[i]);
            int blue = Color.blue(after[i]) - Color.blue(before[i]);
            // Red must rise most, green less, and blue may move by at most 1 to allow for
            // rounding.
            assertTrue(red > green && green > blue && Math.abs(blue) <= 1);
        }
    }

    @Test
    public void toneCurveLiftsTheMidtones() {
        // The curve is in the first slot only, and every channel must rise; 128 maps to 170 on
        // this curve.
        apply(new ToneCurveFilter(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(128, 170),
                new CurvePoint(255, 255)}, null, null, null), COLOURS);
        for (int i = 0; i < 2; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                // More than 10 above the old value, so a barely visible lift fails.
                assertTrue(channel(after[i], shift) > channel(before[i], shift) + 10);
            }
        }
    }

    @Test
    public void aRedCurveChangesRedAlone() {
        // The curve is in the second slot only; the second colour adds a pixel with a different
        // red.
        apply(new ToneCurveFilter(null, new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(128, 200),
                new CurvePoint(255, 255)}, null, null), 0xFF603C90, 0xFF50A070);
        for (int i = 0; i < 2; i++) {
            assertNotEquals(Color.red(before[i]), Color.red(after[i]));
            // The mask clears only the red byte, so alpha, green and blue must match exactly while
            // red must change.
            assertEquals(before[i] & 0xff00ffff, after[i] & 0xff00ffff);
        }
    }

    @Test
    public void sortPointsSortsWholePointsByX() {
        CurvePoint[] points = {new CurvePoint(200, 50), new CurvePoint(100, 150), new CurvePoint(0, 10)};
        // sortPoints rearranges the array in place; the filter is built with no curves at all.
        new ToneCurveFilter(null, null, null, null).sortPoints(points);
        float[] xy = new float[6];
        for (int i = 0; i < 3; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        // Each y stays with its x: (0, 10), (100, 150), (200, 50), so the whole points are sorted,
        // not the x values alone.
        assertArrayEquals(new float[]{0, 10, 100, 150, 200, 50}, xy, 0f);
    }
}
