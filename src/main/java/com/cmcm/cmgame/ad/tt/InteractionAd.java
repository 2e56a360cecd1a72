package com.cmcm.cmgame.ad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;

public class InteractionAd {

    private Activity activity;
    private TTInteractionAd ad;
    private String adId;
    private String gameName;

    public InteractionAd(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(String adId, String gameName, String gameId) {
        this.adId = adId;
        this.gameName = gameName;
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).setExpressViewAcceptedSize(300, 300).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.e("gamesdk_InteractionAd", "loadAd onError code: " + code + " message: " + message);
                report((byte) 21);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                ad = interactionAd;
            }
        });
    }

    public boolean showAd() {
        if (ad == null || activity == null) {
            return false;
        }
        ad.showInteractionAd(activity);
        report((byte) 1);
        ad = null;
        loadAd(adId, gameName, "");
        return true;
    }

    public void destroy() {
        ad = null;
        activity = null;
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, adId, "", action, "游戏内插屏", gameName, "模板插屏", "穿山甲");
    }
}
