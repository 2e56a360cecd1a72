// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: only the members the project calls.
package com.qq.e.ads.cfg;

public class VideoOption {
    private final int autoPlayPolicy;

    private VideoOption(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static class Builder {
        private int autoPlayPolicy;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayPolicy);
        }
    }
}
