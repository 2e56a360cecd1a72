package com.elnorio.shouyoujiasuqi.ui.home;

import com.elnorio.shouyoujiasuqi.AppStart;
import com.elnorio.shouyoujiasuqi.ui.SearchAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsRankingMineAndSearch() throws Exception {
        Phone phone = AppStart.agreed();
        assertSame(phone.top(), MainActivity.Companion.getInstance());
        assertTrue(phone.texts().containsAll(List.of("加速", "排行", "趣玩", "我的", "开始加速")));

        phone.act("tap:排行");
        List<String> ranking = phone.texts();
        assertTrue(ranking.containsAll(List.of("1", "王者荣耀", "2", "和平精英")));
        assertFalse(ranking.contains("开始加速"));

        phone.act("tap:我的");
        assertTrue(phone.texts().containsAll(List.of("未登录", "登录/注册", "开通会员", "帮助与反馈", "意见反馈", "常见问题", "关于我们", "给个好评", "检查更新")));
        phone.act("tap:自动加速");
        assertTrue(phone.texts().contains("已开启"));

        MainActivity.Companion.getInstance().toSpeedPage();
        phone.settle();
        assertTrue(phone.texts().contains("开始加速"));

        phone.act("tap:搜索游戏");
        assertTrue(phone.top() instanceof SearchAppsActivity);
    }
}
