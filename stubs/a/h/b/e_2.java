// Stand-in for the ad SDK's start-up call; this stand-in serves no ads, so there is nothing to start.
package a.h.b;

import android.content.Context;

public class e_2 {
    public static void L(Context context, String appId) {
    }
}
