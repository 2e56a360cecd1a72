/*
 * Wraps a loaded interstitial so the framework can show and release it; the ad has no embeddable
 * view and needs no binding.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GdtInteractionResult extends AbstractAdResult<UnifiedInterstitialAD> {

    public GdtInteractionResult(UnifiedInterstitialAD originObj, AdConfig adConfig, AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    protected void onBind(Activity activity, AdParams adinfo, IAdOperationListener listener) {

    }

    @Override
    public void onHandleShow(Activity activity) {
        // Showing does nothing when no SDK ad was given.
        if (originObj != null) {
            originObj.show();
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, and then the SDK ad is destroyed.
        super.destroy();
        if (originObj != null) {
            originObj.destroy();
        }
    }

    /**
     * There is no view to embed; the ad is displayed through show in onHandleShow instead.
     */
    @Override
    public View getView() {
        return null;
    }
}
