package com.gm.commonlib;

import com.cmcm.cmgame.net.NetworkUtils;
import com.cmcm.cmgame.utils.SdkConfig;

public class CommonInitializer {

    public static void init() {
        NetworkUtils.initContext(SdkConfig.getAppContext());
        NetworkUtils.setAppId(SdkConfig.getAppId());
    }
}
