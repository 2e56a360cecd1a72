// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: showing runs shown, video complete, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            l.onAdClose();
        });
    }
}
