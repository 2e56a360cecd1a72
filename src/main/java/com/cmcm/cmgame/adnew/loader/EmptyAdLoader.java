/*
 * Stands in for a source with no usable loader. Loading passes control straight to the next
 * loader, and the reports and the missing-id log are switched off. It only moves the chain forward
 * or, as the last link, produces the caller's final failure.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 空广告加载器，仅仅代表没有使用SDK时直接跳转下一个
 */
public class EmptyAdLoader extends BaseAdLoader{
    public EmptyAdLoader(Activity activity, AdConfig adConfig,
                         AdSource adSource, IAdLoadListener listener, AdParams adParams) {
        super(activity, adConfig, adSource, listener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        loadNext();
    }

    @Override
    protected String getAdSourceName() {
        return "empty";
    }

    @Override
    protected boolean needLoadWhenError() {
        return false;
    }

    @Override
    protected void report(byte adActon) {
        // no report
    }

    @Override
    protected void reportErrorDetail(String tag, int errorCode, String errorMsg) {
        // no report
    }
}
