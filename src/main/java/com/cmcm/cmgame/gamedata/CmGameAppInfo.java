package com.cmcm.cmgame.gamedata;

public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private TTInfo ttInfo;
    private GDTAdInfo gdtAdInfo;
    private int rewardAdProbability;
    private boolean showLogin;
    private boolean screenOn;
    private int expressInterAdProbability;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public TTInfo getTtInfo() {
        return ttInfo;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    public GDTAdInfo getGdtAdInfo() {
        return gdtAdInfo;
    }

    public void setGdtAdInfo(GDTAdInfo gdtAdInfo) {
        this.gdtAdInfo = gdtAdInfo;
    }

    public void setRewardAdProbability(int rewardAdProbability) {
        this.rewardAdProbability = rewardAdProbability;
    }

    public boolean isShowLogin() {
        return showLogin;
    }

    public void setShowLogin(boolean showLogin) {
        this.showLogin = showLogin;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public void setExpressInterAdProbability(int expressInterAdProbability) {
        this.expressInterAdProbability = expressInterAdProbability;
    }

    public static class TTInfo {
        private String rewardVideoId;
        private String gameListExpressFeedId;
        private String gameLoad_EXADId;
        private String fullVideoId;
        private String expressInteractionId;
        private String gamelistExpressInteractionId;

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getGameListExpressFeedId() {
            return gameListExpressFeedId;
        }

        public void setGameListExpressFeedId(String gameListExpressFeedId) {
            this.gameListExpressFeedId = gameListExpressFeedId;
        }

        public String getGameLoad_EXADId() {
            return gameLoad_EXADId;
        }

        public void setGameLoad_EXADId(String gameLoad_EXADId) {
            this.gameLoad_EXADId = gameLoad_EXADId;
        }

        public String getFullVideoId() {
            return fullVideoId;
        }

        public void setFullVideoId(String fullVideoId) {
            this.fullVideoId = fullVideoId;
        }

        public String getExpressInteractionId() {
            return expressInteractionId;
        }

        public void setExpressInteractionId(String expressInteractionId) {
            this.expressInteractionId = expressInteractionId;
        }

        public void setGamelistExpressInteractionId(String gamelistExpressInteractionId) {
            this.gamelistExpressInteractionId = gamelistExpressInteractionId;
        }
    }

    public static class GDTAdInfo {
        private String appId;
        private String interId;
        private String rewardVideoId;
        private String bannerId;
        private String playGameInterId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getInterId() {
            return interId;
        }

        public void setGameLoadInterId(String interId) {
            this.interId = interId;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getPlayGameInterId() {
            return playGameInterId;
        }

        public void setPlayGameInterId(String playGameInterId) {
            this.playGameInterId = playGameInterId;
        }
    }
}
