/*
 * Reacts to interstitial ad events on the crop screen. A loaded ad is stored in the static
 * EditorApplication.interstitialAd field and announced by two local broadcasts. A closed ad makes
 * the same interstitial load a new request.
 */
package app.sticker;

import android.content.Intent;

import com.dalladex.babyphotoeditor.CropActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class CropAdListener extends AdListener {
    public final CropActivity activity;

    public CropAdListener(CropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onAdLoaded() {
        // Code outside the crop activity reads the loaded ad from this static field.
        EditorApplication.interstitialAd = activity.interstitialAd;
        System.out.println("Admob Ad loaded ___________________________________");

        Intent intent = new Intent("AdLoadedNotification");
        // You can also include some extra data.
        intent.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        // Sent under a second action name, so receivers registered for either action get
        // adLoaded=true.
        Intent intent2 = new Intent("AdLoadedNotification_share");
        // You can also include some extra data.
        intent2.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        System.out.println("ADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILED");
    }

    @Override
    public void onAdLeftApplication() {
    }


    @Override
    public void onAdClosed() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("f761d6db1fae147b2e501e65f65ee93b");
        AdRequest adRequest = builder.build();

        // Reloading after close readies the same object to be shown again.
        activity.interstitialAd.loadAd(adRequest);

    }
}
