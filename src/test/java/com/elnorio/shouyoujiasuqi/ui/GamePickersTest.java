package com.elnorio.shouyoujiasuqi.ui;

import com.elnorio.shouyoujiasuqi.AppStart;
import com.elnorio.shouyoujiasuqi.manager.GameAppManager;
import com.elnorio.shouyoujiasuqi.model.AppModel;
import com.elnorio.shouyoujiasuqi.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamePickersTest {

    private static List<String> speedIds() {
        List<String> ids = new ArrayList<>();
        for (AppModel app : GameAppManager.Companion.getInstance().getSpeedGames()) ids.add(app.getId());
        return ids;
    }

    @Test
    public void localGamesListsInstalledAppsOutsideTheCatalogueAndAddsOne() throws Exception {
        Phone.install("com.example.localgame");
        Phone.install("com.tencent.tmgp.sgame");
        Phone phone = AppStart.agreed();
        phone.act("tap:搜索游戏");
        phone.act("tap:添加本机游戏");
        assertTrue(phone.top() instanceof LocalGameActivity);
        assertTrue(phone.texts().contains("com.example.localgame"));
        assertFalse(phone.texts().contains("王者荣耀"));
        phone.act("tap:添加");
        assertFalse(phone.texts().contains("com.example.localgame"));
        assertTrue(speedIds().contains("com.example.localgame"));
        assertEquals(3, speedIds().size());
    }

    @Test
    public void searchByTitleAndAddFromTheHotList() throws Exception {
        Phone.install("com.tencent.tmgp.pubgmhd");
        Phone phone = AppStart.agreed();
        phone.act("tap:搜索游戏");
        assertTrue(phone.texts().containsAll(List.of("热门搜索", "王者荣耀", "和平精英")));
        phone.act("tap:搜索");
        assertEquals("未输入搜索内容~", ShadowToast.getTextOfLatestToast());

        phone.act("type:#et_search=明日");
        phone.act("tap:搜索");
        assertTrue(phone.texts().contains("明日之后"));
        assertFalse(phone.texts().contains("热门搜索"));

        phone.act("type:#et_search=");
        assertTrue(phone.texts().contains("热门搜索"));
        phone.act("tap:添加");
        assertEquals("检测到当前设备未安装此游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof SearchAppsActivity);

        androidx.recyclerview.widget.RecyclerView hots = phone.top().findViewById(com.elnorio.shouyoujiasuqi.R.id.list_hots_search);
        hots.findViewHolderForAdapterPosition(1).itemView.findViewById(com.elnorio.shouyoujiasuqi.R.id.btn).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.texts().contains("和平精英"));
        assertTrue(phone.texts().contains("开始加速"));
    }

    @Test
    public void rankingAccelerateGoesToTheSpeedTabOrToastsWhenNotInstalled() throws Exception {
        Phone.install("com.netease.mrzh");
        Phone phone = AppStart.agreed();
        phone.act("tap:排行");
        androidx.recyclerview.widget.RecyclerView rank = phone.top().findViewById(com.elnorio.shouyoujiasuqi.R.id.list_rank);
        rank.findViewHolderForAdapterPosition(0).itemView.findViewById(com.elnorio.shouyoujiasuqi.R.id.btn_speed).performClick();
        phone.settle();
        assertEquals("检测到当前设备未安装此游戏", ShadowToast.getTextOfLatestToast());
        rank.findViewHolderForAdapterPosition(3).itemView.findViewById(com.elnorio.shouyoujiasuqi.R.id.btn_speed).performClick();
        phone.settle();
        assertTrue(phone.texts().contains("开始加速"));
        assertTrue(phone.texts().contains("明日之后"));
        assertTrue(speedIds().contains("com.netease.mrzh"));
    }
}
