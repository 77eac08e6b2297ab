/*
 * Reacts to interstitial ad events on the share screen. A loaded ad is stored in the static
 * EditorApplication.interstitialAd field and announced by two local broadcasts. A closed ad makes
 * the same interstitial load a new request.
 */
package app.sticker;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dalladex.babyphotoeditor.ShareImage;

public class ShareImageAdListener extends AdListener {
    public final ShareImage shareImage;


    public ShareImageAdListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void onAdLoaded() {
        // Code outside the share activity reads the loaded ad from this static field.
        EditorApplication.interstitialAd = shareImage.interstitialAd;
        System.out.println("Admob Ad loaded ___________________________________");


        Intent intent = new Intent("AdLoadedNotification");
        // You can also include some extra data.
        intent.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(shareImage).sendBroadcast(intent);

        // Sent under a second action name, so receivers registered for either action get
        // adLoaded=true.
        Intent intent2 = new Intent("AdLoadedNotification_share");
        // You can also include some extra data.
        intent2.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(shareImage).sendBroadcast(intent2);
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
        shareImage.interstitialAd.loadAd(adRequest);

    }
}
