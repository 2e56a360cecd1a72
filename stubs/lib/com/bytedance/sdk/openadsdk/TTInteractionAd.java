// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {

    TTInteractionAd() {
    }

    public void showInteractionAd(Activity activity) {
    }
}
