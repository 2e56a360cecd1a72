package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmGameSdkTest {

    @Test
    public void initMakesAppInfoAndHostSettingAvailable() {
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId("box");
        info.setAppHost("https://game-box.example");
        CmGameSdk.initCmGameSdk(RuntimeEnvironment.getApplication(), info, (context, url, view, res) -> { });

        assertEquals(info, CmGameSdk.getCmGameAppInfo());
        assertEquals("box", SdkConfig.getAppId());
        assertEquals(System.getProperty("cmgame.host"), SdkConfig.getBaseUrl());
        System.clearProperty("cmgame.host");
        try {
            assertEquals("https://game-box.example", SdkConfig.getBaseUrl());
        } finally {
            System.setProperty("cmgame.host", "http://127.0.0.1:" + System.getProperty("local.port"));
        }
    }
}
