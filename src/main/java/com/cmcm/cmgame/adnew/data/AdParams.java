/*
 * Request parameters passed to every loader in a chain: the banner container, game name and id,
 * width in dp, and how many ads to load. Instances can only be made through createBuild() and
 * Builder, whose setters write directly into one AdParams object.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

public class AdParams {
    private static final int DEFAULT_LOAD_AD_COUNT = 1;
    private ViewGroup bannerContainer;
    private String gameName;
    private String gameId;
    /**
     * Stays 0 when setWidthDp is never called.
     */
    private int widthDp;
    /**
     * Stays at 1 unless setLoadAdCount is called, and that setter rejects zero or negative counts,
     * so the value is always at least 1.
     */
    private int loadAdCount = DEFAULT_LOAD_AD_COUNT;

    private AdParams() {
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public static Builder createBuild() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build() returns this same object every time, so setters called after build() still
         * change params that were already returned.
         */
        private final AdParams params = new AdParams();

        private Builder() {
        }

        public Builder setBannerContainer(ViewGroup viewGroup) {
            params.bannerContainer = viewGroup;
            return this;
        }

        public Builder setGameName(String gameName) {
            params.gameName = gameName;
            return this;
        }

        public Builder setGameId(String gameId) {
            params.gameId = gameId;
            return this;
        }

        public Builder setWidthDp(int width) {
            params.widthDp = width;
            return this;
        }

        public Builder setLoadAdCount(int loadAdCount) {
            if (loadAdCount <= 0) {
                throw new IllegalArgumentException("loadAdCount must > 0");
            }
            params.loadAdCount = loadAdCount;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
