/*
 * Loads one interstitial ad through UnifiedInterstitialAD and bridges its callbacks to the
 * framework. doLoadSelf builds the ad with an anonymous listener and starts loading. When the ad
 * arrives, the listener wraps it in a GdtInteractionResult, keeps that result and hands a one-item
 * list to the load listener; a no-ad error is forwarded as a failure. Later exposure, click and
 * close callbacks reach the kept result's operation-listener proxy, so they do nothing until a
 * result exists. destroy releases the SDK ad before the base cleanup.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;
import android.util.Log;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.result.GdtInteractionResult;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇 插屏
 */
public class GdtInteractionLoader extends BaseGdtLoader {

    /**
     * Created anew on each doLoadSelf call; the listener reads this field when the ad arrives, so
     * it must be assigned before loadAD runs.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;

    /**
     * Set only in onADReceive and only when adListener is non-null; it stays null otherwise, which
     * silences the exposure, click and close forwarding.
     */
    private AbstractAdResult<?> mGdtInteractionResult;

    public GdtInteractionLoader(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener adListener, AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        mUnifiedInterstitialAD =
                new UnifiedInterstitialAD(activity, getAppId(), adId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Log.i("gamesdk_AdLoader", "GdtInteractionLoader onADReceive");
                        if (adListener != null) {
                            List<AbstractAdResult<?>> results = new ArrayList<>();
                            // The result wraps the same SDK object this loader holds, so showing
                            // or destroying the result acts on that ad.
                            mGdtInteractionResult = new GdtInteractionResult(mUnifiedInterstitialAD, adConfig, adSource);
                            results.add(mGdtInteractionResult);
                            adListener.onAdLoaded(results);
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // The error code and message go both to the log and to the failure
                        // callback, under the tag onNoAD.
                        logWithAdParams(String.format("GdtInteractionLoader onNoAD, eCode = %d, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                        if (adListener != null) {
                            adListener.onAdFailed("onNoAD", adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        if (mGdtInteractionResult != null) {
                            mGdtInteractionResult.getAdOperationListenerProxy().onAdShowed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        Log.i("gamesdk_AdLoader", "GdtInteractionLoader onADClicked");
                        if (mGdtInteractionResult != null) {
                            mGdtInteractionResult.getAdOperationListenerProxy().onAdClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        Log.i("gamesdk_AdLoader", "GdtInteractionLoader onADClosed");
                        if (mGdtInteractionResult != null) {
                            mGdtInteractionResult.getAdOperationListenerProxy().onAdClosed();
                        }
                    }
                });
        // Loading starts only after the field is assigned, because onADReceive builds the result
        // from mUnifiedInterstitialAD.
        mUnifiedInterstitialAD.loadAD();
    }

    @Override
    public void destroy() {
        // The field is null when doLoadSelf never ran; the base destroy runs after the SDK ad is
        // released.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
        }
        super.destroy();
    }
}
