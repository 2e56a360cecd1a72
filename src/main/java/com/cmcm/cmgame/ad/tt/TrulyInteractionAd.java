package com.cmcm.cmgame.ad.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;

import java.util.List;

public class TrulyInteractionAd {

    private ViewGroup container;
    private TTNativeExpressAd ad;
    private View adView;
    private String adId;
    private String gameName;

    public TrulyInteractionAd(ViewGroup container) {
        this.container = container;
    }

    public void loadAd(String adId, String gameName, String gameId) {
        this.adId = adId;
        this.gameName = gameName;
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).setImageAcceptedSize(600, 600).build();
        TTAdSdk.getAdManager().createAdNative(container.getContext()).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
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

    public boolean isReady() {
        return adView != null;
    }

    public boolean showAd(Activity activity) {
        if (!isReady() || activity.isFinishing()) {
            return false;
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        report((byte) 1);
        adView = null;
        return true;
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        adView = null;
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, adId, "", action, "游戏内插屏", gameName, "插屏", "穿山甲");
    }
}
