/*
 * Drives MainActivity under Robolectric, clicking each of its three mode buttons and checking that
 * the choice lands in default shared preferences and that ChooseOption is the activity launched.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each mode choice stores "TempValue" and opens ChooseOption.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachModeIsStoredAndOpensChooseOption() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.frames, R.id.backgrounds, R.id.custom_frames};
        String[] modes = {"frame", "bg", "customFrame"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], PreferenceManager.getDefaultSharedPreferences(main).getString("TempValue", null));
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass checks
            // only the launch its own click caused.
            assertEquals(ChooseOption.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
