/*
 * Application subclass holding process-wide static references to an interstitial ad and the
 * current edit activity.
 */
package app.sticker;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

import com.dalladex.babyphotoeditor.ImageEditActivity;

public class EditorApplication extends Application {
    public static InterstitialAd interstitialAd;
    public static ImageEditActivity currentActivity;
}
