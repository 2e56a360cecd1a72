package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cmcm.cmgame.activity.CubeActivity;
import com.cmcm.cmgame.cube.CubeModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.router.TargetRouter;
import com.cmcm.cmgame.user.GameAccountTest;
import com.welveto.adsdk.game.QuwanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import localserver.LocalServer;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameViewTest {

    private static final String[] EVERY_CARD = {
            "最近在玩",                       // card_recent_play
            "热门推荐", "更多", "围住神经猫",    // card_three_one
            "新游", "人气", "新游上架", "跳一跳", // tabs with their sub_tab pages
            "休闲益智", "欢乐斗地主",            // card_game_list
            "精彩视频", "赛车集锦", "漂移过弯",   // card_video
            "排行榜", "4", "疯狂赛车", "人气榜"}; // card_rank

    @Test
    public void boxHomeDrawsEveryCardKindFromTheServerLayout() throws Exception {
        Phone.server();
        Set<String> texts = openBoxHome();
        for (String text : EVERY_CARD) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertTrue("game fetched through operate/layout/games", texts.contains("弹球大师"));
    }

    @Test
    public void serverDownFallsBackToTheLayoutAsset() throws Exception {
        LocalServer server = Phone.server();
        server.boxDown = true;
        try {
            Set<String> texts = openBoxHome();
            for (String text : EVERY_CARD) {
                assertTrue(text + " in " + texts, texts.contains(text));
            }
            assertTrue(!texts.contains("弹球大师"));
        } finally {
            server.boxDown = false;
        }
    }

    @Test
    public void cachedMainLayoutIsNotReplacedByTheAssetWhenTheServerFails() throws Exception {
        LocalServer server = Phone.server();
        GameAccountTest.initBox();
        List<Boolean> delivered = new ArrayList<>();
        CubeModel.LayoutCallback callback = new CubeModel.LayoutCallback() {
            @Override
            public void onSuccess(List<CubeLayoutInfo> layoutInfoList, boolean isCache) {
                delivered.add(isCache);
            }

            @Override
            public void onFailed(Throwable throwable) {
                delivered.add(null);
            }
        };
        CubeModel.loadLayout("main", callback);
        assertTrue(GameAccountTest.await(() -> delivered.size() == 1));
        server.boxDown = true;
        try {
            CubeModel.requestLayout("main", callback, true);
            GameAccountTest.await(() -> delivered.size() == 3);
            assertEquals(Arrays.asList(false, true, null), delivered);
        } finally {
            server.boxDown = false;
        }
    }

    @Test
    public void sceneLinkOpensThatScenesPageNotTheMainPage() throws Exception {
        Phone.server();
        Application app = GameAccountTest.initBox();
        TargetRouter.openTarget(Robolectric.setupActivity(Activity.class), "cfgame://cube?scene=hot&title=热门推荐");
        Intent cube = shadowOf(app).getNextStartedActivity();
        assertEquals(CubeActivity.class.getName(), cube.getComponent().getClassName());
        CubeActivity page = Robolectric.buildActivity(CubeActivity.class, cube).setup().get();
        GameView gameView = (GameView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Set<String> texts = new TreeSet<>();
        assertTrue(GameAccountTest.await(() -> { collect(gameView, texts); return texts.contains("围住神经猫"); }));
        assertTrue(texts.containsAll(Set.of("热门推荐", "开心消消乐", "疯狂赛车")));
        assertEquals(1, gameView.getAdapter().getItemCount());
        assertTrue(texts + "", !texts.contains("新游上架") && !texts.contains("休闲益智"));
    }

    @Test
    public void titledCardShowsItsTitleOnAHolderRecycledFromAnUntitledCard() throws Exception {
        Phone.server();
        Application app = GameAccountTest.initBox();
        TargetRouter.openTarget(Robolectric.setupActivity(Activity.class), "cfgame://cube?scene=rank&title=排行");
        CubeActivity page = Robolectric.buildActivity(CubeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        GameView gameView = (GameView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(GameAccountTest.await(() -> gameView.getAdapter().getItemCount() == 6));
        Set<String> texts = new TreeSet<>();
        for (int i = 0; i < 100 && !texts.contains("新人榜"); i++) {
            gameView.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
            collect(gameView, texts);
        }
        assertTrue(texts + "", texts.contains("新人榜"));
    }

    private Set<String> openBoxHome() throws InterruptedException {
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId("box");
        info.setAppHost("https://game-box.example");
        CmGameSdk.initCmGameSdk(org.robolectric.RuntimeEnvironment.getApplication(), info, (context, url, view, res) -> { });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new QuwanFragment()).commitNow();
        GameView gameView = activity.findViewById(com.welveto.adsdk.R.id.gameView);
        for (int i = 0; i < 100 && (gameView.getAdapter().getItemCount() == 0 || !banner(gameView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(7, gameView.getAdapter().getItemCount());
        Set<String> texts = new TreeSet<>();
        for (int pos = 0; pos < gameView.getAdapter().getItemCount(); pos++) {
            gameView.scrollToPosition(pos);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
            collect(gameView, texts);
            TabsPagerView tabs = find(gameView, TabsPagerView.class);
            if (tabs != null && !texts.contains("人气榜")) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                collect(gameView, texts);
            }
        }
        return texts;
    }

    private static boolean banner(GameView gameView) {
        PromoteBannerView banner = find(gameView, PromoteBannerView.class);
        return banner != null && "开心消消乐".equals(String.valueOf(banner.getChildAt(0).getContentDescription()));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
