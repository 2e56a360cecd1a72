// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: a blank splash view; once the listener is set it reports shown, then time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View splashView;

    TTSplashAd(Context context) {
        splashView = new FrameLayout(context);
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return 2;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(splashView, getInteractionType());
            listener.onAdTimeOver();
        });
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
