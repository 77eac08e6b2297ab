/*
 * Exercises ImageEditActivity's text tools under Robolectric with native graphics, so typefaces
 * can be measured. addText taps the add-text label, lets the main looper run and returns the
 * activity's static currentText. The tests then act on its text view, its handle buttons and the
 * activity's static tool views. clickEach clicks a numbered run of buttons found by resource name
 * and gathers the colours they set, and width measures the default caption in a given typeface.
 * Both tests reset currentText first, since it is static and outlives each activity.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.sticker.DraggableStickerView;
import app.sticker.StickerTextView;
import app.sticker.TextInputDialog;

/**
 * A text is added, moved, turned, resized, edited, styled and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    @Before
    public void noTextYet() {
        ImageEditActivity.currentText = null;
    }

    public static StickerTextView addText(ImageEditActivity edit) {
        edit.iconLabel.performClick();
        TestSupport.idle(100);
        // The click's work has run by now, so currentText is the text it created and placed.
        return ImageEditActivity.currentText;
    }

    @Test
    public void textIsMovedTurnedResizedEditedAndDeleted() throws Exception {
        ImageEditActivity edit = ImageEditActivityTest.open("frame");
        StickerTextView text = addText(edit);
        assertEquals("Double tap to Edit", text.textView.getText().toString());
        assertSame(edit.parentLayout, text.getParent());
        assertEquals(View.VISIBLE, ImageEditActivity.modifyTextLayout.getVisibility());

        TestSupport.drag(text, 50, 50, 90, 70);
        // The drag moves the text by (40, 20) and it ends at (40, 20), so it starts at the
        // layout's origin.
        assertEquals(40, text.getX(), 0.01f);
        assertEquals(20, text.getY(), 0.01f);

        // A single move on the rotate handle, with no down before it, is enough to turn the text.
        TestSupport.touch(text.rotateButton, MotionEvent.ACTION_MOVE, 300, 60);
        assertNotEquals(0, text.getRotation(), 0.01f);
        // The rotation is the handle's computed angle, kept in the static
        // DraggableStickerView.angle, less 135 degrees.
        assertEquals(DraggableStickerView.angle - 135, text.getRotation(), 0.01f);

        int width = text.getLayoutParams().width;
        int height = text.getLayoutParams().height;
        TestSupport.touch(text.zoomButton, MotionEvent.ACTION_DOWN, 300, 400);
        // The move is (20, 30) from the down point, and that amount is added unchanged to the
        // layout width and height.
        TestSupport.touch(text.zoomButton, MotionEvent.ACTION_MOVE, 320, 430);
        assertEquals(width + 20, text.getLayoutParams().width);
        assertEquals(height + 30, text.getLayoutParams().height);

        TextInputDialog dialog = edit.textInputDialog;
        // Down, up, down at one spot is a double tap, and the second down opens the edit dialog.
        TestSupport.touch(text, MotionEvent.ACTION_DOWN, 60, 60);
        TestSupport.touch(text, MotionEvent.ACTION_UP, 60, 60);
        TestSupport.touch(text, MotionEvent.ACTION_DOWN, 60, 60);
        assertTrue(dialog.isShowing());
        // The field's focus shows the keyboard; losing it and gaining it again keeps it up.
        InputMethodManager keyboard = (InputMethodManager) edit.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int gain = 0; gain < 2; gain++) {
            dialog.inputField.clearFocus();
            assertTrue(dialog.inputField.requestFocus());
            TestSupport.idle(100);
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
        }
        assertEquals("Double tap to Edit", dialog.inputField.getText().toString());
        // Whitespace alone is refused with a toast, and the dialog stays open.
        dialog.inputField.setText("   ");
        dialog.findViewById(R.id.saveText).performClick();
        assertEquals("Please write something to save text!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.inputField.setText("Hello");
        dialog.findViewById(R.id.saveText).performClick();
        assertEquals("Hello", text.textView.getText().toString());
        assertFalse(dialog.isShowing());

        text.editButton.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", dialog.inputField.getText().toString());
        // clearText empties the field and closes the dialog without changing the shown text.
        dialog.findViewById(R.id.clearText).performClick();
        assertEquals("", dialog.inputField.getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("Hello", text.textView.getText().toString());

        text.deleteButton.performClick();
        // Deleting detaches the view, clears the static currentText and hides the modify bar.
        assertNull(text.getParent());
        assertNull(ImageEditActivity.currentText);
        assertEquals(View.INVISIBLE, ImageEditActivity.modifyTextLayout.getVisibility());
    }

    /**
     * Clicks the buttons whose ids are the prefix plus each number, looked up by name, and
     * collects the text or shadow colour after each click, so the set's size counts the distinct
     * colours.
     */
    public static Set<Integer> clickEach(ImageEditActivity edit, String prefix, int[] numbers, TextView view, boolean shadow) {
        Set<Integer> seen = new HashSet<>();
        for (int number : numbers) {
            edit.findViewById(edit.getResources().getIdentifier(prefix + number, "id", edit.getPackageName())).performClick();
            seen.add(shadow ? view.getShadowColor() : view.getCurrentTextColor());
        }
        return seen;
    }

    /**
     * Compares fonts by the width they give the default caption rather than by Typeface identity.
     */
    public static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Double tap to Edit");
    }

    @Test
    public void toolsStyleTheSelectedTextAndAskForOneWithout() throws Exception {
        ImageEditActivity edit = ImageEditActivityTest.open("frame");
        View[] tools = {ImageEditActivity.fontAlignButton, ImageEditActivity.changeColorButton,
                ImageEditActivity.fontChangeButton, ImageEditActivity.opacityButton, ImageEditActivity.shadowButton};
        // Each tool, pressed while there is no text yet, shows exactly one toast asking for a
        // text.
        for (View tool : tools) {
            int shown = ShadowToast.shownToastCount();
            tool.performClick();
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("Please add Text", ShadowToast.getTextOfLatestToast());
        }

        TextView view = addText(edit).textView;
        ImageEditActivity.fontAlignButton.performClick();
        assertEquals(View.VISIBLE, ImageEditActivity.alignmentLayout.getVisibility());
        int[] aligns = {R.id.leftAlign, R.id.center_align, R.id.right_align};
        int[] gravities = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        for (int i = 0; i < aligns.length; i++) {
            edit.findViewById(aligns[i]).performClick();
            // The mask drops vertical gravity, so only the horizontal alignment the button sets is
            // compared.
            assertEquals(gravities[i], view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        ImageEditActivity.boldButton.performClick();
        assertTrue(view.getTypeface().isBold());
        ImageEditActivity.boldButton.performClick();
        assertFalse(view.getTypeface().isBold());
        ImageEditActivity.underlineButton.performClick();
        assertTrue((view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        ImageEditActivity.underlineButton.performClick();
        assertEquals(0, view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);

        ImageEditActivity.changeColorButton.performClick();
        assertEquals(View.VISIBLE, ImageEditActivity.colorScroll.getVisibility());
        edit.findViewById(R.id.color1_indian_red).performClick();
        int first = view.getCurrentTextColor();
        // Colour 1 is clicked by its own id and 16 is left out, so the 18 numbered colours plus
        // the first give the 19 distinct colours expected.
        Set<Integer> colours = clickEach(edit, "color", new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20}, view, false);
        colours.add(first);
        assertEquals(19, colours.size());

        ImageEditActivity.shadowButton.performClick();
        assertEquals(View.VISIBLE, ImageEditActivity.shadowColorScroll.getVisibility());
        ImageEditActivity.shadowSeek.setProgress(8);
        assertEquals(8, view.getShadowRadius(), 0.01f);
        int[] shadows = new int[19];
        for (int i = 0; i < shadows.length; i++) {
            shadows[i] = i + 1;
        }
        // Shadow colours 1 to 19 must all differ, and picking them must leave the radius the seek
        // bar set at 8.
        assertEquals(19, clickEach(edit, "shadow_color", shadows, view, true).size());
        assertEquals(8, view.getShadowRadius(), 0.01f);

        ImageEditActivity.fontChangeButton.performClick();
        assertEquals(View.VISIBLE, ImageEditActivity.fontScroll.getVisibility());
        for (int number = 1; number <= 34; number++) {
            // Fonts 11 and 20 are not checked, and each other button must swap in a new Typeface.
            if (number == 11 || number == 20) {
                continue;
            }
            Typeface before = view.getTypeface();
            TextView button = edit.findViewById(edit.getResources().getIdentifier("btn" + number, "id", edit.getPackageName()));
            button.performClick();
            assertNotSame(before, view.getTypeface());
            // The text takes the font that the button previews.
            assertEquals(width(button.getTypeface()), width(view.getTypeface()), 0.01f);
        }

        ImageEditActivity.opacityButton.performClick();
        assertEquals(View.VISIBLE, ImageEditActivity.opacityLayout.getVisibility());
        ImageEditActivity.opacitySeek.setProgress(40);
        // The seek bar's progress sets the text size in sp, so 40 becomes 40 times the scaled
        // density in pixels.
        assertEquals(40 * edit.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
    }
}
