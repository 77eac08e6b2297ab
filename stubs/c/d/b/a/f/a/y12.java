// Stand-in for the ad SDK's native-ad loader builder.
package c.d.b.a.f.a;

import android.os.RemoteException;

public class y12 {
    public i3 nativeAdListener;
    public u0 options;
    public t02 adListener;

    public void X2(i3 listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void e1(u0 options) throws RemoteException {
        this.options = options;
    }

    public void m0(t02 listener) throws RemoteException {
        adListener = listener;
    }

    /** Builds the loader: the builder itself carries all the loader needs. */
    public y12 j1() throws RemoteException {
        return this;
    }
}
