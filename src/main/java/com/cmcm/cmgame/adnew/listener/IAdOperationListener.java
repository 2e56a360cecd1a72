/*
 * Callbacks for what happens to a shown ad, from binding and display through clicks, countdown,
 * reward, skip and close.
 */
package com.cmcm.cmgame.adnew.listener;

public interface IAdOperationListener {
    void onBindAdCallback(boolean resumed);
    void onAdShowed();
    void onAdClosed();
    void onAdClicked();
    void onAdShowFailed();
    void onCountdownFinish();
    void onRewardFinish();
    void onSkip();
}
