package com.cmcm.cmgame.user;

import android.app.Application;
import android.os.Looper;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.talmetec.sdk.report.client.ReportPipelineTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameAccountTest {

    /** The box started as the app starts it, against the local server. */
    public static Application initBox() throws Exception {
        Application app = ReportPipelineTest.start();
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId("shouyou");
        info.setAppHost("https://game-box.example");
        CmGameSdk.initCmGameSdk(app, info, (context, url, view, res) -> { });
        return app;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
        }
        return false;
    }

    @Test
    public void initLogsInAsGuestAndRefreshesTheTokenOnAnotherDay() throws Exception {
        LocalServer server = Phone.server();
        initBox();
        assertTrue(await(() -> GameAccountManager.getInstance().isLoggedIn()));
        GameAccountManager.getInstance().clearLoginInfo();
        int logins = server.hits("xyx_sdk/gw/guest_login");
        GameAccountManager.getInstance().loginIfNeeded((success, error) -> { });
        assertTrue(await(() -> GameAccountManager.getInstance().isLoggedIn()));
        assertEquals(logins + 1, server.hits("xyx_sdk/gw/guest_login"));
        assertTrue(GameAccountManager.getInstance().getUid() > 100000L);
        assertTrue(await(() -> server.hits("xyx_sdk/gw/member_info") > 0));

        String token = GameAccountManager.getInstance().getToken();
        int refreshes = server.hits("xyx_sdk/gw/refresh_token");
        GameAccountManager.getInstance().refreshToken();
        assertEquals(refreshes, server.hits("xyx_sdk/gw/refresh_token"));
        PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        GameAccountManager.getInstance().refreshToken();
        assertTrue(await(() -> !token.equals(GameAccountManager.getInstance().getToken())));
        assertNotEquals("", GameAccountManager.getInstance().getToken());
    }

    @Test
    public void registeredCallbacksHearTheLoginsPayloadAndTheVipRequest() throws Exception {
        Phone.server();
        initBox();
        assertTrue(await(() -> GameAccountManager.getInstance().isLoggedIn()));
        GameAccountManager.getInstance().clearLoginInfo();
        List<String> heard = new ArrayList<>();
        SdkConfig.setGameAccountCallback(heard::add);
        SdkConfig.setVipOutsideCallback(() -> heard.add("vip"));
        try {
            GameAccountManager.getInstance().loginIfNeeded((success, error) -> { });
            assertTrue(await(() -> heard.size() == 2));
            assertEquals(List.of(GameAccountManager.getInstance().getRestorePayLoad(), "vip"), heard);
        } finally {
            SdkConfig.setGameAccountCallback(null);
            SdkConfig.setVipOutsideCallback(null);
        }
    }
}
