package com.cmcm.cmgame.dialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAd {

    private final String codeId;
    private final List<TTNativeExpressAd> ads = new ArrayList<>();

    public NativeFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void load() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setImageAcceptedSize(600, 300).build();
        TTAdSdk.getAdManager().createAdNative(SdkConfig.getAppContext()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.debug("gamesdk_ttNativeFeedAd", "loadAd onError code: " + code + " message: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                ads.clear();
                ads.addAll(list);
            }
        });
    }

    public void dismissAd() {
        for (TTNativeExpressAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }
}
