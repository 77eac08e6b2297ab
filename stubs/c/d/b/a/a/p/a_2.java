// Stand-in for the ad SDK's checks and log helpers.
package c.d.b.a.a.p;

import android.util.Log;

public class a_2 {
    public static final String TAG = "Ads";

    public static Object i(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void M1(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void G1(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
