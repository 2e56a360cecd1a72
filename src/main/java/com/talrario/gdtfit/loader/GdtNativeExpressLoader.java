/*
 * Loads template feed ads through NativeExpressAD at full width and automatic height, and turns
 * each returned view into a GdtNativeExpressResult. The loaded list is kept in mResults, so later
 * exposure, click and close callbacks, which pass only a view, can be routed to the matching
 * result by identity. An empty or null list moves on through loadNext instead of reporting a
 * failure, while an SDK no-ad error goes to the failure callback. Render, overlay and
 * leave-application callbacks only log.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;
import android.util.Log;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.result.GdtNativeExpressResult;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇 信息流
 * 模版
 */
public class GdtNativeExpressLoader extends BaseGdtLoader {

    /**
     * Replaced on every non-empty load, even when no listener is set; callbacks for views from an
     * earlier batch then find no match.
     */
    private List<AbstractAdResult<?>> mResults;

    public GdtNativeExpressLoader(Activity activity, AdConfig adConfig, AdSource adSource, IAdLoadListener adListener, AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        // Full width with automatic height leaves the view's height to the SDK and the template
        // content.
        NativeExpressAD expressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), getAppId(), adId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADLoaded");
                // An empty batch is not reported as a failure; control passes to loadNext from the
                // base loader.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }

                // One result per view, in the order the SDK gave them; for example, three views
                // give a three-item list.
                List<AbstractAdResult<?>> results = new ArrayList<>();
                for (NativeExpressADView nativeExpressADView : list) {
                    results.add(new GdtNativeExpressResult(nativeExpressADView, adConfig, adSource));
                }

                mResults = results;

                if (adListener != null) {
                    adListener.onAdLoaded(results);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADExposure");
                // Exposure, click and close each look up the result by the view the SDK passes; a
                // view with no match is ignored.
                AbstractAdResult result = getMatchResultWithAdView(nativeExpressADView);
                if (result != null) {
                    result.getAdOperationListenerProxy().onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADClicked");
                AbstractAdResult result = getMatchResultWithAdView(nativeExpressADView);
                if (result != null) {
                    result.getAdOperationListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADClosed");
                AbstractAdResult result = getMatchResultWithAdView(nativeExpressADView);
                if (result != null) {
                    result.getAdOperationListenerProxy().onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                Log.i("gamesdk_AdLoader", "GdtNativeExpressLoader onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                logWithAdParams(String.format("GdtInteractionLoader onNoAD, eCode = %s, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                if (adListener != null) {
                    adListener.onAdFailed("onNoAD", adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });

        // 设置视频的自动播放策略和静音
        expressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // The number of ads requested comes from getLoadAdCount in the base loader.
        expressAD.loadAD(getLoadAdCount());

    }

    /**
     * A linear scan compares each result's getView with the given view by reference. This works
     * because GdtNativeExpressResult returns its SDK view directly. It returns null when nothing
     * has loaded or no view matches.
     */
    private AbstractAdResult<?> getMatchResultWithAdView(NativeExpressADView adView) {
        if (mResults != null && !mResults.isEmpty()) {
            for (AbstractAdResult result : mResults) {
                if (result.getView() == adView) {
                    return result;
                }
            }
        }
        return null;
    }

}
