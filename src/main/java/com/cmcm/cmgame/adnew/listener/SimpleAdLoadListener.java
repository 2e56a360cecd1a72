/*
 * No-op IAdLoadListener: both methods ignore their arguments, so a subclass overrides only the
 * callback it needs.
 */
package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

public class SimpleAdLoadListener implements IAdLoadListener {
    @Override
    public void onAdFailed(String tag, int code, String reason) {

    }

    @Override
    public void onAdLoaded(List<AbstractAdResult<?>> results) {

    }
}
