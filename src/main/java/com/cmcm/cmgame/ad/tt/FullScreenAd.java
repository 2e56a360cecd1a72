package com.cmcm.cmgame.ad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;

public class FullScreenAd {

    private Activity activity;
    private TTFullScreenVideoAd ad;
    private String adId;
    private String gameName;
    private String gameId;

    public FullScreenAd(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(String adId, String gameName, String gameId) {
        this.adId = adId;
        this.gameName = gameName;
        this.gameId = gameId;
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setOrientation(TTAdConstant.VERTICAL).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                report((byte) 21);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                ad = fullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    public boolean showAd(boolean isShowRewardReplaceAd, RewardAdListener rewardAdListener) {
        if (ad == null || activity == null) {
            return false;
        }
        if (rewardAdListener != null) {
            rewardAdListener.setAdChannel("穿山甲");
            rewardAdListener.onAdShow();
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                    rewardAdListener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    rewardAdListener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    rewardAdListener.onAdPlayComplete();
                }

                @Override
                public void onSkippedVideo() {
                    rewardAdListener.onSkippedVideo();
                }
            });
        }
        ad.showFullScreenVideoAd(activity);
        report((byte) 1);
        ad = null;
        loadAd(adId, gameName, gameId);
        return true;
    }

    public void destroy() {
        ad = null;
        activity = null;
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, adId, "", action, "游戏内全屏视频", gameName, "全屏视频", "穿山甲");
    }
}
