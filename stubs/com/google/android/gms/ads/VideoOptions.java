// Stand-in for the ad SDK's video options and their builder.
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public static class Builder {
        /**
         * Starts false here; the SDK's default is muted.
         */
        public boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
