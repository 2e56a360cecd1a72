/*
 * Singleton that decides which game-end feed ad to preload and shows it. loadAd skips VIP members
 * and drops both ad instances for them, skips when the config switch is off, and otherwise loads
 * the express ad if its id is set, or the native ad if not. showAd only ever uses the express ad,
 * and destroyAds dismisses whichever instances exist.
 */
package com.cmcm.cmgame.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.GameAdUtils;

public class FeedAdManager {

    private ExpressFeedAd expressAd;

    private NativeFeedAd nativeAd;

    /**
     * Volatile together with the double-checked lock in getInstance, so at most one instance is
     * created and every thread sees it fully built.
     */
    private static volatile FeedAdManager instance;

    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    private FeedAdManager() { }

    public void loadAd() {
        //如果是VIP则return
        MemberInfoRes memberInfoRes = MembershipManager.getMemberInfo();
        if (memberInfoRes != null && memberInfoRes.isVip()) {
            // Dropping both instances makes showAd return false for VIP members until a later
            // non-VIP load creates them again.
            expressAd = null;
            nativeAd = null;
            Log.i("gamesdk_ttFeedAdM", "loadAd Vip member not load ad");
            return;
        }
        // Defaults to on when the switch is not configured.
        Boolean switchValue = GameAdUtils.getConfigValue("", "game_end_feed_ad_switch", true, boolean.class);
        if (!switchValue) {
            AdLogger.info("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }
        String expressCodeId = AdConfigProvider.getExpressFeedAdId();
        if (!TextUtils.isEmpty(expressCodeId)) {
            if (expressAd == null) {
                expressAd = new ExpressFeedAd(expressCodeId);
            }
            expressAd.load();
            // The express ad takes priority: when its id is set, the native ad is not created or
            // loaded.
            return;
        }
        String nativeCodeId = AdConfigProvider.getNativeFeedAdId();
        if (!TextUtils.isEmpty(nativeCodeId)) {
            if (nativeAd == null) {
                nativeAd = new NativeFeedAd(nativeCodeId);
            }
            nativeAd.load();
        }
    }

    public boolean showAd(ViewGroup parent, String reportTag, String adPosition) {
        // False when no express ad exists, e.g. for VIPs or when only a native id was configured.
        return expressAd != null && expressAd.showAd(parent, reportTag, adPosition);
    }

    public void destroyAds() {
        if (expressAd != null) {
            expressAd.dismissAd();
        }
        if (nativeAd != null) {
            nativeAd.dismissAd();
        }
    }
}
