/*
 * Exercises ImageEditActivity, built from the shared test picture and a mode preference. open
 * writes the mode before the activity is created, and shown takes the bitmap out of an ImageView;
 * other test classes reuse both. The tests cover the frame grid for each mode, flip, the pinch,
 * drag and two-finger alpha gestures, a round trip through Eraser1, saving to MediaStore and
 * opening ShareImage, and the back confirmation. They also cover the static helpers scaleBitmap
 * and deleteRecursive.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;

/**
 * ImageEditActivity's frames, flip, photo gestures, eraser, save and back, and the helpers they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    @Before
    public void noTextYet() {
        // currentText is static, so it is cleared before each test to keep one test's text from
        // leaking into the next.
        ImageEditActivity.currentText = null;
    }

    public static ImageEditActivity open(String mode) throws Exception {
        // commit writes at once, so the value is in place before the activity reads it during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("TempValue", mode).commit();
        Intent intent = new Intent().putExtra("image_edit_uri", TestSupport.picture());
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().visible().get();
    }

    public static Bitmap shown(ImageView view) {
        // The drawable must be a BitmapDrawable; any other kind makes the cast fail.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void frameLabelShowsTheModesSetAndATappedCellIsOverlaid() throws Exception {
        // Matched by index: frame gives the frame set of 40 on frameImageView, bg gives
        // custom_frame with 16 on bgImageView, and customFrame gives background with 18 on
        // frameImageView.
        String[] modes = {"frame", "bg", "customFrame"};
        String[] sets = {"frame", "custom_frame", "background"};
        int[] counts = {40, 16, 18};
        int[] overlays = {R.id.frameImageView, R.id.bgImageView, R.id.frameImageView};
        for (int i = 0; i < modes.length; i++) {
            ImageEditActivity edit = open(modes[i]);
            edit.frameLabel.performClick();
            assertEquals(View.VISIBLE, edit.gridView.getVisibility());
            assertEquals(counts[i], edit.gridView.getAdapter().getItemCount());
            // Idles 100 ms so the grid has laid out its cells before getChildAt(2).
            TestSupport.idle(100);
            edit.gridView.getChildAt(2).performClick();

            assertEquals(View.INVISIBLE, edit.gridView.getVisibility());
            assertEquals(overlays[i], edit.overlayImage.getId());
            // The cell at position 2 shows the drawable named with suffix _3.
            int third = edit.getResources().getIdentifier(sets[i] + "_3", "drawable", edit.getPackageName());
            // One pixel near the corner is enough to show that the overlay holds that drawable.
            assertEquals(BitmapFactory.decodeResource(edit.getResources(), third).getPixel(5, 5), shown(edit.overlayImage).getPixel(5, 5));
        }
    }

    @Test
    public void flipMirrorsThePhotoAndASecondTapRestoresIt() throws Exception {
        ImageEditActivity edit = open("frame");
        Bitmap photo = shown(edit.imageView);
        edit.flipLabel.performClick();
        Bitmap mirrored = shown(edit.imageView);
        // The first column moves to the last; the second check needs row 10 not to be symmetric
        // there.
        assertEquals(photo.getPixel(0, 10), mirrored.getPixel(photo.getWidth() - 1, 10));
        assertNotEquals(photo.getPixel(0, 10), mirrored.getPixel(0, 10));
        edit.flipLabel.performClick();
        // The second tap restores the very same bitmap object, not a re-mirrored copy.
        assertSame(photo, shown(edit.imageView));
    }

    @Test
    public void pinchScalesWithinLimitsAndDragMovesThePhoto() throws Exception {
        ImageEditActivity edit = open("frame");
        View photo = edit.imageView;
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Fingers 2 * 1000 px apart pinched to 2 * 90 px, then 2 * 20 px spread to 2 * 3000 px.
        int[][] pinches = {{1000, 90}, {20, 3000}};
        // The scaleFactor limits each pinch must end on: 0.3 after shrinking and 5.0 after
        // spreading.
        float[] limits = {0.3f, 5.0f};
        for (int i = 0; i < pinches.length; i++) {
            int from = pinches[i][0];
            int to = pinches[i][1];
            // The first pinch starts its first finger at 160 - 1000 = -840, off screen; the second
            // starts it at 140.
            TestSupport.touch(photo, MotionEvent.ACTION_DOWN, 160 - from, 200);
            TestSupport.touch(photo, pointerDown, 160 - from, 200, 160 + from, 205);
            // The two-finger detector takes the pair only when neither finger is past the screen's edge.
            assertEquals(i == 1, edit.rotateDetector.gestureInProgress);
            for (int step = 1; step <= 20; step++) {
                // The half-gap moves linearly over 20 steps; at step 10 of the first pinch it is
                // 1000 - 910 * 10 / 20 = 545.
                int half = from + (to - from) * step / 20;
                TestSupport.touch(photo, MotionEvent.ACTION_MOVE, 160 - half, 200, 160 + half, 205);
            }
            TestSupport.touch(photo, pointerUp, 160 - to, 200, 160 + to, 205);
            TestSupport.touch(photo, MotionEvent.ACTION_UP, 160 - to, 200);
            assertFalse(edit.rotateDetector.gestureInProgress);
            // Both pinches end clamped at their limit, even the first, which the two-finger
            // detector did not take.
            assertEquals(limits[i], edit.scaleFactor, 0.001f);
        }

        float focusX = edit.focusX;
        float focusY = edit.focusY;
        TestSupport.touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        TestSupport.touch(photo, MotionEvent.ACTION_MOVE, 110, 100);
        TestSupport.touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        // From the down point (100, 100) the finger ends at (130, 120), so the focus moves by (30,
        // 20) in total.
        assertEquals(focusX + 30, edit.focusX, 0.01f);
        assertEquals(focusY + 20, edit.focusY, 0.01f);
        float[] matrix = new float[9];
        edit.imageView.getImageMatrix().getValues(matrix);
        // The image's x translation is the focus minus imageWidth * scaleFactor / 2.5.
        assertEquals(edit.focusX - edit.imageWidth * edit.scaleFactor / 2.5f, matrix[2], 0.01f);
        // A move past the top-left corner clamps both axes.
        TestSupport.touch(photo, MotionEvent.ACTION_MOVE, -1000, -1000);
        TestSupport.touch(photo, MotionEvent.ACTION_UP, -1000, -1000);
        assertEquals(0, edit.focusX, 0f);
        assertEquals(0, edit.focusY, 0f);

        // Two fingers side by side drawn 40 px up take 40 off the alpha.
        TestSupport.touch(photo, MotionEvent.ACTION_DOWN, 100, 300);
        TestSupport.touch(photo, pointerDown, 100, 300, 220, 305);
        for (int step = 1; step <= 4; step++) {
            TestSupport.touch(photo, MotionEvent.ACTION_MOVE, 100, 300 - 10 * step, 220, 305 - 10 * step);
        }
        TestSupport.touch(photo, pointerUp, 100, 260, 220, 265);
        TestSupport.touch(photo, MotionEvent.ACTION_UP, 100, 260);
        // 215 + 40 = 255, so the 40 px upward move took 40 off the alpha.
        assertEquals(215, edit.alpha);
    }

    @Test
    public void eraserReturnsTheErasedPhoto() throws Exception {
        ImageEditActivity edit = open("bg");
        // In bg mode the eraser controls are shown.
        assertEquals(View.VISIBLE, edit.eraserLayout.getVisibility());
        edit.eraseLabel.performClick();
        TestSupport.idle(1100);
        ShadowActivity.IntentForResult erase = shadowOf(edit).getNextStartedActivityForResult();
        // The eraser is started for a result with request code 22.
        assertEquals(22, erase.requestCode);
        assertEquals(Eraser1.class.getName(), erase.intent.getComponent().getClassName());

        Eraser1 eraser = Robolectric.buildActivity(Eraser1.class, erase.intent).setup().visible().get();
        // The photo sits at (20, 15) to (220, 165) of the captured view; a stroke crosses it at y 90.
        View view = eraser.eraseImage;
        Bitmap erased = eraser.eraseBitmap;
        // Turns bitmap row 90 into view coordinates, since the view may show the bitmap at another
        // size.
        float row = 90f * view.getHeight() / erased.getHeight();
        TestSupport.drag(view, 0, row, view.getWidth(), row);
        // Erased on the stroke's row and untouched at row 30.
        assertEquals(0, Color.alpha(erased.getPixel(120, 90)));
        assertEquals(255, Color.alpha(erased.getPixel(120, 30)));
        eraser.findViewById(R.id.erase_done).performClick();
        // Done returns result code 15.
        assertEquals(15, shadowOf(eraser).getResultCode());

        // The eraser's result is handed back to the editor by hand, with the same request intent.
        shadowOf(edit).receiveResult(erase.intent, 15, shadowOf(eraser).getResultIntent());
        Bitmap back = shown(edit.imageView);
        assertSame(edit.currentBitmap, back);
        // A half-size copy: its (60, 45) and (60, 15) match the erased bitmap's (120, 90) and
        // (120, 30).
        assertEquals(erased.getWidth() / 2, back.getWidth());
        assertEquals(0, Color.alpha(back.getPixel(60, 45)));
        assertEquals(255, Color.alpha(back.getPixel(60, 15)));

        // Back leaves the eraser without a result, and the photo stays.
        Eraser1 left = Robolectric.buildActivity(Eraser1.class, erase.intent).setup().get();
        left.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());

        // A result that cannot be read closes the editor.
        shadowOf(edit).receiveResult(erase.intent, 15, new Intent().putExtra("eraserToImageEdit", "file:///missing.png"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void saveWritesThePictureAndOpensShareImage() throws Exception {
        ImageEditActivity edit = open("frame");
        edit.saveButton.performClick();
        // Idles 1100 ms so the save and start run before the intent is read.
        TestSupport.idle(1100);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        String name = share.getStringExtra("pathName");
        // The name is babyphoto followed by one to three digits and .png.
        assertTrue(name, name.matches("babyphoto\\d{1,3}\\.png"));

        Uri saved = Uri.parse(share.getStringExtra("imageToShare-uri"));
        // Looks up the MediaStore row behind the shared URI to check its name and folder.
        try (Cursor row = edit.getContentResolver().query(saved, new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(name, row.getString(0));
            // The file sits under Pictures/BabyPhotoEditor, or a folder below it.
            assertTrue(row.getString(1).startsWith("Pictures" + File.separator + "BabyPhotoEditor"));
        }
        try (InputStream in = edit.getContentResolver().openInputStream(saved)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // The saved picture has exactly the size of parentLayout.
            assertEquals(edit.parentLayout.getWidth(), picture.getWidth());
            assertEquals(edit.parentLayout.getHeight(), picture.getHeight());
        }
    }

    @Test
    public void backShowsTheConfirmBoxNoStaysYesCloses() throws Exception {
        ImageEditActivity edit = open("frame");
        // Back does not close at once; it shows the confirm box.
        edit.onBackPressed();
        assertEquals(View.VISIBLE, edit.dialogLayout.getVisibility());
        edit.noButton.performClick();
        assertEquals(View.INVISIBLE, edit.dialogLayout.getVisibility());
        assertFalse(edit.isFinishing());

        // The on-screen back button opens the same box.
        edit.backButton.performClick();
        assertEquals(View.VISIBLE, edit.dialogLayout.getVisibility());
        edit.yesButton.performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void scaleBitmapFitsTheBoxAndDeleteRecursiveEmptiesATree() throws Exception {
        ImageEditActivity edit = open("frame");
        Bitmap wide = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        // 1200 x 800 into 540 x 1140: width limits, 0.45 × 800 = 360.
        Bitmap fitted = edit.scaleBitmap(wide, 540, 1140);
        assertEquals(540, fitted.getWidth());
        assertEquals(360, fitted.getHeight());
        // A small picture is scaled up: 540 / 200 = 2.7, so its height becomes 270, still within
        // 1140.
        Bitmap small = edit.scaleBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 540, 1140);
        assertEquals(540, small.getWidth());
        assertEquals(270, small.getHeight());
        // A box the same size as the picture leaves its height at 800.
        assertEquals(800, edit.scaleBitmap(wide, 1200, 800).getHeight());

        File root = new File(edit.getCacheDir(), "tree");
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "f.png").createNewFile());
        // True after removing the root, its nested folders and the file; false for a root that is
        // gone or null.
        assertTrue(ImageEditActivity.deleteRecursive(root));
        assertFalse(root.exists());
        assertFalse(ImageEditActivity.deleteRecursive(root));
        assertFalse(ImageEditActivity.deleteRecursive(null));
    }
}
