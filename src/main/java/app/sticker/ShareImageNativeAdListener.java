/*
 * Native-ad load callback for ShareImage: it stores the ad on the activity and reveals the card.
 */
package app.sticker;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dalladex.babyphotoeditor.ShareImage;

/**
 * Keeps the loaded native ad and shows its card.
 */
public class ShareImageNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ShareImage shareImage;

    public ShareImageNativeAdListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The ad is kept in the activity's field rather than in this listener.
        shareImage.nativeAd = ad;
        // The card is made visible only after an ad has arrived.
        shareImage.cardView.setVisibility(View.VISIBLE);
    }
}
