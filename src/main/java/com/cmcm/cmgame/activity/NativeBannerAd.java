package com.cmcm.cmgame.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.List;

public class NativeBannerAd {

    private final Context context;
    private final String tag;
    private final String adType;
    private ViewGroup container;
    private TTNativeExpressAd ad;
    private View adView;
    private String adId;
    private String gameName;

    public NativeBannerAd() {
        this(null, "gamesdk_NativeBannerAd", "banner");
    }

    protected NativeBannerAd(Context context, String tag, String adType) {
        this.context = context;
        this.tag = tag;
        this.adType = adType;
    }

    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAd(String adId, String gameName, String gameId) {
        this.adId = adId;
        this.gameName = gameName;
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).setExpressViewAcceptedSize(320, 50).build();
        TTAdSdk.getAdManager().createAdNative(context != null ? context : SdkConfig.getAppContext()).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.e(tag, "loadAd onError code: " + code + " message: " + message);
                report((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) {
                    return;
                }
                ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        report((byte) 2);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        report((byte) 1);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adView = view;
                    }
                });
                ad.render();
            }
        });
    }

    public boolean showAd() {
        if (adView == null || container == null) {
            return false;
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        return true;
    }

    public void hideAd() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        adView = null;
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, adId, "", action, "游戏内banner", gameName, adType, "穿山甲");
    }
}
