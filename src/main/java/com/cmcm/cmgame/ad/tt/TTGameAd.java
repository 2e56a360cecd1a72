package com.cmcm.cmgame.ad.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.cache.RewardVideoAdCache;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.X5Helper;

public class TTGameAd {

    private boolean isX5ShowAd = false;
    private InteractionAd interactionAd;
    private com.cmcm.cmgame.activity.NativeBannerAd bannerAd;
    private FullScreenAd fullScreenAd;
    private ExpressBanner expressBanner;
    private TrulyInteractionAd trulyInteractionAd;

    private Activity activity;
    private TTAdNative ttAdNative;

    private RewardAdListener rewardAdListener;
    private String fullScreenAdId;
    private String expressInteractionId;
    // banner容器
    private ViewGroup bannerContainer;
    // 插屏广告容器
    private ViewGroup interactionContainer;
    private String gameName;

    private String rewardVideoId;

    private String gameId;

    private TTRewardVideoAd rewardVideoAd;

    private int interactionAdProbability;

    private int showNativeBanner;
    private int showExpressBanner;

    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public TTGameAd(Activity activity, GameInfo gameInfo, ViewGroup bannerContainer,
            ViewGroup interactionContainer) {
        initAd(activity, gameInfo, bannerContainer, interactionContainer);
    }

