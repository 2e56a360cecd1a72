/*
 * Wraps one template feed view: binding renders it, and showing adds it once to the banner
 * container from the ad params.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 优量汇 信息流 模版
 */
public class GdtNativeExpressResult extends AbstractAdResult<NativeExpressADView> {

    public GdtNativeExpressResult(NativeExpressADView originObj, AdConfig adConfig, AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    /**
     * The loader only logs the render success or failure that follows this call.
     */
    @Override
    protected void onBind(Activity activity, AdParams adinfo, IAdOperationListener listener) {
        // 渲染模板广告视图
        originObj.render();
    }

    @Override
    public void onHandleShow(Activity activity) {
        View adView = getView();
        // A view that already has a parent is not added again, so repeated show calls never attach
        // it twice; nothing happens when the params or the container are missing.
        if (adView != null && adView.getParent() == null) {
            AdParams adInfo = adParams;
            if (adInfo != null && adInfo.getBannerContainer() != null) {
                adInfo.getBannerContainer().addView(adView);
            }
        }
    }

    /**
     * Returns the SDK view itself, which the loader relies on to match callbacks by reference.
     */
    @Override
    public View getView() {
        return originObj;
    }
}
