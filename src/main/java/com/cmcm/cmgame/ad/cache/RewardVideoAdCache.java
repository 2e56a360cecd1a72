package com.cmcm.cmgame.ad.cache;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdCache {

    private static final RewardVideoAdCache instance = new RewardVideoAdCache();

    private final List<TTRewardVideoAd> ads = new ArrayList<>();

    public static RewardVideoAdCache getInstance() {
        return instance;
    }

    public synchronized TTRewardVideoAd peekAd() {
        return ads.isEmpty() ? null : ads.get(0);
    }

    public synchronized void putAd(TTRewardVideoAd ad) {
        if (!ads.contains(ad)) {
            ads.add(ad);
        }
    }

    public synchronized void onAdShown(TTRewardVideoAd ad) {
        ads.remove(ad);
    }
}
