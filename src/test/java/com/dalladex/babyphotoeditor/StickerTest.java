/*
 * Adds stickers through ImageEditActivity's sticker panel, then works them with synthetic touches
 * from TestSupport. addSticker is the shared path: it opens the panel, selects a tab, lets the
 * looper run, taps a grid cell and returns the activity's currentSticker. The tests call redraw
 * before they read a sticker's matrix or handle rects or press a handle. StickerCounter.count is
 * static, so the counts asserted here follow the stickers added and deleted within each test.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.sticker.StickerCounter;
import app.sticker.StickerView;

/**
 * Stickers from the four tabs are added over the photo and answer their handles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /**
     * Grid ids indexed by tab, each looked up inside that tab's fragment view.
     */
    public static final int[] GRIDS = {R.id.stickerGridview, R.id.stickerGridview2, R.id.stickerGridview3, R.id.stickerGridview3};

    @Before
    public void noTextYet() {
        // currentText is static on the activity, so a text left by an earlier test would otherwise
        // carry into this one.
        ImageEditActivity.currentText = null;
    }

    /**
     * Opens the sticker panel on the given tab and taps the grid's cell.
     */
    public static StickerView addSticker(ImageEditActivity edit, int tab, int cell) {
        edit.stickerLabel.performClick();
        assertEquals(View.VISIBLE, edit.stickerCatLayout.getVisibility());
        edit.tabLayout.getTabAt(tab).select();
        // Runs the work queued by the tab change on the main looper so the tab's fragment view
        // exists before its grid is read.
        TestSupport.idle(500);
        ImageEditActivity.TabPagerAdapter pages = (ImageEditActivity.TabPagerAdapter) edit.viewPager.getAdapter();
        GridView grid = (GridView) pages.fragments.get(tab).getView().findViewById(GRIDS[tab]);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        TestSupport.idle(100);
        // After the click has run, currentSticker is the sticker it added.
        return edit.currentSticker;
    }

    @Test
    public void eachTabAddsItsStickerAndAnEleventhIsRefused() throws Exception {
        ImageEditActivity edit = ImageEditActivityTest.open("frame");
        String[] titles = {"Months", "Text", "Spring", "Easter"};
        String[] sets = {"number", "sticker", "spring", "animal"};
        // Grid sizes per tab. Cell 1 shows each set's _2 drawable, which the added sticker must
        // match pixel for pixel.
        int[] counts = {76, 23, 12, 12};
        assertEquals(4, edit.tabLayout.getTabCount());
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(titles[tab], edit.tabLayout.getTabAt(tab).getText().toString());
            StickerView sticker = addSticker(edit, tab, 1);
            GridView grid = (GridView) ((ImageEditActivity.TabPagerAdapter) edit.viewPager.getAdapter()).fragments.get(tab).getView().findViewById(GRIDS[tab]);
            assertEquals(counts[tab], grid.getAdapter().getCount());
            assertEquals(View.INVISIBLE, edit.stickerCatLayout.getVisibility());
            assertSame(sticker, edit.parentLayout.getChildAt(edit.parentLayout.getChildCount() - 1));
            assertTrue(sticker.inEdit);
            // One sticker is added per tab, so the counter reads 1 to 4 across the loop.
            assertEquals(tab + 1, StickerCounter.count);
            int second = edit.getResources().getIdentifier(sets[tab] + "_2", "drawable", edit.getPackageName());
            assertTrue(BitmapFactory.decodeResource(edit.getResources(), second).sameAs(sticker.image));
        }
        // The first sticker's bring-to-front handle, on its top-left corner, puts it on top.
        StickerView first = (StickerView) edit.stickerViews.get(0);
        redraw(first);
        int x = (int) values(first)[Matrix.MTRANS_X];
        int y = (int) values(first)[Matrix.MTRANS_Y];
        // A zero-size rect at the matrix translation puts both the down and the up touch exactly
        // on that corner.
        press(first, new Rect(x, y, x, y));
        // With four stickers, brought to front means last in stickerViews and last child of
        // parentLayout.
        assertSame(first, edit.stickerViews.get(3));
        assertSame(first, edit.parentLayout.getChildAt(edit.parentLayout.getChildCount() - 1));
        // Six more on the first tab make ten, the most the activity accepts.
        for (int more = 4; more < 10; more++) {
            addSticker(edit, 0, 0);
        }
        assertEquals(10, edit.stickerViews.size());
        int children = edit.parentLayout.getChildCount();
        addSticker(edit, 0, 0);
        assertEquals("Please remove some stickers to add new ones!", ShadowToast.getTextOfLatestToast());
        // The eleventh is refused with a toast, and no view is added.
        assertEquals(children, edit.parentLayout.getChildCount());
    }

    public static void redraw(StickerView sticker) {
        // Draws the sticker into a scratch ARGB bitmap of its own size; nothing is shown on
        // screen.
        sticker.draw(new Canvas(Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    public static float[] values(StickerView sticker) {
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        return values;
    }

    public static void press(StickerView sticker, Rect handle) {
        TestSupport.touch(sticker, MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY());
        TestSupport.touch(sticker, MotionEvent.ACTION_UP, handle.centerX(), handle.centerY());
        redraw(sticker);
    }

    @Test
    public void stickerDragsScalesFlipsRotatesAndIsDeleted() throws Exception {
        ImageEditActivity edit = ImageEditActivityTest.open("frame");
        StickerView sticker = addSticker(edit, 0, 0);
        redraw(sticker);
        float x = values(sticker)[Matrix.MTRANS_X];
        float y = values(sticker)[Matrix.MTRANS_Y];
        // From the sticker's middle; the finger counts from 100 px in, so the sticker moves (30, 20).
        TestSupport.drag(sticker, 60, 60, 130, 120);
        assertEquals(x + 30, values(sticker)[Matrix.MTRANS_X], 0.01f);
        assertEquals(y + 20, values(sticker)[Matrix.MTRANS_Y], 0.01f);
        redraw(sticker);

        float scale = values(sticker)[Matrix.MSCALE_X];
        TestSupport.touch(sticker, MotionEvent.ACTION_DOWN, 120, 120);
        // The pointer index shifted into the action marks the second finger, at (160, 120), as the
        // one going down, so the fingers start 40 px apart.
        TestSupport.touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 120, 160, 120);
        // Spreading them to 60 px apart is a 1.5 ratio, so the x scale must grow.
        TestSupport.touch(sticker, MotionEvent.ACTION_MOVE, 110, 120, 170, 120);
        TestSupport.touch(sticker, MotionEvent.ACTION_UP, 110, 120);
        assertTrue(values(sticker)[Matrix.MSCALE_X] > scale);
        redraw(sticker);

        press(sticker, sticker.flipRect);
        assertTrue(sticker.flipped);
        // Flipping mirrors horizontally, which shows as a negative x scale in the matrix.
        assertTrue(values(sticker)[Matrix.MSCALE_X] < 0);
        press(sticker, sticker.flipRect);
        assertFalse(sticker.flipped);

        // Copied so the gesture's start point stays fixed whatever the sticker does to its own
        // rect.
        Rect rotate = new Rect(sticker.rotateRect);
        TestSupport.touch(sticker, MotionEvent.ACTION_DOWN, rotate.centerX(), rotate.centerY());
        TestSupport.touch(sticker, MotionEvent.ACTION_MOVE, rotate.centerX() - 20, rotate.centerY() + 20);
        TestSupport.touch(sticker, MotionEvent.ACTION_UP, rotate.centerX() - 20, rotate.centerY() + 20);
        // A pure scale or flip leaves skew at zero, so a nonzero skew shows that the drag down and
        // left from the handle rotated the sticker.
        assertNotEquals(0, values(sticker)[Matrix.MSKEW_X], 0.01f);
        redraw(sticker);

        press(sticker, sticker.deleteRect);
        assertNull(sticker.getParent());
        assertFalse(edit.stickerViews.contains(sticker));
        assertEquals(0, StickerCounter.count);
    }
}
