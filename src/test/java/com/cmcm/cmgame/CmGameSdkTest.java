package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import com.cmcm.cmgame.utils.SdkConfig;
import com.elnorio.shouyoujiasuqi.AppStart;
import com.welveto.adsdk.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmGameSdkTest {

    @Test
    public void appStartInitsTheBoxWithItsHostSetting() throws Exception {
        Field once = AdManager.class.getDeclaredField("isInit");
        once.setAccessible(true);
        once.set(null, false);
        AppStart.agreed();

        assertEquals("YOUR_CMGAME_APP_ID", CmGameSdk.getCmGameAppInfo().getAppId());
        assertEquals("YOUR_CMGAME_APP_ID", SdkConfig.getAppId());
        assertEquals(System.getProperty("cmgame.host"), SdkConfig.getBaseUrl());
        System.clearProperty("cmgame.host");
        try {
            assertEquals("https://game-box.example", SdkConfig.getBaseUrl());
        } finally {
            System.setProperty("cmgame.host", "http://127.0.0.1:" + System.getProperty("local.port"));
        }
    }
}
