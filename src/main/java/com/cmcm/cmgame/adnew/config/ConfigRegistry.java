/*
 * Singleton that maps a placement key to the ConfigProvider that builds its configs. Two keys are
 * registered in the constructor. getConfigs asks the matching provider for a list on each call and
 * returns null for an unknown key, which AdLoaderChain treats as nothing to load.
 */
package com.cmcm.cmgame.adnew.config;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.utils.SingletonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigRegistry {
    /**
     * The single instance is produced by SingletonHolder through create().
     */
    private static final SingletonHolder<ConfigRegistry> instanceHolder = new SingletonHolder<ConfigRegistry>() {
        @Override
        protected ConfigRegistry create() {
            return createConfigRegistry();
        }

        protected ConfigRegistry createConfigRegistry() {
            return new ConfigRegistry();
        }
    };

    private Map<String, ConfigProvider> providers = new HashMap<>();

    private ConfigRegistry() {
        providers.put("游戏加载模板插屏", new TemplateConfigProvider());
        providers.put("游戏列表信息流", new InfoFlowConfigProvider());
    }

    public static ConfigRegistry getInstance() {
        return instanceHolder.get();
    }

    public List<AdConfig> getConfigs(String configKey) {
        ConfigProvider provider = getProvider(configKey);
        if (provider == null) {
            return null;
        }
        return provider.getConfigs();
    }

    ConfigProvider getProvider(String configKey) {
        return providers.get(configKey);
    }
}
