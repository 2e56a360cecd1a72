// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: fetchAndShowIn() adds a blank view to the container on the main looper and runs loaded, present, exposure, dismissed (onNoAD while GDTAdSdk.setLoadFail(true)).
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.isLoadFail()) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 60000);
            container.addView(new FrameLayout(container.getContext()));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }

    public String getECPMLevel() {
        return "";
    }
}
