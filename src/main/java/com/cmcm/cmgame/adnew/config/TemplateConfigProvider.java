/*
 * Builds the interstitial config list for the game loading placement, ordered by priority. The
 * optional GDT entry gets its configured priority as a fixed value. The "穿山甲" entry gets a random
 * value drawn below the sum of both configured priorities. Sorting then puts the higher value
 * first.
 */
package com.cmcm.cmgame.adnew.config;

import android.text.TextUtils;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemplateConfigProvider implements ConfigProvider {
    @Override
    public List<AdConfig> getConfigs() {
        List<AdConfig> configs = new ArrayList<>();

        int gdtPriority = AdConfigProvider.getGdtInterstitialPriority();
        // Example: priorities 40 and 60 give a bound of 100. A draw of 55 beats 40 and puts the
        // "穿山甲" entry first, while a draw of 10 puts it second. With an empty GDT id only one
        // entry exists, so the draw has no effect.
        int ttPriority = gdtPriority + AdConfigProvider.getTtInterstitialPriority();
        ttPriority = RandomUtils.nextInt(ttPriority);

        String adId = AdConfigProvider.getGdtInterstitialAdId();
        if (!TextUtils.isEmpty(adId)) {
            configs.add(
                    new AdConfig()
                            .setAdSource("优量汇")
                            .setAdType("模板插屏")
                            .setAdId(adId)
                            .setPageType("游戏加载模板插屏")
                            .setExposedActon(11)
                            .setPriority(gdtPriority)
            );
        }

        configs.add(
                new AdConfig()
                        .setAdSource("穿山甲")
                        .setAdType("模板插屏")
                        .setAdId(AdConfigProvider.getTtInterstitialAdId())
                        .setExposedActon(11)
                        .setPageType("游戏加载模板插屏")
                        .setPriority(ttPriority)
        );
        // Sorts in descending priority through AdConfig.compareTo. Equal values keep their
        // insertion order because Collections.sort is stable.
        Collections.sort(configs);
        return configs;
    }
}
