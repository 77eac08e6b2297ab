// Stand-in for the ad SDK's native ad and the listener that receives a loaded one; none ever loads.
package c.d.b.a.a.n;

public class j {
    /** Destroys the ad; this stand-in holds nothing to release. */
    public void a() {
    }

    public interface a_2 {
        void a(j ad);
    }
}
