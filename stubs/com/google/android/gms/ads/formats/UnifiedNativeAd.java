// Stand-in for the ad SDK's native ad and the listener that receives a loaded one; none ever loads.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    /** Destroys the ad; this stand-in holds nothing to release. */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
