package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.GameInfoLookup;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.tt.TTGameAd;
import com.cmcm.cmgame.adnew.AdLoaderChain;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.common.dialog.GameMoreDialog;
import com.cmcm.cmgame.common.dialog.GameQuitDialog;
import com.cmcm.cmgame.common.dialog.OptionDialog;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.common.popup.MorePopupWindow;
import com.cmcm.cmgame.dialog.FeedAdManager;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.router.TargetRouter;
import com.cmcm.cmgame.utils.ClickRouter;
import com.cmcm.cmgame.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class H5GameActivity extends Activity {

    private static final String TAG = "gamesdk_H5GameActivity";
    private static final String KEY_PLAYED_GAMES = "key_played_game_ids";

    private WebView webView;
    private ViewGroup bannerContainer;
    private ViewGroup interactionContainer;
    private GameInfo gameInfo;
    private String gameId;
    private String launchFrom;
    private TTGameAd ttGameAd;
    private IGameAd gameAd;
    private boolean clearTTRewardFlag;
    private boolean rewardAdShowing;
    private long resumeTime;
    private long playTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_h5_game);
        webView = findViewById(R.id.cmgame_sdk_web_view);
        bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        interactionContainer = findViewById(R.id.cmgame_sdk_interaction_container);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new GameJsInterface(), "GameJs");
        findViewById(R.id.cmgame_sdk_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        gameId = getIntent().getStringExtra("game_id");
        launchFrom = getIntent().getStringExtra("launch_from");
        GameDataManager.loadGameInfos(Collections.singletonList(gameId), new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                if (isFinishing()) {
                    return;
                }
                if (gameInfoList.isEmpty()) {
                    Toast.makeText(H5GameActivity.this, R.string.cmgame_sdk_not_support_game, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                startGame(gameInfoList.get(0));
            }
        });
    }

    private void startGame(GameInfo info) {
        gameInfo = info;
        savePlayedGame(gameId);
        webView.loadUrl(System.getProperty("cmgame.h5.host", "https://h5.game-box.example") + "/h5game/" + gameId);
        initGameAd();
        loadLoadingAd();
        FeedAdManager.getInstance().loadAd();
        sendGameState("start");
    }

    private void initGameAd() {
        if (!TextUtils.isEmpty(AdConfigProvider.getRewardVideoId())) {
            ttGameAd = new TTGameAd(this, gameInfo, bannerContainer, interactionContainer);
            ttGameAd.loadRewardAd();
            ttGameAd.loadBannerAd();
            ttGameAd.loadAds();
        } else if (!TextUtils.isEmpty(AdConfigProvider.getGdtAppId())) {
            try {
                gameAd = (IGameAd) Class.forName("com.talrario.gdtfit.GDTGameAd").newInstance();
            } catch (Exception e) {
                AdLogger.e(TAG, "no GDTGameAd: " + e.getMessage());
                return;
            }
            gameAd.initAd(this, gameInfo, bannerContainer, interactionContainer);
            gameAd.loadRewardAd();
            gameAd.loadBannerAd();
            gameAd.loadInteractionAd();
        }
    }

    private void loadLoadingAd() {
        final AdParams params = AdParams.createBuild().setGameName(gameInfo.getName()).setGameId(gameId).setBannerContainer(interactionContainer).build();
        new AdLoaderChain("游戏加载模板插屏", this, params, new IAdLoadListener() {
            @Override
            public void onAdFailed(String tag, int code, String reason) {
                AdLogger.i(TAG, "loading ad failed: " + reason);
            }

            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> results) {
                if (isFinishing() || results.isEmpty()) {
                    return;
                }
                AbstractAdResult<?> result = results.get(0);
                result.bindAd(H5GameActivity.this, params, null);
                result.show(H5GameActivity.this);
            }
        }).start();
    }

    private boolean showRewardAd(RewardAdListener listener) {
        if (ttGameAd != null) {
            return ttGameAd.showRewardAd(listener);
        }
        return gameAd != null && gameAd.showRewardAd(listener);
    }

    private boolean showBannerAd() {
        if (ttGameAd != null) {
            return ttGameAd.showBannerAd();
        }
        return gameAd != null && gameAd.showBannerAd();
    }

    private void hideBannerAd() {
        if (ttGameAd != null) {
            ttGameAd.hideBannerAd();
        } else if (gameAd != null) {
            gameAd.hideBannerAd();
        }
    }

    private boolean showInteractionAd() {
        if (ttGameAd != null) {
            return ttGameAd.showInteractionAd();
        }
        return gameAd != null && gameAd.showInteractionAd();
    }

    private void callJs(String script) {
        webView.loadUrl("javascript:" + script);
    }

    public boolean getClearTTRewardFlag() {
        return clearTTRewardFlag;
    }

    public void setClearTTRewardFlag(boolean clearTTRewardFlag) {
        this.clearTTRewardFlag = clearTTRewardFlag;
    }

    private void reloadGame() {
        if (rewardAdShowing) {
            setClearTTRewardFlag(true);
        }
        webView.reload();
    }

    private void showMoreMenu(View anchor) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            GameMoreDialog dialog = new GameMoreDialog(this, gameId, 0);
            dialog.setListener(new GameMoreDialog.GameMoreListener() {
                @Override
                public void onReload() {
                    reloadGame();
                }

                @Override
                public void onBind() {
                    TargetRouter.openTarget(H5GameActivity.this, "cfgame://login?from=1");
                }

                @Override
                public void onFeedback() {
                }

                @Override
                public void onShared() {
                }
            });
            dialog.show();
            return;
        }
        MorePopupWindow popupWindow = new MorePopupWindow(this);
        popupWindow.setMenuListener(new MorePopupWindow.MoreMenuListener() {
            @Override
            public void onRefresh() {
                reloadGame();
            }

            @Override
            public void onLogin() {
                TargetRouter.openTarget(H5GameActivity.this, "cfgame://login?from=1");
            }

            @Override
            public void onFeedback() {
            }

            @Override
            public void onExit() {
                showOptionDialog();
            }
        });
        popupWindow.measureContent();
        popupWindow.showAtLocation(anchor, Gravity.END | Gravity.TOP, 0, 0);
        popupWindow.slideIn(1);
    }

    private List<String> getRecommendGameIds() {
        List<String> ids = new ArrayList<>();
        for (String id : PreferencesUtils.getString(KEY_PLAYED_GAMES, "").split(",")) {
            if (!TextUtils.isEmpty(id) && !id.equals(gameId)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void savePlayedGame(String id) {
        List<String> ids = new ArrayList<>(Arrays.asList(PreferencesUtils.getString(KEY_PLAYED_GAMES, "").split(",")));
        ids.remove(id);
        ids.add(0, id);
        PreferencesUtils.putString(KEY_PLAYED_GAMES, TextUtils.join(",", ids));
    }

    private void showQuitDialog() {
        GameDataManager.loadGameInfos(getRecommendGameIds(), new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                if (isFinishing()) {
                    return;
                }
                GameQuitDialog dialog = new GameQuitDialog(H5GameActivity.this, gameInfoList);
                dialog.setOwnerActivity(H5GameActivity.this);
                dialog.show();
                ViewGroup adContainer = dialog.findViewById(R.id.cmgame_sdk_quit_ad_layout);
                FeedAdManager.getInstance().showAd(adContainer, gameInfo != null ? gameInfo.getName() : "", gameId);
            }
        });
    }

    private void showOptionDialog() {
        new OptionDialog(this, 1, getRecommendGameIds(), "", gameId, new OptionDialog.OptionListener() {
            @Override
            public void onQuitClick() {
                finish();
            }

            @Override
            public void onItemPicked(String item) {
                GameInfo info = GameInfoLookup.getGameInfo(item);
                if (info != null) {
                    ClickRouter.openGame(info, null);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    private void sendGameState(String state) {
        Intent intent = new Intent("cmgamesdk_game_state");
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameInfo != null ? gameInfo.getName() : "");
        intent.putExtra("game_type", 0);
        intent.putExtra("game_state", state);
        intent.putExtra("play_time", playTime / 1000);
        intent.putExtra("launch_from", launchFrom);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playTime += SystemClock.elapsedRealtime() - resumeTime;
    }

    @Override
    protected void onDestroy() {
        if (gameInfo != null) {
            sendGameState("exit");
        }
        if (ttGameAd != null) {
            ttGameAd.release();
        }
        if (gameAd != null) {
            gameAd.destroyAd();
        }
        webView.destroy();
        super.onDestroy();
    }

    private class GameJsInterface {

        @JavascriptInterface
        public void showRewardAd() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean shown = H5GameActivity.this.showRewardAd(new RewardAdListener() {
                        private boolean completed;

                        @Override
                        public void setAdChannel(String adChannel) {
                        }

                        @Override
                        public void onAdClose() {
                            rewardAdShowing = false;
                            callJs("onRewardAdResult(" + completed + ")");
                        }

                        @Override
                        public void onAdPlayComplete() {
                            completed = true;
                        }

                        @Override
                        public void onAdShow() {
                            rewardAdShowing = true;
                        }

                        @Override
                        public void onAdError() {
                            rewardAdShowing = false;
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onAdClick() {
                        }
                    });
                    if (!shown) {
                        callJs("onRewardAdResult(false)");
                    }
                }
            });
        }

        @JavascriptInterface
        public void showBanner() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBannerAd();
                }
            });
        }

        @JavascriptInterface
        public void hideBanner() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideBannerAd();
                }
            });
        }

        @JavascriptInterface
        public void showInteractionAd() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5GameActivity.this.showInteractionAd();
                }
            });
        }
    }
}
