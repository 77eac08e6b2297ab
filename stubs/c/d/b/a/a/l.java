// Stand-in for the ad SDK's video options and their builder.
package c.d.b.a.a;

public class l {
    public final boolean a;

    public l(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        /** Whether video starts muted. */
        public boolean a;

        public l a() {
            return new l(this);
        }
    }
}
