/*
 * Holds server addresses; BASE_URL is chosen once at class load by SdkConfig's test-environment
 * flag.
 */
package com.cmcm.cmgame.user;

import com.cmcm.cmgame.utils.SdkConfig;

public class ServerConfig {

    public static final String BASE_URL = SdkConfig.isTestEnv() ?
            "http://test-server.example" : SdkConfig.getBaseUrl();//线上

    public static String getTokenUrl() {
        return "https://gamepay.example/v1/thirdgame/getToken";
    }
}
