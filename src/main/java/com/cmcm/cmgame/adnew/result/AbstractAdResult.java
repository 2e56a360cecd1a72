/*
 * Wraps one loaded platform ad object and manages its display. Callers must call bindAd() before
 * show(), which otherwise throws. bindAd() stores the params and listener, hands off to the
 * subclass's onBind() and, by default, reports readiness at once. Subclasses send platform events
 * through getAdOperationListenerProxy(). The proxy forwards each event to the caller's listener
 * and adds show, click, close and skip reporting, with show and click reported once each.
 */
package com.cmcm.cmgame.adnew.result;

import android.app.Activity;
import android.view.View;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * 广告展示结果
 */
public abstract class AbstractAdResult<T> {
    protected static final String TAG = "gamesdk_AdResult";

    protected T originObj;
    protected AdConfig adConfig;

    private IAdOperationListener operationListener;
    /**
     * Set by bindAd(); show() refuses to run until it is true.
     */
    private boolean bound;
    /**
     * Null until bindAd(), so the game name and game id read as empty strings in any report sent
     * before binding.
     */
    protected AdParams adParams;

    /**
     * Guard the once-only show and click reporting in the proxy.
     */
    private boolean shown;
    private boolean clicked;
    private boolean closed;

    protected AdSource adSource;

    public AbstractAdResult(T origin, AdConfig adConfig, AdSource adSource) {
        originObj = origin;
        this.adConfig = adConfig;
        this.adSource = adSource;
    }

    public void bindAd(Activity activity, AdParams params, IAdOperationListener listener) {
        bound = true;
        adParams = params;
        operationListener = listener;
        // onBind receives the caller's listener, not the proxy; subclasses reach the proxy through
        // getAdOperationListenerProxy().
        onBind(activity, params, listener);
        // Subclasses that return false from isCallbackBindImmediately() are left to send
        // onBindAdCallback through the proxy themselves.
        if (isCallbackBindImmediately()) {
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
    }

    public final void show(Activity activity) {
        if (!bound) {
            throw new IllegalStateException("call bindAd(……) first");
        }
        onHandleShow(activity);
    }

    public void destroy() {}

    public abstract View getView();

    protected boolean isCallbackBindImmediately() {
        return true;
    }

    protected abstract void onBind(Activity activity, AdParams adParams, IAdOperationListener adOperationListenerProxy);

    protected abstract void onHandleShow(Activity activity);

    private IAdOperationListener adOperationListenerProxy = new IAdOperationListener() {
        @Override
        public void onAdShowed() {
            // Only the first show passes. Later calls neither reach the caller nor report again,
            // because shown is set once the first call has reported.
            if (shown)
                return;
            if (operationListener != null) {
                operationListener.onAdShowed();
            }
            reportShow();
            exposedActon(1);
            shown = true;
        }

        @Override
        public void onAdClicked() {
            if (operationListener != null) {
                operationListener.onAdClicked();
            }
            // Every click is forwarded, but only the first one is reported. For example, three
            // clicks give three callbacks, one click report and one exposure action 2.
            if (!clicked) {
                reportClick();
                exposedActon(2);
            }
            clicked = true;
        }

        @Override
        public void onAdShowFailed() {
            if (operationListener != null) {
                operationListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            closed = true;
            if (operationListener != null) {
                operationListener.onAdClosed();
            }
            // Close (3) and skip (4) exposure actions are sent on every call, without the
            // once-only guard used for show and click.
            exposedActon(3);
        }

        @Override
        public void onCountdownFinish() {
            if (operationListener != null) {
                operationListener.onCountdownFinish();
            }
        }

        @Override
        public void onSkip() {
            if (operationListener != null) {
                operationListener.onSkip();
            }
            exposedActon(4);
        }

        @Override
        public void onRewardFinish() {
            if (operationListener != null) {
                operationListener.onRewardFinish();
            }
        }

        @Override
        public void onBindAdCallback(boolean isReady) {
            if (operationListener != null) {
                operationListener.onBindAdCallback(isReady);
            }
        }
    };

    public IAdOperationListener getAdOperationListenerProxy() {
        return adOperationListenerProxy;
    }

    protected void exposedActon(int actionType) {
        GameAdUtils.onAdAction(getGameId(), getExposeAction(), actionType, getSourceType());
    }

    protected String getSourceType() {
        return adSource != null ? adSource.getSourceType() : null;
    }

    /**
     * Sends the same action report as the loader, but the ad id, ad type and source name come from
     * the config, so each falls back to an empty string when the config is null.
     */
    protected void report(byte adActon) {
        (new gamemoneysdk_sdk_ad_action()).doReportEx(getGameName(), getAdId(), "", adActon, getPageType(), getGameName(),
                getAdType(), getAdSourceName());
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

    public String getAdId() {
        return adConfig != null ? adConfig.getAdId() : "";
    }

    public String getAdType(){
        return adConfig != null ? adConfig.getAdType() : "";
    }

    public String getAdSourceName() {
        return adConfig != null ? adConfig.getAdSource() : "";
    }

    private String getGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    protected String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }
}
