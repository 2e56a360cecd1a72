/*
 * Maps the ad source names from AdConfig to loader factories and builds the loader for a given
 * config. A static initializer fills the map once.
 */
package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.loader.TTLoaderFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告渠道注册和对应加载器的创建工厂
 */
public class LoaderFactoryRegistry {

    private static Map<String,BaseLoaderFactory> loaderFactories = new HashMap<>();

    static {
        registerFactories();
    }

    public static BaseAdLoader createLoader(Activity activity, AdConfig adConfig,
                       AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        BaseAdLoader loader = null;
        // A source name with no registered factory, or a factory that returns null, yields an
        // EmptyAdLoader. Callers therefore never get null, and the chain simply skips that source.
        BaseLoaderFactory factory = loaderFactories.get(adConfig.getAdSource());
        if(factory != null) {
            loader = factory.create(activity, adConfig, adSource, listener, adParams);
        }
        if(loader == null) {
            loader = new EmptyAdLoader(activity, adConfig, adSource, listener, adParams);
        }
        return loader;
    }

    private static void registerFactories() {
        loaderFactories.put("穿山甲", new TTLoaderFactory());
        // This factory is optional and is looked up by reflection. If the class is absent or
        // cannot be instantiated, its source stays unregistered and falls back to EmptyAdLoader.
        try {
            Class cls = Class.forName("com.talrario.gdtfit.loader.GdtLoaderFactory");
            loaderFactories.put("优量汇", (BaseLoaderFactory) cls.newInstance());
        } catch (Exception e) {
            //ignore
        }

    }
}
