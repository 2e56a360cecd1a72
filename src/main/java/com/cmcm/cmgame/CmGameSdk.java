package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.sharelib.CmGameShareConstant;
import com.cmcm.cmgame.sharelib.ShareModuleCallBack;
import com.cmcm.cmgame.user.GameAccountManager;
import com.cmcm.cmgame.utils.SdkConfig;
import com.talmetec.sdk.report.core.model.DeviceInfo;

public class CmGameSdk {

    private static CmGameAppInfo cmGameAppInfo;

    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader) {
        cmGameAppInfo = appInfo;
        SdkConfig.init(application, appInfo, imageLoader);
        com.talmetec.sdk.report.client.SdkConfig.init(application, "gamemoneysdk_public", new ContentValues(), 0, new DeviceInfo(application));
        CmGameShareConstant.setAppContext(application);
        CmGameShareConstant.setModuleCallBack(new ShareModuleCallBack());
        CmGameShareConstant.setWXShareId("YOUR_WX_APP_ID");
        CmGameShareConstant.setQQShareId("YOUR_QQ_APP_ID");
        GameAccountManager.getInstance().initAccount();
    }

    public static void startH5Game(String gameId) {
        Intent intent = new Intent().setClassName(SdkConfig.getAppContext(), "com.cmcm.cmgame.activity.H5GameActivity");
        intent.putExtra("game_id", gameId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkConfig.getAppContext().startActivity(intent);
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return cmGameAppInfo;
    }
}
