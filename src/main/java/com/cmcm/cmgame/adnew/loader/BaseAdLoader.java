/*
 * Loads ads from one source as a link in a chain of loaders: load() either runs the subclass's
 * doLoadSelf() or, when no ad id is set, hands off to the next loader. Subclasses report outcomes
 * through adListener. Its success callback marks this loader as succeeded, and its failure
 * callback advances the chain and sends failure reports. When the last link fails, the caller's
 * listener gets one onAdFailed on the main thread. destroy() cuts off the rest of the chain, and
 * getSucceedLoader() walks it to find the loader that delivered.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.List;

/**
 * 单一平台广告加载器
 */
public abstract class BaseAdLoader {
    protected static final String TAG = "gamesdk_AdLoader";

    protected Activity activity;
    private boolean mIsDestroy;

    /**
     * Following link in the chain; when it is null this loader is the last one, so its failure
     * ends the whole load.
     */
    private BaseAdLoader mNextLoader;
    private boolean mLoadSucceed;

    protected Context applicationContext;
    protected AdListenerProxy adListener;

    protected AdParams adParams;
    protected AdSource adSource;
    protected String adId;
    protected String adType;
    protected AdConfig adConfig;

    public BaseAdLoader(Activity activity, AdConfig adConfig,
                 AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        this.activity = activity;
        applicationContext = activity.getApplication();
        adListener = new AdListenerProxy(listener);
        this.adParams = adParams;
        this.adSource = adSource;
        adId = adConfig.getAdId();
        adType = adConfig.getAdType();
        this.adConfig = adConfig;
    }

    public void setNextLoader(BaseAdLoader loader) {
        mNextLoader = loader;
    }

    public void load() {
        // An empty or null adId means this source is not configured, so the chain moves on without
        // trying it. Loaders that return false from needLoadWhenError() skip the log.
        if (TextUtils.isEmpty(adId)) {
            loadNext();
            if(needLoadWhenError()) {
                logWithAdParams("load - 广告id 未设置 ");
            }
        } else {
            doLoadSelf();
        }
    }

    protected abstract void doLoadSelf();

    protected void loadNext() {
        // After destroy() the chain stops silently: neither the next loader nor the caller's
        // listener is told.
        if(mIsDestroy) return;
        if (mNextLoader != null) {
            mNextLoader.load();
        } else {
            // At the end of the chain the caller's listener is called directly rather than through
            // the proxy, because the proxy's onAdFailed would call loadNext again and post this
            // failure endlessly.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null && adListener.mAdListener != null) {
                        adListener.mAdListener.onAdFailed("loadNext", 0, "所有广告都加载失败了");
                    }
                }
            });

        }
    }

    public void destroy() {
        mIsDestroy = true;
        activity = null;
        if (mNextLoader != null) {
            mNextLoader.destroy();
        }
        mNextLoader = null;
        adParams = null;
    }

    /**
     * Returns the first loader, from this one onward, whose proxy saw onAdLoaded, or null if none
     * did. For example, in A→B→C where only B loaded, A.getSucceedLoader() returns B.
     */
    public BaseAdLoader getSucceedLoader() {
        if (mLoadSucceed) {
            return this;
        } else if (mNextLoader != null) {
            return mNextLoader.getSucceedLoader();
        } else {
            return null;
        }
    }

    protected boolean needLoadWhenError() {return true;}

    protected void logWithAdParams(String msg) {
        AdLogger.d(TAG, String.format("%s, %s, %s, 广告类型：%s, adId:%s,", msg, getPageType() ,getSourceType(), adType, adId));
    }

    protected int getLoadAdCount() {
        // Falls back to one ad when adParams is absent, which includes after destroy() cleared it.
        return adParams != null ? adParams.getLoadAdCount() : 1;
    }

    public class AdListenerProxy implements IAdLoadListener {
        IAdLoadListener mAdListener;

        AdListenerProxy(IAdLoadListener listener) {
            mAdListener = listener;
        }

        @Override
        public void onAdLoaded(List<AbstractAdResult<?>> resultArr) {
            // Set before forwarding, so getSucceedLoader() sees the success even if the caller's
            // callback throws; such exceptions are caught here.
            mLoadSucceed = true;
            try {
                if(null != mAdListener) {
                    mAdListener.onAdLoaded(resultArr);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdFailed(String tag, int errCode, String errMsg) {
            // Starts the next loader first, then sends action 21 and the error detail for this
            // source.
            loadNext();
            reportUnGetAd();
            reportErrorDetail(tag, errCode, errMsg);
        }
    }

    protected void reportErrorDetail(String tag, int errorCode, String errorMsg) {
        AdErrorReporter.report(tag + "-" + getPageType(), errorCode, errorMsg);
    }


    protected abstract String getAdSourceName();

    protected void report(byte adActon) {
        (new gamemoneysdk_sdk_ad_action()).doReportEx(getGameName(), adId, "", adActon, getPageType(), getGameName(), adType, getAdSourceName());
    }

    protected void exposedActon(int actionType) {
        GameAdUtils.onAdAction(getCurGameId(), getExposeAction(), actionType, getSourceType());
    }

    protected String getSourceType() {
        return adSource !=null? adSource.getSourceType(): null;
    }

    private String getCurGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    private String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    private String getGameName() {
        return adParams != null ? adParams.getGameName() : "";
    }

    private void reportShow() {
        report((byte) 1);
    }

    private void reportClick() {
        report((byte) 2);
    }

    private void reportUnGetAd() {
        report((byte) 21);
    }
}
