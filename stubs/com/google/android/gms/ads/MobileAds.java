// Stand-in for the ad SDK's start-up call; this stand-in serves no ads, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
