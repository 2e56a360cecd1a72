package com.elnorio.shouyoujiasuqi.ui.home;

import com.elnorio.httpbase.Config;
import com.elnorio.shouyoujiasuqi.AppStart;
import com.elnorio.shouyoujiasuqi.MainApplican;
import com.elnorio.shouyoujiasuqi.ui.LoginActivity;
import com.elnorio.shouyoujiasuqi.ui.VIPActivity;
import com.elnorio.uikit.utils.PreferenceUtils;
import com.welveto.adsdk.AdUIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FreeTrialTest {

    @Test
    public void threeFreeRunsThenLoginWhenLoggedOut() throws Exception {
        Phone.install("com.tencent.tmgp.sgame");
        Phone phone = AppStart.agreed();
        AppStart.pick(phone, "王者荣耀");
        for (int left = 2; left >= 0; left--) {
            phone.act("tap:开始加速");
            assertEquals("可免费试用3次，剩余（" + left + "）", ShadowToast.getTextOfLatestToast());
            phone.act("wait:11000");
        }
        phone.act("tap:开始加速");
        assertEquals("登录后后可领取3次免费试用", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
    }

    @Test
    public void usedUpWhenLoggedInOpensVip() throws Exception {
        Phone.install("com.tencent.tmgp.sgame");
        Phone phone = AppStart.agreed();
        AppStart.pick(phone, "王者荣耀");
        Config.INSTANCE.setToken("token");
        Config.INSTANCE.setLoginMobile("13800000000");
        PreferenceUtils.INSTANCE.saveGlobal("user_speed_Count13800000000", 3);
        phone.act("tap:开始加速");
        assertTrue(phone.top() instanceof VIPActivity);
    }

    @Test
    public void usedUpOffersVipOrARewardVideoThatGrantsOneMoreRun() throws Exception {
        Phone.install("com.tencent.tmgp.sgame");
        MainApplican.Companion.setAgreePrivacy(true);
        PreferenceUtils.INSTANCE.saveGlobal("user_speed_Count", 3);
        MainApplican.instance.checkInit();
        Phone phone = AppStart.launch();
        phone.act("wait:3000");
        assertTrue(phone.texts().contains("开通会员"));
        AppStart.pick(phone, "王者荣耀");
        phone.act("tap:增加免费次数");
        assertEquals(1, AdUIHelper.INSTANCE.getRewardCount());
        assertEquals("完成激励视频，免费次数+1", ShadowToast.getTextOfLatestToast());
        phone.act("tap:开始加速");
        assertEquals("可免费试用3次，剩余（0）", ShadowToast.getTextOfLatestToast());

        phone.act("wait:11000");
        phone.act("tap:开始加速");
        assertTrue(phone.top() instanceof LoginActivity);
    }
}
