package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public interface IGameAd {

    void initAd(Activity activity, GameInfo info, ViewGroup banner, ViewGroup gifBanner);

    void loadRewardAd();

    boolean showRewardAd(RewardAdListener rewardAdListener);

    void loadBannerAd();

    boolean showBannerAd();

    void hideBannerAd();

    void loadInteractionAd();

    boolean showInteractionAd();

    void destroyAd();
}
