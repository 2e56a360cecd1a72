package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.result.TTExpressFeedResult;

import java.util.ArrayList;
import java.util.List;

public class TTExpressFeedLoader extends BaseAdLoader {

    public TTExpressFeedLoader(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        super(activity, adConfig, adSource, listener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        float width = adParams != null && adParams.getWidthDp() > 0 ? adParams.getWidthDp() : 320;
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(width, 0).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adListener.onAdFailed("onError", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    adListener.onAdFailed("onNativeExpressAdLoad", 0, "empty");
                    return;
                }
                List<AbstractAdResult<?>> results = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    results.add(new TTExpressFeedResult(ad, adConfig, adSource));
                }
                adListener.onAdLoaded(results);
            }
        });
    }

    @Override
    protected String getAdSourceName() {
        return "穿山甲";
    }
}
