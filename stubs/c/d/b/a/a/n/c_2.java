// Stand-in for the ad SDK's native-ad options and their builder.
package c.d.b.a.a.n;

import c.d.b.a.a.l;

public class c_2 {
    public final l d;

    public c_2(a_2 builder) {
        d = builder.d;
    }

    public static class a_2 {
        /** The video options. */
        public l d;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
