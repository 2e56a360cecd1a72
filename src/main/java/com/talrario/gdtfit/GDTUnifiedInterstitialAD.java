package com.talrario.gdtfit;

import android.app.Activity;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTUnifiedInterstitialAD implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD mInterstitialAD;
    private final String mPosId;
    private final String mGameName;
    private boolean mReady;

    public GDTUnifiedInterstitialAD(Activity activity, String appId, String posId, String gameName) {
        mPosId = posId;
        mGameName = gameName;
        mInterstitialAD = new UnifiedInterstitialAD(activity, appId, posId, this);
    }

    public void loadAd() {
        mReady = false;
        mInterstitialAD.loadAD();
    }

    public boolean showAd() {
        if (!mReady) {
            return false;
        }
        mReady = false;
        mInterstitialAD.show();
        return true;
    }

    public void destroy() {
        mInterstitialAD.destroy();
    }

    @Override
    public void onADReceive() {
        mReady = true;
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        report((byte) 21);
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        report((byte) 1);
    }

    @Override
    public void onADClicked() {
        report((byte) 2);
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        report((byte) 20);
        loadAd();
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(mGameName, mPosId, "", action, "游戏内插屏", mGameName, "插屏", "优量汇");
    }
}
