/*
 * No-op implementation of all eight IAdOperationListener callbacks. A caller can extend it and
 * override only the events it handles instead of implementing every method.
 */
package com.cmcm.cmgame.adnew.listener;

public class SimpleAdOperationListener implements IAdOperationListener {
    @Override
    public void onBindAdCallback(boolean resumed) {
        
    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public void onCountdownFinish() {

    }

    @Override
    public void onRewardFinish() {

    }

    @Override
    public void onSkip() {

    }
}
