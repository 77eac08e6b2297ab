/*
 * Checks that the interstitial-ad listeners of four screens each store their loaded ad in the
 * static EditorApplication.interstitialAd and send the ad-loaded broadcast. Before each screen is
 * set up, a counting receiver replaces its ad receiver field, so the receiver registered at
 * creation is the test's. All receivers add to the shared received field. Then each screen's
 * listener is fired in turn, and the test checks both the stored ad and the running total.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dalladex.babyphotoeditor.ChooseOption;
import com.dalladex.babyphotoeditor.CropActivity;
import com.dalladex.babyphotoeditor.ImageEditActivity;
import com.dalladex.babyphotoeditor.ShareImage;
import com.dalladex.babyphotoeditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A loaded interstitial is stored in EditorApplication by its screen's listener, and the
 * "AdLoadedNotification" broadcast reaches the receivers the open screens registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdEventsTest {

    /**
     * Running total of broadcasts seen by every counting receiver together; the test reads it
     * after each load.
     */
    public int received;

    public BroadcastReceiver counting() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every broadcast must carry adLoaded set to true.
                assertTrue(intent.getBooleanExtra("adLoaded", false));
                received++;
            }
        };
    }

    @Test
    public void eachListenerStoresItsAdAndReachesTheOpenScreensReceivers() throws Exception {
        // The mode preference ImageEditActivity reads at startup, written the same way
        // ImageEditActivityTest.open writes it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("TempValue", "frame").commit();
        String picture = TestSupport.picture();

        // Cleared before each screen is set up, so a value left by an earlier screen does not
        // carry into the next.
        EditorApplication.interstitialAd = null;
        ActivityController<ImageEditActivity> edit = Robolectric.buildActivity(ImageEditActivity.class, new Intent().putExtra("image_edit_uri", picture));
        // Assigned before setup so that the receiver registered while the activity is created is
        // the counting one.
        edit.get().adReceiver = counting();
        edit.setup();

        EditorApplication.interstitialAd = null;
        ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("crop_image_Uri", picture));
        crop.get().adLoadedReceiver = counting();
        crop.setup();

        EditorApplication.interstitialAd = null;
        ActivityController<ShareImage> share = Robolectric.buildActivity(ShareImage.class, new Intent().putExtra("imageToShare-uri", picture));
        share.get().adLoadedReceiver = counting();
        share.setup();

        EditorApplication.interstitialAd = null;
        ChooseOption choose = Robolectric.buildActivity(ChooseOption.class).setup().get();

        // ChooseOption has no receiver, so each load reaches the three other screens' receivers.
        InterstitialAd[] ads = {edit.get().interstitialAd, crop.get().interstitialAd, share.get().interstitialAd, choose.interstitialAd};
        // Totals go 3, 6, 9 and 12 as each listener fires.
        for (int i = 0; i < ads.length; i++) {
            // Cleared first so assertSame proves that this listener stored its own ad, not a
            // leftover.
            EditorApplication.interstitialAd = null;
            ads[i].getAdListener().onAdLoaded();
            // Runs the queued broadcast deliveries before the total is checked.
            ShadowLooper.idleMainLooper();
            assertSame(ads[i], EditorApplication.interstitialAd);
            // Three receivers per load: after the fourth load, i is 3, so 3 * 4 = 12.
            assertEquals(3 * (i + 1), received);
        }
    }
}
