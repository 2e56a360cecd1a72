/*
 * Shared base for the loaders below: construction passes straight to BaseAdLoader, and it supplies
 * the app id read from a GdtSource plus the fixed source name.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.source.GdtSource;

/**
 * 优量汇 加载器的基类
 */
public abstract class BaseGdtLoader extends BaseAdLoader {

    public BaseGdtLoader(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener adListener, AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    /**
     * Only a GdtSource carries an app id; any other source, or a null one, yields an empty string,
     * which subclasses still pass to the SDK.
     */
    protected String getAppId() {
        if (adSource instanceof GdtSource) {
            return ((GdtSource) adSource).getAppId();
        }
        return "";
    }

    @Override
    protected String getAdSourceName() {
        return "优量汇";
    }

}
