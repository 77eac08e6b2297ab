// Stand-in for the ad SDK's ad client factory; this stand-in needs nothing from it.
package c.d.b.a.f.a;

public class f12 {
}
