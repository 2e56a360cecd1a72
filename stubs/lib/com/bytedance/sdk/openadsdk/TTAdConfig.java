// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
