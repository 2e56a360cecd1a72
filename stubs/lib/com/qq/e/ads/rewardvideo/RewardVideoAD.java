// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: loadAD() answers onADLoad on the main looper (onError while GDTAdSdk.setLoadFail(true)); showing a loaded ad runs shown, exposed, reward, video complete, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (GDTAdSdk.isLoadFail()) {
                listener.onError(new AdError(1, "no ad"));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        handler.post(() -> {
            if (!loaded) {
                listener.onError(new AdError(2, "ad not loaded"));
                return;
            }
            loaded = false;
            shown = true;
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
