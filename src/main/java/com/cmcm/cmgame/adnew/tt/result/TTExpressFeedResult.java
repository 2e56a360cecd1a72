package com.cmcm.cmgame.adnew.tt.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTExpressFeedResult extends AbstractAdResult<TTNativeExpressAd> {

    private View view;

    public TTExpressFeedResult(TTNativeExpressAd origin, AdConfig adConfig, AdSource adSource) {
        super(origin, adConfig, adSource);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    protected void onBind(Activity activity, AdParams adParams, final IAdOperationListener adOperationListenerProxy) {
        originObj.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View v, int type) {
                getAdOperationListenerProxy().onAdClicked();
            }

            @Override
            public void onAdShow(View v, int type) {
                getAdOperationListenerProxy().onAdShowed();
            }

            @Override
            public void onRenderFail(View v, String msg, int code) {
                getAdOperationListenerProxy().onAdShowFailed();
            }

            @Override
            public void onRenderSuccess(View v, float width, float height) {
                view = v;
                ViewGroup container = adParams != null ? adParams.getBannerContainer() : null;
                if (container != null) {
                    container.removeAllViews();
                    container.addView(v);
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onHandleShow(Activity activity) {
        originObj.render();
    }

    @Override
    public void destroy() {
        originObj.destroy();
    }
}
