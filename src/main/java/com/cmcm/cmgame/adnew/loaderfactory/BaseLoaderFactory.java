/*
 * Builds the loader for one ad source. LoaderFactoryRegistry picks a factory by the config's
 * source name and replaces a null result with an EmptyAdLoader.
 */
package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 各渠道加载器创建工厂需继承这个基类
 */
public abstract class BaseLoaderFactory {
    public abstract BaseAdLoader create(Activity activity, AdConfig adConfig,
                                        AdSource adSource,
                                        IAdLoadListener listener, AdParams adParams);
}
