// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: an image interstitial; loadAD() answers onADReceive on the main looper (onNoAD while GDTAdSdk.setLoadFail(true)), showing runs opened, exposure, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        handler.post(() -> {
            if (GDTAdSdk.isLoadFail()) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            listener.onADReceive();
        });
    }

    public void show() {
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void showAsPopupWindow() {
        show();
    }

    public void close() {
    }

    public void destroy() {
    }

    public int getAdPatternType() {
        return 1;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }
}
