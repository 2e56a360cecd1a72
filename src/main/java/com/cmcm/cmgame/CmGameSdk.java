package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.utils.SdkConfig;
import com.talmetec.sdk.report.core.model.DeviceInfo;

public class CmGameSdk {

    private static CmGameAppInfo cmGameAppInfo;

    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader) {
        cmGameAppInfo = appInfo;
        SdkConfig.init(application, appInfo, imageLoader);
        com.talmetec.sdk.report.client.SdkConfig.init(application, "gamemoneysdk_public", new ContentValues(), 0, new DeviceInfo(application));
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return cmGameAppInfo;
    }
}
