// Stand-in for the ad SDK's ad request and its builder; it only carries the test-device ids.
package c.d.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    public final Set<String> d = new HashSet<>();

    public static class a_2 {
        public final d_2 a = new d_2();

        public d_2 b() {
            d_2 request = new d_2();
            request.d.addAll(a.d);
            return request;
        }
    }
}
