// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: init does nothing; setLoadFail(true) makes every later load answer onNoAD/onError.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static boolean loadFail;

    public static void init(Context context, String appId) {
    }

    public static void setLoadFail(boolean fail) {
        loadFail = fail;
    }

    public static boolean isLoadFail() {
        return loadFail;
    }
}
