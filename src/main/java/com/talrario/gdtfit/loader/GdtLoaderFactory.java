package com.talrario.gdtfit.loader;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.BaseLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;

public class GdtLoaderFactory extends BaseLoaderFactory {

    @Override
    public BaseAdLoader create(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        if ("模板插屏".equals(adConfig.getAdType())) {
            return new GdtInteractionLoader(activity, adConfig, adSource, listener, adParams);
        }
        if ("模板信息流".equals(adConfig.getAdType())) {
            return new GdtNativeExpressLoader(activity, adConfig, adSource, listener, adParams);
        }
        return null;
    }
}
