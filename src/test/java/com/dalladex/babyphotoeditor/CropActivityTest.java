/*
 * Drives CropActivity with the shared test picture. open builds the activity, traceCircle draws a
 * closed circle on cropView, and cutOut presses done, waits, and decodes the file written at
 * imageEditUri. The tests use them in that order. They check the cut-out's size and transparency
 * and the handoff to ImageEditActivity. They also check that a short trace is refused and clears
 * ImageCropView.points, that reset and crop again both allow a fresh trace, and that the close and
 * confirm buttons work.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.sticker.ImageCropView;

/**
 * A traced shape is cut out, trimmed to its box, saved and handed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * setup().visible() lays the views out, so cropView has its 280 px width before any touch.
     */
    public CropActivity open() throws Exception {
        Intent intent = new Intent().putExtra("crop_image_Uri", TestSupport.picture());
        return Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
    }

    /**
     * Traces a circle of the given radius round (140, 105), the middle of the 280 x 210 picture.
     */
    public void traceCircle(CropActivity crop, int radius) {
        View view = crop.cropView;
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 140, 105 - radius);
        for (int step = 1; step <= 36; step++) {
            // Steps of π / 18 are 10 degrees, so step 36 returns to the starting point at the top;
            // x follows sin and y follows -cos, so the trace runs clockwise on screen.
            double angle = step * Math.PI / 18;
            TestSupport.touch(view, MotionEvent.ACTION_MOVE, (float) (140 + radius * Math.sin(angle)), (float) (105 - radius * Math.cos(angle)));
        }
        // The magnifier shows while the finger is down and hides on release.
        assertEquals(View.VISIBLE, crop.magnifierLayout.getVisibility());
        TestSupport.touch(view, MotionEvent.ACTION_UP, 140, 105 - radius);
        assertEquals(View.INVISIBLE, crop.magnifierLayout.getVisibility());
    }

    public Bitmap cutOut(CropActivity crop) {
        crop.doneButton.performClick();
        // Idles 1300 ms so the work queued by done has run before the file is read.
        TestSupport.idle(1300);
        return BitmapFactory.decodeFile(crop.imageEditUri.getPath());
    }

    @Test
    public void tracedCircleIsCutToItsBoxAndOpensTheEditor() throws Exception {
        CropActivity crop = open();
        assertEquals(280, crop.cropView.getWidth());
        traceCircle(crop, 50);

        Bitmap cut = cutOut(crop);
        // Radius 50 gives a 100 px box, within 3 px.
        assertEquals(100, cut.getWidth(), 3);
        assertEquals(100, cut.getHeight(), 3);
        // (2, 2) is a corner of the box outside the circle, so it is transparent; (50, 50) is the
        // centre, so it is not.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertNotEquals(0, Color.alpha(cut.getPixel(50, 50)));
        assertNotNull(crop.outputImage.getDrawable());

        crop.useImageButton.performClick();
        TestSupport.idle(300);
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(crop.imageEditUri.toString(), edit.getStringExtra("image_edit_uri"));
    }

    @Test
    public void shortTraceIsRefusedAndResetOrCropAgainCropsAnew() throws Exception {
        CropActivity crop = open();
        // A straight 20 px drag encloses no area worth cutting.
        TestSupport.drag(crop.cropView, 100, 100, 120, 100);
        crop.doneButton.performClick();
        TestSupport.idle(1300);
        assertEquals("Please crop it properly", ShadowToast.getTextOfLatestToast());
        // A refused trace writes no file and clears the shared point list.
        assertNull(crop.imageEditUri);
        assertTrue(ImageCropView.points.isEmpty());

        crop.resetButton.performClick();
        traceCircle(crop, 50);
        assertEquals(100, cutOut(crop).getWidth(), 3);

        crop.cropAgainButton.performClick();
        assertTrue(ImageCropView.points.isEmpty());
        traceCircle(crop, 30);
        // Radius 30 gives a 60 px box, so the second cut comes from the new trace alone.
        assertEquals(60, cutOut(crop).getWidth(), 3);
    }

    @Test
    public void closeButtonAndConfirmBox() throws Exception {
        CropActivity crop = open();
        crop.closeButton.performClick();
        // Closing hides only closeViewLayout; the activity keeps running.
        assertEquals(View.INVISIBLE, crop.closeViewLayout.getVisibility());

        // The confirm box is shown directly here, so no and yes can be tested on their own.
        crop.dialogLayout.setVisibility(View.VISIBLE);
        crop.noButton.performClick();
        assertEquals(View.INVISIBLE, crop.dialogLayout.getVisibility());
        assertFalse(crop.isFinishing());
        crop.yesButton.performClick();
        assertTrue(crop.isFinishing());
    }

}
