// Stand-in for the ad SDK's ad request and its builder; it only carries the test-device ids.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public final Set<String> testDevices = new HashSet<>();

    public static class Builder {
        public final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.testDevices.addAll(testDevices);
            return request;
        }
    }
}
