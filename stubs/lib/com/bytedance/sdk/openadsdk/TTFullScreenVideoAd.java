// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: showing runs shown, video complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onAdShow();
                l.onVideoComplete();
                l.onAdClose();
            });
        }
    }
}
