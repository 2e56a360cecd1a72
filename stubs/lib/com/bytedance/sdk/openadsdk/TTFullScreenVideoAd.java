// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    TTFullScreenVideoAd() {
    }

    public void showFullScreenVideoAd(Activity activity) {
    }
}
