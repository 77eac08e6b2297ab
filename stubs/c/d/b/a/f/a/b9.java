// Stand-in for the ad SDK's mediation adapter creator; this stand-in needs nothing from it.
package c.d.b.a.f.a;

public class b9 {
}
