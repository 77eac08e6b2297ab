/*
 * Starts SplashActivity from a launcher intent and steps the main looper's clock by hand to pin
 * down the moment it hands over to MainActivity.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the launcher starts SplashActivity, and MainActivity
 * opens after its 4 s delay.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsSplashThenMainAfterFourSeconds() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        System.out.println("Started " + splash.getLocalClassName() + " (full screen)");

        // 3900 ms plus 100 ms brackets the delay: nothing is launched at 3.9 s, and the
        // MainActivity launch comes at exactly 4 s.
        TestSupport.idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash calls finish as it hands over.
        assertTrue(splash.isFinishing());
        // MainActivity is built from the very intent the splash sent, which checks that it can
        // start from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Opened " + main.getLocalClassName());
    }
}
