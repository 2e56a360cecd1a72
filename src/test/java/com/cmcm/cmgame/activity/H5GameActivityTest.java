package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.tt.FullScreenAd;
import com.cmcm.cmgame.adnew.AdLoaderChain;
import com.cmcm.cmgame.adnew.AdSourceRegistry;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.common.dialog.GameMoreDialog;
import com.cmcm.cmgame.common.dialog.GameQuitDialog;
import com.cmcm.cmgame.common.dialog.OptionDialog;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.SdkConfig;
import com.welveto.adsdk.game.QuwanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5GameActivityTest {

    private FragmentActivity box;

    @Test
    public void tappedGameOpensItsPageAndBroadcastsItsState() throws Exception {
        List<Intent> states = new ArrayList<>();
        H5GameActivity game = tapGame(true, "围住神经猫", states);
        assertEquals("start", states.get(0).getStringExtra("game_state"));
        assertEquals("g3", states.get(0).getStringExtra("game_id"));
        assertEquals("围住神经猫", states.get(0).getStringExtra("game_name"));
        String url = shadowOf((WebView) game.findViewById(R.id.cmgame_sdk_web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5game/g3"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("GameJs.showRewardAd()"));
        }
        CmGameSdk.startH5Game("g1");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("game_id"));
    }

    @Test
    public void gameCallsShowRewardAdsOnBothAdNetworks() throws Exception {
        H5GameActivity tt = tapGame(true, "围住神经猫", new ArrayList<>());
        callGame(tt, "showRewardAd");
        assertEquals("javascript:onRewardAdResult(true)", lastUrl(tt));

        H5GameActivity gdt = tapGame(false, "跳一跳", new ArrayList<>());
        callGame(gdt, "showRewardAd");
        assertEquals("javascript:onRewardAdResult(true)", lastUrl(gdt));
        callGame(gdt, "showBanner");
        ViewGroup banner = gdt.findViewById(R.id.cmgame_sdk_banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void fullScreenAdShownInPlaceOfRewardAdTellsTheListenerItsEvents() throws Exception {
        H5GameActivity game = tapGame(true, "围住神经猫", new ArrayList<>());
        FullScreenAd ad = new FullScreenAd(game);
        ad.loadAd("tt_full", "围住神经猫", "g3");
        idle();
        List<String> events = new ArrayList<>();
        assertTrue(ad.showAd(true, new RewardAdListener() {
            public void setAdChannel(String adChannel) { }
            public void onAdClose() { events.add("close"); }
            public void onAdPlayComplete() { events.add("complete"); }
            public void onAdShow() { events.add("show"); }
            public void onAdError() { events.add("error"); }
            public void onSkippedVideo() { events.add("skip"); }
            public void onAdClick() { events.add("click"); }
        }));
        idle();
        assertEquals(List.of("show", "complete", "close"), events);
    }

    @Test
    public void backShowsQuitDialogWithFeedAdAndRecommendedGames() throws Exception {
        tapGame(true, "开心消消乐", new ArrayList<>()).finish();
        H5GameActivity game = tapGame(true, "围住神经猫", new ArrayList<>());
        game.onBackPressed();
        idle();
        GameQuitDialog dialog = (GameQuitDialog) ShadowDialog.getLatestDialog();
        ViewGroup adLayout = dialog.findViewById(R.id.cmgame_sdk_quit_ad_layout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        FrameLayout adContainer = adLayout.findViewById(R.id.cmgame_sdk_ad_container);
        adContainer.getChildAt(0).performLongClick();
        idle();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_lv_dislike_custom);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        assertEquals(View.GONE, adLayout.getVisibility());

        click(find(dialog.getWindow().getDecorView(), "开心消消乐"));
        assertEquals("g1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("game_id"));

        game.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_tv_quit_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void moreButtonOpensGameMoreDialogWithGameInfo() throws Exception {
        H5GameActivity game = tapGame(true, "围住神经猫", new ArrayList<>());
        game.findViewById(R.id.cmgame_sdk_more_btn).performClick();
        idle();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof GameMoreDialog);
        assertEquals("围住神经猫", ((TextView) more.findViewById(R.id.text_name)).getText().toString());
        more.findViewById(R.id.layout_reload).performClick();
        assertEquals(1, shadowOf((WebView) game.findViewById(R.id.cmgame_sdk_web_view)).getReloadInvocations());
    }

    @Test
    @Config(qualifiers = "land")
    public void moreMenuRefreshesAndExitsThroughOptionDialog() throws Exception {
        H5GameActivity game = tapGame(true, "围住神经猫", new ArrayList<>());
        game.findViewById(R.id.cmgame_sdk_more_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cmgame_sdk_item_refresh).performClick();
        assertEquals(1, shadowOf((WebView) game.findViewById(R.id.cmgame_sdk_web_view)).getReloadInvocations());
        game.findViewById(R.id.cmgame_sdk_more_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cmgame_sdk_item_exit).performClick();
        Dialog option = ShadowDialog.getLatestDialog();
        assertTrue(option instanceof OptionDialog);
        option.findViewById(R.id.cmgame_sdk_tv_quit_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void moreMenuLoginTextOpensPhoneLogin() throws Exception {
        H5GameActivity game = tapGame(true, "围住神经猫", new ArrayList<>());
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        info.setShowLogin(true);
        SdkConfig.init(RuntimeEnvironment.getApplication(), info, SdkConfig.getImageLoader());
        game.findViewById(R.id.cmgame_sdk_more_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cmgame_sdk_item_login_tv).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void gameListFeedChainLoadsIntoContainerAndGdtSourceJoins() throws Exception {
        tapGame(false, "围住神经猫", new ArrayList<>());
        assertNotNull(AdSourceRegistry.getInstance().getSource("优量汇"));
        FrameLayout container = new FrameLayout(box);
        AdParams params = AdParams.createBuild().setBannerContainer(container).setGameId("g3").build();
        List<AbstractAdResult<?>> loaded = new ArrayList<>();
        new AdLoaderChain("游戏列表信息流", box, params, new IAdLoadListener() {
            @Override
            public void onAdFailed(String tag, int code, String reason) {
            }

            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> results) {
                loaded.addAll(results);
            }
        }).start();
        idle();
        loaded.get(0).bindAd(box, params, null);
        loaded.get(0).show(box);
        idle();
        assertEquals(1, container.getChildCount());
    }

    private H5GameActivity tapGame(boolean ttRewardId, String name, List<Intent> states) throws Exception {
        Phone.server();
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId("box");
        info.setAppHost("https://game-box.example");
        CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
        ttInfo.setRewardVideoId(ttRewardId ? "tt_reward" : null);
        ttInfo.setGameListExpressFeedId("tt_feed");
        ttInfo.setGameLoad_EXADId("tt_inter");
        ttInfo.setFullVideoId("tt_full");
        info.setTtInfo(ttInfo);
        CmGameAppInfo.GDTAdInfo gdtInfo = new CmGameAppInfo.GDTAdInfo();
        gdtInfo.setAppId("gdt_app");
        gdtInfo.setRewardVideoId("gdt_reward");
        gdtInfo.setBannerId("gdt_banner");
        gdtInfo.setPlayGameInterId("gdt_inter");
        info.setGdtAdInfo(gdtInfo);
        CmGameSdk.initCmGameSdk(RuntimeEnvironment.getApplication(), info, (context, url, view, res) -> { });
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent);
            }
        }, new IntentFilter("cmgamesdk_game_state"));
        box = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        box.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuwanFragment()).commitNow();
        GameView gameView = box.findViewById(com.welveto.adsdk.R.id.gameView);
        View cell = null;
        for (int i = 0; i < 100 && cell == null; i++) {
            idle();
            Thread.sleep(50);
            for (int pos = 0; pos < gameView.getAdapter().getItemCount() && cell == null; pos++) {
                gameView.scrollToPosition(pos);
                idle();
                cell = find(gameView, name);
            }
        }
        click(cell);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        idle();
        return game;
    }

    private static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void callGame(H5GameActivity game, String method) throws Exception {
        Object bridge = shadowOf((WebView) game.findViewById(R.id.cmgame_sdk_web_view)).getJavascriptInterface("GameJs");
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        idle();
    }

    private static String lastUrl(H5GameActivity game) {
        return shadowOf((WebView) game.findViewById(R.id.cmgame_sdk_web_view)).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
