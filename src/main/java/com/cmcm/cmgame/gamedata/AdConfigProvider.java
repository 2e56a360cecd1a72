package com.cmcm.cmgame.gamedata;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;

public class AdConfigProvider {

    private static CmGameAppInfo.TTInfo ttInfo() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info != null && info.getTtInfo() != null ? info.getTtInfo() : new CmGameAppInfo.TTInfo();
    }

    private static CmGameAppInfo.GDTAdInfo gdtInfo() {
        CmGameAppInfo info = CmGameSdk.getCmGameAppInfo();
        return info != null && info.getGdtAdInfo() != null ? info.getGdtAdInfo() : new CmGameAppInfo.GDTAdInfo();
    }

    public static String getGdtAppId() {
        return gdtInfo().getAppId();
    }

    public static int getGdtInfoFlowRate() {
        return 0;
    }

    public static String getGdtInfoFlowAdId() {
        return null;
    }

    public static String getTtInfoFlowAdId() {
        return null;
    }

    public static String getTtTemplateInfoFlowAdId() {
        return ttInfo().getGameListExpressFeedId();
    }

    public static int getGdtInterstitialPriority() {
        return TextUtils.isEmpty(getGdtInterstitialAdId()) ? 0 : 1;
    }

    public static int getTtInterstitialPriority() {
        return TextUtils.isEmpty(getTtInterstitialAdId()) ? 0 : 1;
    }

    public static String getGdtInterstitialAdId() {
        return gdtInfo().getInterId();
    }

    public static String getTtInterstitialAdId() {
        return ttInfo().getGameLoad_EXADId();
    }

    public static String getRewardVideoId() {
        return ttInfo().getRewardVideoId();
    }

    public static String getFullVideoId() {
        return ttInfo().getFullVideoId();
    }

    public static String getExpressInteractionId() {
        return ttInfo().getExpressInteractionId();
    }

    public static String getExpressBannerId() {
        return null;
    }

    public static String getBannerId() {
        return null;
    }

    public static String getNativeInteractionId() {
        return null;
    }

    public static ExpressAdSize getExpressAdSizeConfig() {
        return null;
    }

    public static String getExpressFeedAdId() {
        return ttInfo().getGameListExpressFeedId();
    }

    public static String getNativeFeedAdId() {
        return null;
    }

    public static class ExpressAdSize {
        private float express_width;
        private float express_height;

        public float getExpress_width() {
            return express_width;
        }

        public float getExpress_height() {
            return express_height;
        }
    }
}
