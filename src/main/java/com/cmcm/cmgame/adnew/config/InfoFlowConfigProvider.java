/*
 * Builds the config list for the game list info flow placement. A single roll from
 * RandomUtils.nextInt(100) is taken once and reused, so the choice of sources stays the same
 * across calls. When the GDT info flow id is set and the roll is below the configured rate, a
 * template info flow entry for that source is listed first. An entry for source "穿山甲" always
 * follows: it uses the info flow id, or the template id if that id is empty.
 */
package com.cmcm.cmgame.adnew.config;

import android.text.TextUtils;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoFlowConfigProvider implements ConfigProvider {
    /**
     * -1 means no roll has been taken yet. The field is static, so every instance shares the same
     * roll.
     */
    private static int cachedRoll = -1;

    @Override
    public List<AdConfig> getConfigs() {
        List<AdConfig> configs = new ArrayList<>(1);

        int templateRatePercent = getTemplateRate();
        int rollTemplate = getCachedRoll();
        // 优量汇 ad_id 不为空且 roll 小于配置比例时，优先使用优量汇模板信息流
        if (!TextUtils.isEmpty(getGdtAdId()) && rollTemplate < templateRatePercent) {
            configs.add(buildGdtInfoFlowConfig());
        }
        if (!TextUtils.isEmpty(getTtAdId())) {
            configs.add(buildTtInfoFlowConfig());
        } else {
            configs.add(buildTtTemplateConfig());
        }

        return configs;
    }

    private AdConfig buildTtInfoFlowConfig() {
        return new AdConfig().setAdSource("穿山甲")
                .setAdType("信息流")
                .setAdId(getTtAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
    }

    private AdConfig buildGdtInfoFlowConfig() {
        return new AdConfig().setAdSource("优量汇")
                .setAdType("模板信息流")
                .setAdId(getGdtAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
    }

    private AdConfig buildTtTemplateConfig() {
        return new AdConfig().setAdSource("穿山甲")
                .setAdType("模板信息流")
                .setAdId(getTtTemplateAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
    }

    /**
     * The rate is compared against the roll as a percentage threshold.
     */
    int getTemplateRate() {
        return AdConfigProvider.getGdtInfoFlowRate();
    }

    String getGdtAdId() {
        return AdConfigProvider.getGdtInfoFlowAdId();
    }

    String getTtAdId() {
        return AdConfigProvider.getTtInfoFlowAdId();
    }

    String getTtTemplateAdId() {
        return AdConfigProvider.getTtTemplateInfoFlowAdId();
    }

    /**
     * Rolls lazily on the first call and keeps that value for the rest of the class's life.
     */
    int getCachedRoll() {
        if (cachedRoll == -1) {
            cachedRoll = RandomUtils.nextInt(100);
        }
        return cachedRoll;
    }
}
