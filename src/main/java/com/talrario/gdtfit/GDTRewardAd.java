package com.talrario.gdtfit;

import android.app.Activity;
import android.util.Log;

import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTRewardAd implements RewardVideoADListener {

    private static final String TAG = "gamesdk_GDTRewardAd";
    private Activity mActivity;
    private RewardVideoAD mRewardVideoAD;
    private RewardAdListener mListener;
    private boolean mLoaded;
    private String mCodeId;
    private String mGameName;

    public GDTRewardAd(Activity activity) {
        mActivity = activity;
    }

    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        mCodeId = codeId;
        mGameName = gameName;
        mLoaded = false;
        mRewardVideoAD = new RewardVideoAD(mActivity, codeId, this);
        mRewardVideoAD.loadAD();
    }

    public boolean showAd(RewardAdListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.setAdChannel("优量汇");
        }
        if (mRewardVideoAD == null || !mLoaded || mRewardVideoAD.hasShown()) {
            return false;
        }
        mRewardVideoAD.showAD();
        return true;
    }

    public void destroy() {
        mActivity = null;
        mRewardVideoAD = null;
        mListener = null;
    }

    @Override
    public void onADLoad() {
        mLoaded = true;
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        report((byte) 1);
        if (mListener != null) {
            mListener.onAdShow();
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        report((byte) 23);
    }

    @Override
    public void onADClick() {
        report((byte) 2);
        if (mListener != null) {
            mListener.onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
        report((byte) 22);
        if (mListener != null) {
            mListener.onAdPlayComplete();
        }
    }

    @Override
    public void onADClose() {
        report((byte) 20);
        if (mListener != null) {
            mListener.onAdClose();
        }
        if (mActivity != null) {
            loadAd("", mCodeId, mGameName, "");
        }
    }

    @Override
    public void onError(AdError adError) {
        Log.i(TAG, "onError " + adError.getErrorCode() + " " + adError.getErrorMsg());
        report((byte) 21);
        if (mListener != null) {
            mListener.onAdError();
        }
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(mGameName, mCodeId, "", action, "游戏激励视频", mGameName, "激励视频", "优量汇");
    }
}
