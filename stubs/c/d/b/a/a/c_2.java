// Stand-in for the ad SDK's native-ad loader: it serves no ads, every load ends in "no fill" (c(3)).
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.b.a.f.a.y12;

public class c_2 {
    public final Context context;
    public final y12 builder;

    public c_2(Context context, y12 builder) {
        this.context = context;
        this.builder = builder;
    }

    /** Asks for a load; the ad listener handed to the builder hears c(3). */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.adListener != null) {
                    builder.adListener.a.c(3);
                }
            }
        });
    }
}
