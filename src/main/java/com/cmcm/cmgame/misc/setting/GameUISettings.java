/*
 * Exposes one GameUISettingInfo, created when the class loads, that every caller reads and changes
 * in place.
 */
package com.cmcm.cmgame.misc.setting;

import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

public class GameUISettings {

    private static GameUISettingInfo uiSettingInfo = new GameUISettingInfo();

    public static GameUISettingInfo getUiSettingInfo() {
        return uiSettingInfo;
    }

}
