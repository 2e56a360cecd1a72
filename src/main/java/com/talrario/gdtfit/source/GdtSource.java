package com.talrario.gdtfit.source;

import android.content.Context;

import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public class GdtSource extends AdSource {

    private String appId;

    @Override
    public String getSourceType() {
        return "优量汇";
    }

    @Override
    public void initConfig(Context context, CmGameAppInfo cmGameAppInfo) {
        if (cmGameAppInfo != null && cmGameAppInfo.getGdtAdInfo() != null) {
            appId = cmGameAppInfo.getGdtAdInfo().getAppId();
        }
    }

    public String getAppId() {
        return appId;
    }
}
