/*
 * Runs ShareImage under Robolectric with native graphics, so the picture written by TestSupport is
 * really decoded and its pixels can be compared. open passes the file URI in the intent extra the
 * activity reads and returns the set-up activity, and each test opens its own copies. The first
 * test checks sharing and the wallpaper through the intents the shadow activity records and the
 * bitmap the shadow wallpaper manager holds. The second checks the rating dialog's three exits,
 * relying on shared preferences lasting across activities opened within one test.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * ShareImage shares the picture, sets it as the wallpaper, and asks for a rating until it
 * gets one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {

    public static ShareImage open(String picture) {
        Intent intent = new Intent().putExtra("imageToShare-uri", picture);
        return Robolectric.buildActivity(ShareImage.class, intent).setup().get();
    }

    @Test
    public void sharesThroughChooserFacebookInstagramAndSetsWallpaper() throws Exception {
        String picture = TestSupport.picture();
        ShareImage share = open(picture);
        // 200 x 150 is the size TestSupport.picture writes, so the activity holds the decoded
        // bitmap at full size.
        assertEquals(200, share.image.getWidth());
        assertEquals(150, share.image.getHeight());

        share.findViewById(R.id.multiple).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the picture's URI must ride
        // on that inner intent as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // No app is registered with the shadow package manager yet, so each button only shows a
        // toast and nothing is launched.
        share.facebookButton.performClick();
        assertEquals("Facebook not installed please try later!!!", ShadowToast.getTextOfLatestToast());
        share.instagramButton.performClick();
        assertEquals("Instagram not installed please try later!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Registers one activity for each app. The first answers image sends, and the second has
        // only a launcher filter, which is enough for its button to launch.
        ShadowPackageManager packages = shadowOf(share.getPackageManager());
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.composer.ShareHandler");
        packages.addActivityIfNotPresent(facebook);
        packages.addIntentFilterForActivity(facebook, new IntentFilter(Intent.ACTION_SEND, "image/*"));
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.MainActivity");
        packages.addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(instagram, launcher);

        share.facebookButton.performClick();
        Intent toFacebook = shadowOf(share).getNextStartedActivity();
        assertEquals(facebook, toFacebook.getComponent());
        assertEquals(Uri.parse(picture), toFacebook.getParcelableExtra(Intent.EXTRA_STREAM));
        // This launch is a send intent limited to a package rather than one aimed at an explicit
        // component.
        share.instagramButton.performClick();
        Intent toInstagram = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, toInstagram.getAction());
        assertEquals("com.instagram.android", toInstagram.getPackage());
        assertEquals(Uri.parse(picture), toInstagram.getParcelableExtra(Intent.EXTRA_STREAM));

        share.wallpaperButton.performClick();
        // sameAs compares pixels, so the wallpaper must be the shown image unchanged.
        assertTrue(share.image.sameAs(shadowOf(WallpaperManager.getInstance(share)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void ratingDialogSuggestsClosesAndRatesOnce() throws Exception {
        String picture = TestSupport.picture();
        ShareImage suggest = open(picture);
        // The dialog is up straight after setup while no rating has been stored.
        assertTrue(suggest.rateDialog.isShowing());
        suggest.rateDialog.findViewById(R.id.suggestions).performClick();
        Intent mail = shadowOf(suggest).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertFalse(suggest.rateDialog.isShowing());

        // Neither earlier exit stores a rating, so a fresh activity shows the dialog again.
        ShareImage close = open(picture);
        close.rateDialog.findViewById(R.id.close_view).performClick();
        assertFalse(close.rateDialog.isShowing());

        ShareImage rate = open(picture);
        rate.rateDialog.findViewById(R.id.rate_now).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals("market://details?id=com.dalladex.babyphotoeditor", store.getDataString());
        // Only rate_now writes the key to the FirstTime preferences. Once it is stored, the next
        // activity does not create the dialog and leaves the field null.
        assertEquals(rate.firstTimeClickedKey, rate.getSharedPreferences("FirstTime", 0).getString("isFirstTime", null));
        assertFalse(rate.rateDialog.isShowing());
        assertNull(open(picture).rateDialog);
    }
}
