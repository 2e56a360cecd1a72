/*
 * Builds a linked chain of ad loaders for one config key and starts loading from its first loader.
 * start() gets the ordered config list from ConfigRegistry and keeps only configs whose source
 * name AdSourceRegistry can resolve. It then creates one loader per kept config through
 * LoaderFactoryRegistry, links each loader to the next with setNextLoader, and calls load() on the
 * first. Every loader in the chain shares the same activity, listener and params.
 */
package com.cmcm.cmgame.adnew;

import android.app.Activity;

import com.cmcm.cmgame.adnew.config.ConfigRegistry;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.LoaderFactoryRegistry;
import com.cmcm.cmgame.adnew.source.AdSource;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderChain {

    /**
     * Holds only the first loader of the chain. It stays null when there are no configs or none
     * resolves, so start() then loads nothing and this class calls no listener method.
     */
    private BaseAdLoader headLoader;
    private IAdLoadListener listener;
    private AdParams params;
    private Activity activity;
    private String configKey;

    public AdLoaderChain(String configKey, Activity activity, AdParams adParams, IAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.params = adParams;
        this.configKey = configKey;
    }

    public void start() {
        // The order of the returned configs decides the order of the loaders, so the first usable
        // config becomes the head.
        List<AdConfig> configs = loadConfigs();
        buildChain(configs);
        startLoading();
    }

    List<AdConfig> loadConfigs() {
        return ConfigRegistry.getInstance().getConfigs(configKey);
    }

    private void startLoading() {
        if (headLoader != null) {
            headLoader.load();
        }
    }

    private void buildChain(List<AdConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        List<AdConfig> validConfigs = new ArrayList<>();
        List<AdSource> adSources = new ArrayList<>();
        // 确保 source 存在
        for (AdConfig config : configs) {
            AdSource source = findSource(config.getAdSource());
            if (source != null) {
                validConfigs.add(config);
                adSources.add(source);
            }
        }
        int size = validConfigs.size();
        if (size == 0) {
            return;
        }
        BaseAdLoader currentLoader = createLoader(validConfigs.get(0), adSources.get(0));
        headLoader = currentLoader;
        for (int i = 1; i < size; i++) {
            BaseAdLoader nextLoader = createLoader(validConfigs.get(i), adSources.get(i));
            currentLoader.setNextLoader(nextLoader);
            currentLoader = nextLoader;
        }
    }

    AdSource findSource(String sourceName) {
        return AdSourceRegistry.getInstance().getSource(sourceName);
    }

    BaseAdLoader createLoader(AdConfig config, AdSource adSource) {
        return LoaderFactoryRegistry.createLoader(activity, config, adSource, listener, params);
    }
}
