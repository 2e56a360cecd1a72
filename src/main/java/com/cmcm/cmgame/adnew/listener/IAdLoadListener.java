/*
 * Receives the outcome of an ad load: either a failure with a tag, code and reason, or the list of
 * loaded results.
 */
package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

public interface IAdLoadListener {
    /**
     * 回调广告加载失败。
     *
     * @param reason    广告加载失败原因
     */
    void onAdFailed(String tag, int code, String reason);
    void onAdLoaded(List<AbstractAdResult<?>> results);
}
