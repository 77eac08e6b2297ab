// Stand-in for the ad SDK's ad listener: empty callbacks for the app's listeners to override.
package c.d.b.a.a;

public class b_2 {
    /** The ad was closed. */
    public void b() {
    }

    /** The load failed with the given error code. */
    public void c(int errorCode) {
    }

    /** The ad loaded. */
    public void f() {
    }

    /** The ad opened. */
    public void g() {
    }

    /** The user left the app through the ad. */
    public void h() {
    }
}
