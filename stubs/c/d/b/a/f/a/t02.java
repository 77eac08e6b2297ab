// Stand-in for the ad SDK's wrapper around the app's ad listener.
package c.d.b.a.f.a;

import c.d.b.a.a.b_2;

public class t02 {
    public final b_2 a;

    public t02(b_2 listener) {
        a = listener;
    }
}
