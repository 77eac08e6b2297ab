// Stand-in for the ad SDK's wrapper around the app's native-ad listener.
package c.d.b.a.f.a;

import c.d.b.a.a.n.j;

public class i3 {
    public final j.a_2 a;

    public i3(j.a_2 listener) {
        a = listener;
    }
}
