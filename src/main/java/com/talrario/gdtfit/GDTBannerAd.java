/*
 * Wraps a GDT UnifiedBannerView that loads a banner and places it into a supplied container.
 * Loading and showing are decoupled. loadAd starts a request and marks it loading, and the
 * listener callbacks record success or failure. showAd then either attaches the view, defers
 * display until onADReceive, or starts a reload after a failure. Exposure, click and no-ad events
 * are reported through adReport, and exposure, click and close also go through GameAdUtils.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTBannerAd implements UnifiedBannerADListener {

    private static final String TAG = "gamesdk_gdtBanner";

    private Activity mActivity;
    private ViewGroup mAdContainer;

    private String mAppId;
    private String mCodeId;
    private UnifiedBannerView mBannerAdView;

    //广告加载请求时传递参数
    private String mGameName;
    private String mGameId;

    //广告加载成功标识 - 广告需要一定时间加载才能使用，同时广告显示的时机不是加载成功就显示。
    private int mLoadingStatus;

    //请求显示标识 - 用于延迟广告显示(例如广告加载中多次点击重复显示)
    private int mShowType = TYPE_DISMISS;
    /**
     * These are the values of mShowType. They reuse 1 to 3 like the loading constants below, so
     * each field must only be compared with its own set.
     */
    private static final int TYPE_SHOWING = 0x01;
    private static final int TYPE_WAIT_SHOWING = 0x02;
    private static final int TYPE_DISMISS = 0x03;

    //广告加载标识
    private static final int TYPE_LOADING = 0x01;
    /**
     * These are the values of mLoadingStatus, which starts at 0 and is first set to TYPE_LOADING
     * by a loadAd call with valid ids.
     */
    private static final int TYPE_LOAD_SUCCESS = 0x02;
    private static final int TYPE_LOAD_FAIL = 0x03;

    public GDTBannerAd(Activity activity, ViewGroup bannerAdContainer) {
        mActivity = activity;
        mAdContainer = bannerAdContainer;
    }

    private void loadAd() {
        loadAd(mAppId, mCodeId, mGameName, mGameId);
    }

    /**
     * The parameters are stored before validation so the no-argument loadAd can retry with them.
     * If either id is empty, it returns without touching the loading status. Any previous view is
     * destroyed before a new one is created and requested.
     */
    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        Log.i(TAG, "loadAd");

        mAppId = appId;
        mCodeId = codeId;
        mGameName = gameName;
        mGameId = gameId;

        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            Log.i(TAG, "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mCodeId);
            return;
        }

        mLoadingStatus = TYPE_LOADING;

        if (null != mBannerAdView) {
            mBannerAdView.destroy();
        }

        mBannerAdView = new UnifiedBannerView(mActivity, mAppId, mCodeId, this);
        mBannerAdView.loadAD();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("Banner onNoAD，eCode = %d, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
        mLoadingStatus = TYPE_LOAD_FAIL;

        adReport((byte) 21);
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceiv");
        mLoadingStatus = TYPE_LOAD_SUCCESS;

        // A showAd call made while loading set TYPE_WAIT_SHOWING, so the banner is shown now that
        // it has arrived.
        if (mShowType == TYPE_WAIT_SHOWING) {
            showAd();
        }
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");

        adReport((byte) 1);
        GameAdUtils.onAdAction(mGameId, 2, 1, "优量汇");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");

        GameAdUtils.onAdAction(mGameId, 2, 3, "优量汇");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");

        adReport((byte) 2);
        GameAdUtils.onAdAction(mGameId, 2, 2, "优量汇");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * Returns true when the banner is attached, or when display is deferred until loading
     * completes. Returns false when there is no container, after a failed load, or if attaching
     * throws. A failed load triggers a reload and clears any pending show.
     */
    public boolean showAd() {
        if (mAdContainer == null) {
            mShowType = TYPE_DISMISS;
            return false;
        }

        if (mLoadingStatus == TYPE_LOADING) {
            mShowType = TYPE_WAIT_SHOWING;
            return true;
        }

        if (mLoadingStatus == TYPE_LOAD_FAIL) {
            mShowType = TYPE_DISMISS;
            loadAd();
            return false;
        }

        try{
            mShowType = TYPE_SHOWING;
            mAdContainer.removeAllViews();
            mAdContainer.addView(mBannerAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mAdContainer.setVisibility(View.VISIBLE);

            Log.i(TAG, "showAd success");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "showAd: ", e);
            return false;
        }
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Hides and empties the container but keeps the loaded view, so a later showAd can attach it
     * again without reloading.
     */
    public void dismissAd() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
            mAdContainer.removeAllViews();
            mShowType = TYPE_DISMISS;
        }
    }

    public void destroy() {
        mActivity = null;
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }

    private void adReport(byte adStatus) {
        new gamemoneysdk_sdk_ad_action().doReportEx(mGameName, mCodeId, "", adStatus, "模板banner", mGameName, "模板banner", "优量汇");
    }

}
