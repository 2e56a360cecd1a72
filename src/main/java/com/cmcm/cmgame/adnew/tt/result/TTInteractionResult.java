package com.cmcm.cmgame.adnew.tt.result;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTInteractionResult extends AbstractAdResult<TTInteractionAd> {

    public TTInteractionResult(TTInteractionAd origin, AdConfig adConfig, AdSource adSource) {
        super(origin, adConfig, adSource);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    protected void onBind(Activity activity, AdParams adParams, IAdOperationListener adOperationListenerProxy) {
    }

    @Override
    protected void onHandleShow(Activity activity) {
        originObj.showInteractionAd(activity);
        getAdOperationListenerProxy().onAdShowed();
    }
}
