package com.elnorio.shouyoujiasuqi.ui.home;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.elnorio.shouyoujiasuqi.AppStart;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.manager.GameAppManager;
import com.elnorio.shouyoujiasuqi.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedFragmentTest {
    private static final String SGAME = "com.tencent.tmgp.sgame";

    @Test
    public void accelerateStopAndStartTheInstalledGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone.install(SGAME);
        ComponentName launcher = new ComponentName(SGAME, SGAME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Phone phone = AppStart.agreed();
        AppStart.pick(phone, "王者荣耀");
        TextView delay = phone.top().findViewById(R.id.tv_game_delay);
        assertTrue(delay.getText().toString().endsWith("ms"));
        assertTrue(phone.texts().contains("王者荣耀"));

        phone.act("tap:开始加速");
        assertEquals("可免费试用3次，剩余（2）", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains("加速中"));
        phone.act("wait:11000");
        assertTrue(phone.texts().contains("开始加速"));
        assertTrue(phone.texts().contains("100%"));

        phone.act("tap:停止");
        assertFalse(phone.texts().contains("100%"));

        phone.act("tap:开始游戏");
        assertEquals(SGAME, phone.outside.get(phone.outside.size() - 1).getComponent().getPackageName());
    }

    private static Phone accelerating() throws Exception {
        Phone.install(SGAME);
        Phone phone = AppStart.agreed();
        AppStart.pick(phone, "王者荣耀");
        phone.act("tap:开始加速");
        return phone;
    }

    @Test
    public void aFinishedRunShowsTheDelayDecline() throws Exception {
        Phone phone = accelerating();
        phone.act("wait:11000");
        TextView decline = phone.top().findViewById(R.id.tv_delay_decline);
        assertNotEquals("0%", decline.getText().toString());
    }

    @Test
    public void stopEndsTheRunningAcceleration() throws Exception {
        Phone phone = accelerating();
        phone.act("wait:3000");
        phone.act("tap:停止");
        phone.act("wait:11000");
        assertFalse(phone.texts().contains("100%"));
    }

    @Test
    public void installedCatalogueGamesCarryTheirAppInfoOnFirstLaunch() throws Exception {
        Phone.install(SGAME);
        AppStart.agreed();
        AppModel game = GameAppManager.Companion.getInstance().searchApps("王者荣耀").get(0);
        assertNotNull(game.getApplicationInfo());
    }

    @Test
    public void aGameThatIsNotInstalledCannotBeAcceleratedNorStarted() throws Exception {
        Phone phone = AppStart.agreed();
        AppStart.pick(phone, "和平精英");
        assertTrue(phone.texts().contains("和平精英"));
        phone.act("tap:开始加速");
        assertEquals("检测到当前设备未安装此游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.texts().contains("加速中"));
        ShadowToast.reset();
        phone.act("tap:开始游戏");
        assertEquals("检测到当前设备未安装此游戏", ShadowToast.getTextOfLatestToast());
    }
}
