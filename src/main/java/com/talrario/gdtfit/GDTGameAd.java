/*
 * Implements the game SDK's ad interface on top of GDT by holding one banner, one reward and one
 * interstitial wrapper. initAd must run first: it stores the activity, the game name and id, and
 * the GDT app and placement ids from CmGameSdk's configuration. The load methods create each
 * wrapper lazily and reuse it. The show methods delegate to the wrapper and return false if it was
 * never created. destroyAd releases all three wrappers and clears the activity.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GDTGameAd implements IGameAd {

    private static final String TAG = "gamesdk_GDTGameAd";
    private Activity mActivity;

    private GDTBannerAd mBannerAd;
    private GDTRewardAd mRewardAd;
    private GDTUnifiedInterstitialAD mInterAd;

    private String mGameName;
    private String mGameId;
    private String mAppId;

    private ViewGroup mBannerAdContainer;

    private String mRewardAdId;
    private String mBannerAdId;
    private String mInterAdId;
    private String mPlayGameInterAdId;

    @Override
    public void initAd(Activity activity, GameInfo info, ViewGroup banner, ViewGroup gifBanner) {
        Log.i(TAG, "initAd");
        mActivity = activity;
        if (isActivityDestroyed()) {
            Log.i(TAG, "initAd error activity is null");
            return;
        }
        mGameName = info.getName();
        mGameId = info.getGameId();
        mAppId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getAppId();
        mRewardAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getRewardVideoId();
        mBannerAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getBannerId();
        mInterAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getInterId();
        mPlayGameInterAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getPlayGameInterId();
        mBannerAdContainer = banner;
    }

    @Override
    public void loadRewardAd() {
        Log.i(TAG, "loadRewardAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadRewardAd activity destroyed");
            return;
        }
        if (null == mRewardAd) {
            mRewardAd = new GDTRewardAd(mActivity);
        }
        // A later call reuses the same GDTRewardAd and issues a new load with the stored ids.
        mRewardAd.loadAd(mAppId, mRewardAdId, mGameName, mGameId);
    }

    @Override
    public boolean showRewardAd(RewardAdListener rewardAdListener) {
        if (isActivityDestroyed()) {
            Log.i(TAG, "showRewardAd activity destroyed");
            return false;
        }
        boolean result = false;
        if (null != mRewardAd) {
            result = mRewardAd.showAd(rewardAdListener);
        }
        Log.i(TAG, "showRewardAd and showRes: " + result);
        return result;
    }

    @Override
    public void loadBannerAd() {
        Log.i(TAG, "loadBannerAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadBannerAd activity destroyed");
            return;
        }
        if (null == mBannerAd) {
            // The container captured here is the one from initAd when the wrapper is first
            // created. A later initAd with another container does not reach an existing banner
            // wrapper.
            mBannerAd = new GDTBannerAd(mActivity, mBannerAdContainer);
        }
        mBannerAd.loadAd(mAppId, mBannerAdId, mGameName, mGameId);
    }

    @Override
    public boolean showBannerAd() {
        Log.i(TAG, "showBannerAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadBannerAd activity destroyed");
            // Hiding on a destroyed activity keeps a previously shown banner from staying visible
            // in its container.
            hideBannerAd();
            return false;
        }
        boolean result = false;
        if (null != mBannerAd) {
            result = mBannerAd.showAd();
        }
        Log.i(TAG, "showBannerAd and showRes: " + result);
        return result;
    }

    @Override
    public void hideBannerAd() {
        Log.i(TAG, "hideBannerAd");
        if (null != mBannerAd) {
            mBannerAd.dismissAd();
        }
    }

    @Override
    public void loadInteractionAd() {
        Log.i(TAG, "loadInteractionAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadInteractionAd activity destroyed");
            return;
        }

        if (null == mInterAd) {
            // The interstitial is built with the play-game interstitial id and the game name, but
            // no game id.
            mInterAd = new GDTUnifiedInterstitialAD(mActivity, mAppId, mPlayGameInterAdId, mGameName);
        }

        mInterAd.loadAd();
    }

    @Override
    public boolean showInteractionAd() {
        if (isActivityDestroyed()) {
            Log.i(TAG, "showInteractionAd activity destroyed");
            hideBannerAd();
            return false;
        }

        boolean result = false;
        if (null != mInterAd) {
            result = mInterAd.showAd();
        }
        Log.i(TAG, "showInteractionAd and showRes: " + result);
        return result;
    }

    @Override
    public void destroyAd() {
        Log.i(TAG, "destroyAd");
        // Clearing the activity makes isActivityDestroyed true, so every load call does nothing
        // and every show call returns false until initAd supplies a new activity.
        mActivity = null;
        if (null != mRewardAd) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
        if (null != mBannerAd) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (null != mInterAd) {
            mInterAd.destroy();
            mInterAd = null;
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17, so older devices check only for null and
     * isFinishing.
     */
    private boolean isActivityDestroyed() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
                result = true;
            }
        } else {
            if (mActivity == null || mActivity.isFinishing()) {
                result = true;
            }
        }
        return result;
    }
}
