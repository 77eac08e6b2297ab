/*
 * Builds a StickerView by hand with a blank 100 x 80 image, its four icons, its scale limits and a
 * starting matrix. The tests then drive it with synthetic touches while drawing into an off-screen
 * canvas. One test turns the matrix and checks that hit-testing follows the turned outline. The
 * other pinches out and then in, and checks that the scale stops within one step of maxScale and
 * then of minScale. pinch redraws after every move, as the view would on screen.
 */
package app.sticker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.dalladex.babyphotoeditor.R;
import com.dalladex.babyphotoeditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    /**
     * An off-screen 320 x 470 target for draw, so the view can be drawn without being attached.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

    /**
     * A 100 x 80 sticker set up as ImageEditActivity.onPositionSelected does. On the host's 320 px
     * wide screen its limits are 0.4 and 3.2, and it starts at scale 0.9 over (35, 44)-(125, 116).
     */
    private static StickerView sticker() {
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.image = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // Integer division comes first: 320 / 8 = 40, then 40 / 100f = 0.4.
        sticker.minScale = sticker.screenWidth / 8 / 100f;
        sticker.maxScale = sticker.screenWidth / 100f;
        sticker.rotateIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.rotate);
        sticker.deleteIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.remove);
        sticker.flipIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.flip);
        sticker.frontIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.zoom);
        // Every icon size is set to 20% of the rotate icon's width, truncated to an int.
        int icon = (int) (sticker.rotateIcon.getWidth() * 0.2f);
        sticker.deleteIconWidth = sticker.deleteIconHeight = sticker.flipIconWidth = icon;
        sticker.flipIconHeight = sticker.rotateIconWidth = sticker.rotateIconHeight = icon;
        sticker.maxX = sticker.screenWidth;
        sticker.maxY = sticker.displayMetrics.heightPixels;
        sticker.initialScale = 100;
        // (0.4 + 3.2) / 4 = 0.9, applied about the image's centre (50, 40).
        float scale = (sticker.minScale + sticker.maxScale) / 4;
        sticker.matrix.postScale(scale, scale, 50, 40);
        // 320 / 4 = 80, so the shift is (30, 40) and the image centre lands at (80, 80).
        sticker.matrix.postTranslate(sticker.screenWidth / 4 - 50, sticker.screenWidth / 4 - 40);
        return sticker;
    }

    /**
     * Reads one entry of the sticker's 3 x 3 matrix, for example Matrix.MSCALE_X for the
     * horizontal scale.
     */
    private static float value(StickerView sticker, int index) {
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        return values[index];
    }

    /** Two fingers about the sticker's centre go from one distance apart to another, with a redraw per move. */
    private void pinch(StickerView sticker, float from, float to) {
        // The image centre mapped to screen coordinates, so the fingers straddle wherever the
        // sticker now is.
        float[] centre = {50, 40};
        sticker.matrix.mapPoints(centre);
        float x = centre[0], y = centre[1];
        sticker.onTouchEvent(TestSupport.event(MotionEvent.ACTION_DOWN, x - from / 2, y));
        sticker.onTouchEvent(TestSupport.event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x - from / 2, y, x + from / 2, y));
        for (int i = 0; i < 50; i++) {
            // Every move reports the same two positions; the growth per move comes from the ratio
            // of the new distance to the first.
            sticker.onTouchEvent(TestSupport.event(MotionEvent.ACTION_MOVE, x - to / 2, y, x + to / 2, y));
            sticker.draw(canvas);
        }
        sticker.onTouchEvent(TestSupport.event(MotionEvent.ACTION_UP, x - to / 2, y));
    }

    @Test
    public void aTouchInsideTheTurnedStickerStartsADragAndOneOutsideIsRefused() {
        StickerView sticker = sticker();
        // (80, 80) is where the centre was placed, so the sticker turns in place.
        sticker.matrix.postRotate(45, 80, 80);
        sticker.draw(canvas);
        // (37, 46) lies inside the upright sticker but outside the turned one.
        assertFalse(sticker.onTouchEvent(TestSupport.event(MotionEvent.ACTION_DOWN, 37, 46)));
        // (102, 102) lies inside the turned outline, so the touch is taken and starts a drag.
        assertTrue(sticker.onTouchEvent(TestSupport.event(MotionEvent.ACTION_DOWN, 102, 102)));
        assertTrue(sticker.dragging);
    }

    @Test
    public void aPinchScalesTheStickerUpToMaxScaleAndDownToMinScale() {
        StickerView sticker = sticker();
        sticker.draw(canvas);
        // Each move outward grows it by (120 / 40 - 1) * 0.09 + 1 = 1.18 until the next step would pass maxScale.
        pinch(sticker, 40, 120);
        float scale = value(sticker, Matrix.MSCALE_X);
        // The last step stops short of the limit, so the scale is above 3.2 / 1.18 ≈ 2.71, which
        // is above 0.8 × 3.2 = 2.56, and at most a small margin over 3.2.
        assertTrue(scale > sticker.maxScale * 0.8f && scale < sticker.maxScale + 0.03f);
        // Each move inward shrinks it by (30 / 200 - 1) * 0.09 + 1 = 0.92.
        pinch(sticker, 200, 30);
        scale = value(sticker, Matrix.MSCALE_X);
        // It stops above 0.4 by less than one step, so it stays below 0.4 / 0.92 ≈ 0.435, which is
        // under 1.1 × 0.4 = 0.44.
        assertTrue(scale > sticker.minScale - 0.03f && scale < sticker.minScale * 1.1f);
    }
}
