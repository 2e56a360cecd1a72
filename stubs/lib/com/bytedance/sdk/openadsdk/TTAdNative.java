// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: loads answer on the main looper with one blank ad, or onError while TTAdSdk.setLoadFail(true).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            onFullScreenVideoCached();
        }
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private static final int NO_AD = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private static String noAd(AdSlot slot) {
        return "no ad for " + slot.codeId;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.loadFail) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.loadFail) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.loadFail) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            listener.onInteractionAdLoad(new TTInteractionAd());
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (TTAdSdk.loadFail) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.loadFail) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
