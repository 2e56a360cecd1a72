package com.cmcm.cmgame.ad;

public interface RewardAdListener {

    void setAdChannel(String adChannel);

    void onAdClose();

    void onAdPlayComplete();

    void onAdShow();

    void onAdError();

    void onSkippedVideo();

    void onAdClick();
}
