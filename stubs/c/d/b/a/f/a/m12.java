// Stand-in for the ad SDK's task that creates a native-ad loader builder.
package c.d.b.a.f.a;

import android.content.Context;

public class m12 {
    public final f12 factory;
    public final Context context;
    public final String unitId;
    public final b9 adapterCreator;

    public m12(f12 factory, Context context, String unitId, b9 adapterCreator) {
        this.factory = factory;
        this.context = context;
        this.unitId = unitId;
        this.adapterCreator = adapterCreator;
    }

    /** Returns the loader builder, a y12. */
    public Object b(Context context, boolean remote) {
        return new y12();
    }
}
