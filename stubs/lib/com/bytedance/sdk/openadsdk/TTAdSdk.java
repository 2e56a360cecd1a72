// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls. Init succeeds; setLoadFail(true) makes every later load answer onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    static boolean loadFail;

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static void setLoadFail(boolean fail) {
        loadFail = fail;
    }
}
