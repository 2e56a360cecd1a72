/*
 * Singleton map from a source name to its AdSource, filled once when the instance is created. Two
 * sources are always registered. A third is added through reflection only when its app id is
 * configured and its class can be created and initialized. Any name that was not registered looks
 * up as null.
 */
package com.cmcm.cmgame.adnew;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.source.EmptyAdSource;
import com.cmcm.cmgame.adnew.tt.source.TTAdSource;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceRegistry {

    private static volatile AdSourceRegistry instance;
    private Map<String, AdSource> sources = new HashMap<>();

    private AdSourceRegistry() {
        registerSources();
    }

    public static AdSourceRegistry getInstance() {
        // Uses double-checked locking, and the volatile field makes the fully built instance
        // visible to other threads.
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                if (instance == null) {
                    instance = new AdSourceRegistry();
                }
            }
        }
        return instance;
    }

    private void registerSources() {
        sources.put("穿山甲", new TTAdSource());
        sources.put("empty", new EmptyAdSource());
        registerGdtSource();
    }

    private void registerGdtSource() {
        String gdtAppId = AdConfigProvider.getGdtAppId();
        if (TextUtils.isEmpty(gdtAppId)) {
            return;
        }
        // Any failure to find, create, cast or initialize the class is swallowed. That source then
        // stays unregistered, and AdLoaderChain skips configs that name it.
        try {
            AdSource gdtSource = (AdSource) Class.forName("com.talrario.gdtfit.source.GdtSource").newInstance();
            gdtSource.initConfig(SdkConfig.getAppContext(), CmGameSdk.getCmGameAppInfo());
            sources.put("优量汇", gdtSource);
        } catch (Exception ignored) {
        }
    }

    public AdSource getSource(String name) {
        return sources.get(name);
    }
}
