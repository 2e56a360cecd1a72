// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: a blank banner view; loadAD() answers onADReceive on the main looper (onNoAD while GDTAdSdk.setLoadFail(true)), and exposure is reported once loaded and attached to a window.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean received;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.isLoadFail()) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            listener.onADReceive();
            received = true;
            if (isAttachedToWindow()) {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (received) {
            listener.onADExposure();
        }
    }

    public void destroy() {
    }
}
