// Stand-in for the ad SDK's wrapper around the native-ad options.
package c.d.b.a.f.a;

import c.d.b.a.a.n.c_2;

public class u0 {
    public final c_2 a;

    public u0(c_2 options) {
        a = options;
    }
}
