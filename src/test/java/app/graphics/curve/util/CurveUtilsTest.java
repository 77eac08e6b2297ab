/*
 * Checks CurveUtils.generateLookupTable, which turns curve points into a 256-entry table indexed
 * by input level. Null input gives null, two end points give the identity, and a three-point curve
 * hits its points, never falls and bends smoothly through its middle point. A six-point curve
 * whose spline overshoots is clamped to 0..255 and held flat before its first point and after its
 * last.
 */
package app.graphics.curve.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.imaging.filters.curve.CurvePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurveUtilsTest {

    @Test
    public void tablePassesSmoothlyThroughThePoints() {
        assertNull(CurveUtils.generateLookupTable(null));

        int[] identity = CurveUtils.generateLookupTable(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(255, 255)});
        for (int x = 0; x < 256; x++) {
            assertEquals(x, identity[x]);
        }

        int[] lifted = CurveUtils.generateLookupTable(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(128, 200),
                new CurvePoint(255, 255)});
        assertEquals(0, lifted[0]);
        assertEquals(200, lifted[128]);
        assertEquals(255, lifted[255]);
        // Each entry must be no lower than the one before, so the lifted curve never dips.
        for (int x = 0; x < 255; x++) {
            assertTrue(lifted[x] <= lifted[x + 1]);
        }
        // A straight line between the points would rise 16 over the ten levels below 128 and 4 over
        // the ten above; a smooth curve bends little there.
        assertTrue(Math.abs((lifted[128] - lifted[118]) - (lifted[138] - lifted[128])) <= 3);
    }

    @Test
    public void tableIsClampedAndFlatOutsideThePoints() {
        // The spline through these overshoots to about 286 near 92 and to about -27 near 167.
        int[] table = CurveUtils.generateLookupTable(new CurvePoint[]{new CurvePoint(30, 100), new CurvePoint(70, 250),
                new CurvePoint(110, 250), new CurvePoint(150, 5), new CurvePoint(190, 5), new CurvePoint(230, 100)});
        // The overshoots near 92 and 167 are cut to the ends of the range, 255 and 0.
        assertEquals(255, table[92]);
        assertEquals(0, table[167]);
        for (int x = 0; x < 256; x++) {
            assertTrue(table[x] >= 0 && table[x] <= 255);
        }
        // Levels 0 to 25 lie before the first point at x 30, and 230 to 255 lie after the last
        // point at x 230; both points have y 100, so both ends hold 100.
        for (int x = 0; x <= 25; x++) {
            assertEquals(100, table[x]);
            assertEquals(100, table[255 - x]);
        }
    }
}
