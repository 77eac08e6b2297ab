// Stand-in for the ad SDK's interstitial ad: it serves no ads, every load ends in "no fill" (c(3)).
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    public final Context context;
    public String unitId;
    public b_2 listener;

    public h(Context context) {
        this.context = context;
    }

    public void d(String unitId) {
        this.unitId = unitId;
    }

    public void c(b_2 listener) {
        this.listener = listener;
    }

    /** Asks for a load; the listener set by the time the task runs hears c(3). */
    public void b(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.c(3);
                }
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; nothing is ever loaded, so nothing shows. */
    public void f() {
    }
}
