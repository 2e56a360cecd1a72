package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.SdkConfig;

public class CmGameSdk {

    private static CmGameAppInfo cmGameAppInfo;

    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader) {
        cmGameAppInfo = appInfo;
        SdkConfig.init(application, appInfo, imageLoader);
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return cmGameAppInfo;
    }
}
