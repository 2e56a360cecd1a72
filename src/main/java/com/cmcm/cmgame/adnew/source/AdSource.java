package com.cmcm.cmgame.adnew.source;

import android.content.Context;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public abstract class AdSource {

    public abstract String getSourceType();

    public void initConfig(Context context, CmGameAppInfo cmGameAppInfo) {
    }
}
