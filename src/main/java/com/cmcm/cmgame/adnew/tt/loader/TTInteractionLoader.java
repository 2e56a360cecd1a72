package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.result.TTInteractionResult;

import java.util.ArrayList;
import java.util.List;

public class TTInteractionLoader extends BaseAdLoader {

    public TTInteractionLoader(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        super(activity, adConfig, adSource, listener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).setExpressViewAcceptedSize(300, 450).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                adListener.onAdFailed("onError", code, message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                List<AbstractAdResult<?>> results = new ArrayList<>();
                results.add(new TTInteractionResult(ad, adConfig, adSource));
                adListener.onAdLoaded(results);
            }
        });
    }

    @Override
    protected String getAdSourceName() {
        return "穿山甲";
    }
}
