// Stand-in for the ad SDK's client registry, which hands out the ad client factory.
package c.d.b.a.f.a;

public class r12 {
    public static final r12 j = new r12();

    public final f12 b = new f12();
}