    private void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerContainer, ViewGroup interactionContainer) {
        this.activity = activity;
        this.gameName = gameInfo.getName();
        this.gameId = gameInfo.getGameId();
        readAdIds(gameInfo);
        this.bannerContainer = bannerContainer;
        this.interactionContainer = interactionContainer;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "initAd error activity is null");
            return;
        }

        interactionAdProbability = GameAdUtils.getConfigValue(gameId, "interaction_ad_probability", 0, int.class);
        showNativeBanner = GameAdUtils.getConfigValue(gameId, "show_native_banner", 1, int.class);
        showExpressBanner = GameAdUtils.getConfigValue(gameId, "show_express_banner", 1, int.class);

        isX5ShowAd = X5Helper.isX5InitSuccess() && GameAdUtils.getConfigValue(gameId, "isx5showad", true, boolean.class);

        AdLogger.i("gamesdk_TTGameAd", "initAd gameId: " + gameId + " mInteractionAdProbability: " + interactionAdProbability
                + " mShowNativeBanner: " + showNativeBanner + " mShowExpressBanner: " + showExpressBanner + " mIsX5ShowAD：" + isX5ShowAd);

        try {
            this.ttAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        } catch (Exception e) {
            Log.e("TAG", "context", e);
            AdErrorReporter.report("createAdNative-游戏激励视频",0,e.getMessage());
        }

        // 初始化激励视频
        if (TextUtils.isEmpty(rewardVideoId)) {
            rewardVideoId = AdConfigProvider.getRewardVideoId();
        }
        if (!TextUtils.isEmpty(rewardVideoId) && rewardInteractionListener == null) {
            rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                boolean isFinishReward = false;
                boolean isClickReward = false;

                @Override
                public void onAdShow() {
                    isFinishReward = false;
                    isClickReward = false;
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd show mRewardVideoADId: " + rewardVideoId);
                    reportAdAction((byte) 1);
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdShow();
                    }
                    // 通知缓存该广告已展示
                    RewardVideoAdCache.getInstance().onAdShown(rewardVideoAd);
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd onAdVideoBarClick");
                    if (!isClickReward) {
                        // 首次点击
                        reportAdAction((byte) 5);
                    }
                    isClickReward = true;
                    reportAdAction((byte) 2);
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    boolean clearTTRewardFlag = false;
                    if (TTGameAd.this.activity instanceof H5GameActivity) {
                        clearTTRewardFlag = ((H5GameActivity) TTGameAd.this.activity).getClearTTRewardFlag();
                    }
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd onAdClose clearTTRewardFlag: " + clearTTRewardFlag);
                    if (clearTTRewardFlag) {
                        // 置空
                        ((H5GameActivity) TTGameAd.this.activity).setClearTTRewardFlag(false);
                        reportAdAction((byte) 29);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClose();
                        }
                    } else {
                        reportAdAction((byte) 20);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClose();
                        }
                        if (!isFinishReward) {
                            reportAdAction((byte) 27);
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdPlayComplete();
                            }
                        }
                    }
                    // 考虑到清理动作，置null
                    if (rewardVideoAd != null) {
                        rewardVideoAd.setRewardAdInteractionListener(null);
                        rewardVideoAd = null;
                    }
                    // 激励视频点击关闭后，主动缓存一条
                    loadRewardAd();
                }

                @Override
                public void onVideoComplete() {
                    isFinishReward = true;
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd onVideoComplete");
                    reportAdAction((byte) 22);
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdPlayComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd onVideoError");
                    reportAdAction((byte) 26);
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                        int code,
                        String msg) {
                    isFinishReward = true;
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd onRewardVerify verify: " + rewardVerify + " amount: "
                            + rewardAmount + " name: " + msg);
                    reportAdAction((byte) 23);
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.d("gamesdk_TTGameAd", "rewardVideoAd has onSkippedVideo");
                    reportAdAction((byte) 25);
                    if (rewardAdListener != null) {
                        rewardAdListener.onSkippedVideo();
                    }
                }
            };
        }
    }

    private void readAdIds(GameInfo gameInfo) {
        if (gameInfo == null) {
            rewardVideoId = AdConfigProvider.getRewardVideoId();
            fullScreenAdId = AdConfigProvider.getFullVideoId();
            expressInteractionId = AdConfigProvider.getExpressInteractionId();
            return;
        }
        String rewardId = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getRewardVideoID() : null;
        if (TextUtils.isEmpty(rewardId)) {
            rewardVideoId = AdConfigProvider.getRewardVideoId();
        } else {
            rewardVideoId = rewardId;
        }

        String fullVideoId = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getFullVideoID() : null;
        if (TextUtils.isEmpty(fullVideoId)) {
            fullScreenAdId = AdConfigProvider.getFullVideoId();
        } else {
            fullScreenAdId = fullVideoId;
        }

        String expressId = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getExpressInteractionID() : null;
        if (TextUtils.isEmpty(expressId)) {
            expressInteractionId = AdConfigProvider.getExpressInteractionId();
        } else {
            expressInteractionId = expressId;
        }
    }

    public void loadRewardAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "loadRewardAd activity destroyed");
            return;
        }

        AdLogger.d("gamesdk_TTGameAd", "loadRewardAd mRewardVideoADId: " + rewardVideoId);
        if (TextUtils.isEmpty(rewardVideoId)) {
            reportAdAction((byte) 28);
            return;
        }
        TTRewardVideoAd rewardVideoAd = RewardVideoAdCache.getInstance().peekAd();
        if (rewardVideoAd != null) {
            AdLogger.d("gamesdk_TTGameAd", "loadRewardAd peek return");
            bindRewardVideoAd(rewardVideoAd);
            return;
        }

        AdLogger.d("gamesdk_TTGameAd", "loadRewardAd init ad slot and mRewardVideoADId: " + rewardVideoId);
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(rewardVideoId)
                .setSupportDeepLink(true)
                //设置图片接受宽高
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("增加玩游戏次数") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .setExpressViewAcceptedSize(500, 500)
                .build();
        if (ttAdNative == null) {
            AdLogger.e("gamesdk_TTGameAd", "loadRewardAd init mTTAdNative is null");
            return;
        }
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.e("gamesdk_TTGameAd", "loadRewardAd onError code: " + code + " message: " + message);
                reportAdAction((byte) 21);
                AdErrorReporter.report("onError-游戏激励视频",code,message);
                try {
                    if (GameAdUtils.getConfigValue("", "replace_rewardvideo",
                            false, boolean.class)) {
                        // 开关默认关闭，激励视频加载失败时改为拉取全屏广告
                        loadFullScreenAd();
                    }
                } catch (Exception e) {
                    AdLogger.e("gamesdk_TTGameAd", "loadRewardAd onError exception: " + e.getMessage());
                }
            }

            @Override
            public void onRewardVideoCached() {
                AdLogger.d("gamesdk_TTGameAd", "loadRewardAd onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                AdLogger.d("gamesdk_TTGameAd", "loadRewardAd onRewardVideoAdLoad");
                RewardVideoAdCache.getInstance().putAd(ttRewardVideoAd);
                bindRewardVideoAd(ttRewardVideoAd);
            }
        });
    }

    /**
     * 绑定一条已经缓存得的视频对象
     */
    private void bindRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        this.rewardVideoAd = ttRewardVideoAd;
        //设置广告互动监听回调
        this.rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
    }

    /**
     * 展示激励视频
     *
     * @param rewardAdListener 激励视频播放监听
     */
    public boolean showRewardAd(RewardAdListener rewardAdListener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "showTTRewardAd activity destroyed");
            return false;
        }

        this.rewardAdListener = rewardAdListener;
        if (rewardAdListener != null) {
            rewardAdListener.setAdChannel("穿山甲");
        }
        if (rewardVideoAd == null) {
            // 没有缓存的广告时，按开关尝试用全屏广告替代，并重新拉取
            boolean replaceRewardADSwitch = GameAdUtils.getConfigValue("", "replace_rewardvideo",
                    false, boolean.class);
            boolean showFullScreenAdRes = false;
            if (replaceRewardADSwitch) {
                // 全屏广告的回调转发给当前的激励视频监听
                showFullScreenAdRes = tryShowFullScreenAd(true, new RewardAdListener() {
                    String adChannel;
                    @Override
                    public void setAdChannel(String adChannel) {
                        this.adChannel = adChannel;
                    }

                    @Override
                    public void onAdClose() {
                        if (TTGameAd.this.rewardAdListener != null) {
                            TTGameAd.this.rewardAdListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdPlayComplete() {
                        if (TTGameAd.this.rewardAdListener != null) {
                            TTGameAd.this.rewardAdListener.onAdPlayComplete();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (TTGameAd.this.rewardAdListener != null) {
                            TTGameAd.this.rewardAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdError() {
                        if (TTGameAd.this.rewardAdListener != null) {
                            TTGameAd.this.rewardAdListener.onAdError();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (TTGameAd.this.rewardAdListener != null) {
                            TTGameAd.this.rewardAdListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (TTGameAd.this.rewardAdListener != null) {
                            TTGameAd.this.rewardAdListener.onAdClick();
                        }
                    }
                });
            }
            AdLogger.i("gamesdk_TTGameAd", "showTTRewardAd replaceRewardADSwitch: " + replaceRewardADSwitch
                    + " showFullScreenAdRes: " + showFullScreenAdRes);
            //激励视频开始拉取了
            reportAdAction((byte) 4);
            loadRewardAd();
            return showFullScreenAdRes;
        }
        // 展示缓存的广告
        rewardVideoAd.showRewardVideoAd(this.activity);
        return true;
    }

    public void loadBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "loadBannerAd activity destroyed");
            return;
        }

        String expressBannerId = AdConfigProvider.getExpressBannerId();
        if (!TextUtils.isEmpty(expressBannerId) && (showExpressBanner == 1 || isX5ShowAd)) {
            // 加载 Express banner 广告需要判断显示开关打开
            if (this.expressBanner == null) {
                this.expressBanner = new ExpressBanner(activity);
                this.expressBanner.attachContainer(bannerContainer);
            }
            this.expressBanner.loadAd(expressBannerId, this.gameName, gameId);
        } else {
            String bannerId = AdConfigProvider.getBannerId();
            if (!TextUtils.isEmpty(bannerId) && showNativeBanner == 1) {
                // 加载banner广告需要banner广告id不为空，并且显示开关打开
                if (this.bannerAd == null) {
                    this.bannerAd = new com.cmcm.cmgame.activity.NativeBannerAd();
                    this.bannerAd.attachContainer(bannerContainer);
                }
                this.bannerAd.loadAd(bannerId, this.gameName, gameId);
            }
        }
    }

    /**
     * 显示banner广告，如果没有缓存，则请求接口
     */
    public boolean showBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "showBannerAd activity destroyed");
            return false;
        }
        if (this.expressBanner != null) {
            return this.expressBanner.showAd();
        }
        if (this.bannerAd != null) {
            return this.bannerAd.showAd();
        }
        loadBannerAd();

        return false;
    }

    public void hideBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "hideBannerAd activity destroyed");
            return;
        }
        if (this.expressBanner != null) {
            this.expressBanner.hideAd();
        } else if (this.bannerAd != null) {
            this.bannerAd.hideAd();
        } else if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 根据配置的插屏概率决定拉取哪种广告
     */
    public void loadAds() {
        if (interactionAdProbability >= 100) {
            // 100%拉取插屏
            loadInteractionAd();
        } else if (interactionAdProbability <= 0) {
            // 0%拉取全屏
            loadFullScreenAd();
        } else {
            loadInteractionAd();
            loadFullScreenAd();
        }
    }

    public boolean showInteractionAd() {
        boolean showRes;
        if (interactionAdProbability >= 100) {
            // 100%展示插屏
            showRes = showRealInteractionAd();
        } else if (interactionAdProbability <= 0) {
            // 0%展示全屏
            showRes = showFullScreenAd();
        } else {
            // 按照概率展示
            int random = RandomUtils.nextInt(100);
            if (random <= interactionAdProbability) {
                showRes = showRealInteractionAd();
                if (!showRes) {
                    showRes = showFullScreenAd();
                }
            } else {
                showRes = showFullScreenAd();
                if (!showRes) {
                    showRes = showRealInteractionAd();
                }
            }
        }
        return showRes;
    }

    /**
     * 拉取插屏广告，拉取到的广告缓存起来
     */
    private boolean loadInteractionAd() {
        AdLogger.d("gamesdk_TTGameAd", "loadInteractionAd");
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "loadRealInteractionAd activity destroyed");
            return false;
        }

        // 优先加载Express广告
        if (!TextUtils.isEmpty(expressInteractionId) && isX5ShowAd) {
            if (interactionAd == null) {
                interactionAd = new InteractionAd(activity);
            }
            interactionAd.loadAd(expressInteractionId, gameName, gameId);
            return true;
        }

        // 加载自渲染广告
        if (interactionContainer == null) {
            AdLogger.i("gamesdk_TTGameAd", "loadInteractionAd error mInteractionAdContainer is null");
            return false;
        }

        String interactionAdId = AdConfigProvider.getNativeInteractionId();
        if (TextUtils.isEmpty(interactionAdId)) {
            //插屏广告id为空
            return false;
        }
        if (trulyInteractionAd == null) {
            trulyInteractionAd = new TrulyInteractionAd(interactionContainer);
        }
        try {
            trulyInteractionAd.loadAd(interactionAdId, gameName, gameId);
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }
        return true;
    }

    private boolean showRealInteractionAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "showRealInteractionAd activity destroyed");
            return false;
        }
        if (this.interactionAd != null) {
            this.interactionAd.showAd();
            return true;
        }
        if (this.trulyInteractionAd != null) {
            return this.trulyInteractionAd.showAd(this.activity);
        }
        AdLogger.i("gamesdk_TTGameAd", "showTrulyInteractionAd fail to reload InteractionAd");
        loadInteractionAd();
        return false;
    }

    public boolean isInteractionAdReady() {
        return trulyInteractionAd != null && trulyInteractionAd.isReady();
    }

    private void loadFullScreenAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "loadFullScreenAD activity destroyed");
            return;
        }

        if (TextUtils.isEmpty(fullScreenAdId)) {
            AdLogger.i("gamesdk_TTGameAd", "loadFullScreenAD fullScreenAdID is null");
            return;
        }
        if (fullScreenAd == null) {
            fullScreenAd = new FullScreenAd(activity);
        }
        fullScreenAd.loadAd(fullScreenAdId, gameName, gameId);
    }

    private boolean showFullScreenAd() {
        return tryShowFullScreenAd(false, null);
    }

    private boolean tryShowFullScreenAd(boolean isShowRewardReplaceAd, RewardAdListener rewardAdListener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AdLogger.i("gamesdk_TTGameAd", "showFullScreenAD activity destroyed");
            return false;
        }
        if (this.fullScreenAd != null) {
            boolean showResult = this.fullScreenAd.showAd(isShowRewardReplaceAd, rewardAdListener);
            AdLogger.i("gamesdk_TTGameAd", "showFullScreenAD showRes: " + showResult);
            return showResult;
        }
        AdLogger.i("gamesdk_TTGameAd", "showFullScreenAD fail to reload fullScreeAd");
        loadFullScreenAd();

        return false;
    }

    private void reportAdAction(byte reportType) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, rewardVideoId, "", reportType, "游戏激励视频", gameName, "激励视频", "穿山甲");
    }

    public void release() {
        this.activity = null;
        this.ttAdNative = null;
        this.rewardInteractionListener = null;
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.setRewardAdInteractionListener(null);
            this.rewardVideoAd = null;
        }

        if (this.fullScreenAd != null) {
            this.fullScreenAd.destroy();
            this.fullScreenAd = null;
        }

        if (this.expressBanner != null) {
            this.expressBanner.destroy();
            this.expressBanner = null;
        }

        if (this.interactionAd != null) {
            this.interactionAd.destroy();
            this.interactionAd = null;
        }

        if (this.bannerAd != null) {
            this.bannerAd.destroy();
            this.bannerAd = null;
        }

        if (this.trulyInteractionAd != null) {
            this.trulyInteractionAd.destroy();
            this.trulyInteractionAd = null;
        }
    }
}
