package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.BaseLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTLoaderFactory extends BaseLoaderFactory {

    @Override
    public BaseAdLoader create(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        if ("模板插屏".equals(adConfig.getAdType())) {
            return new TTInteractionLoader(activity, adConfig, adSource, listener, adParams);
        }
        if ("信息流".equals(adConfig.getAdType()) || "模板信息流".equals(adConfig.getAdType())) {
            return new TTExpressFeedLoader(activity, adConfig, adSource, listener, adParams);
        }
        return null;
    }
}
