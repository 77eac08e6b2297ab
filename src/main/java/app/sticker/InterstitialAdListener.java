/*
 * Handles interstitial ad events for the edit activity. When an ad closes, it asks the activity's
 * ad object for a new one. When one loads, it stores the ad in a static EditorApplication field
 * and sends two local broadcasts. A failed load only prints to standard output.
 */
package app.sticker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

import com.dalladex.babyphotoeditor.ImageEditActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdListener extends AdListener {
    public final ImageEditActivity activity;

    public InterstitialAdListener(ImageEditActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onAdClosed() {
        // Loading again after each close means the next show has an ad ready, provided the request
        // succeeds.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequest request = builder.build();
        activity.interstitialAd.loadAd(request);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        System.out.println("ADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILED");
    }

    @Override
    public void onAdLoaded() {
        // Stored statically so that code outside this activity can reach the loaded ad.
        EditorApplication.interstitialAd = activity.interstitialAd;

        System.out.println("Admob Ad loaded ___________________________________");
        // Each of the two actions carries adLoaded=true. LocalBroadcastManager delivers them only
        // to receivers in this process that are registered for that exact action.
        Intent intent = new Intent("AdLoadedNotification");
        intent.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        Intent intent2 = new Intent("AdLoadedNotification_share");
        intent2.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
    }

    @Override
    public void onAdLeftApplication() {
    }
}
