/*
 * Holds three integer hit probabilities for ads on the game loading page, one per ad kind named in
 * the class comment, filled from JSON by Gson through the @SerializedName keys. Each setter
 * returns the same instance so calls can be chained, e.g. new
 * GameLoadingAdProbability().setTtNativeProbability(30).setGdtInteractionProbability(70).
 */
package com.cmcm.cmgame.gamedata;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏加载页广告命中概率
 * <p>
 * gdtInteractionProbability：广点通插屏广告命中概率
 * ttInteractionProbability：穿山甲插屏广告命中概率
 * ttNativeProbability：穿山甲信息流广告命中概率
 */
public final class GameLoadingAdProbability {
    /**
     * Each JSON key must match its annotation string exactly; a key absent from the JSON leaves
     * the field at its default of 0.
     */
    @SerializedName("ttNativeProbability")
    private int ttNativeProbability;

    @SerializedName("ttInteractionProbability")
    private int ttInteractionProbability;

    @SerializedName("gdtInteractionProbability")
    private int gdtInteractionProbability;

    public int getTtNativeProbability() {
        return ttNativeProbability;
    }

    public GameLoadingAdProbability setTtNativeProbability(int ttNativeProbability) {
        this.ttNativeProbability = ttNativeProbability;
        return this;
    }

    public int getTtInteractionProbability() {
        return ttInteractionProbability;
    }

    public GameLoadingAdProbability setTtInteractionProbability(int ttInteractionProbability) {
        this.ttInteractionProbability = ttInteractionProbability;
        return this;
    }

    public int getGdtInteractionProbability() {
        return gdtInteractionProbability;
    }

    public GameLoadingAdProbability setGdtInteractionProbability(int gdtInteractionProbability) {
        this.gdtInteractionProbability = gdtInteractionProbability;
        return this;
    }
}
