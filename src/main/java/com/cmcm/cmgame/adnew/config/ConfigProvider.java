/*
 * Supplies the ordered list of ad configs for one placement, with earlier entries linked first in
 * a chain.
 */
package com.cmcm.cmgame.adnew.config;

import com.cmcm.cmgame.adnew.data.AdConfig;

import java.util.List;

public interface ConfigProvider {
    List<AdConfig> getConfigs();
}
