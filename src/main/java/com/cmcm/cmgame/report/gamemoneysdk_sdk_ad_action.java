package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;

public class gamemoneysdk_sdk_ad_action {

    public void doReportEx(String gameName, String adId, String adTitle, byte action, String pageType, String tag, String adType, String adSource) {
        ContentValues values = new ContentValues();
        values.put("gamename", gameName);
        values.put("adid", adId);
        values.put("adtitle", adTitle);
        values.put("action", action);
        values.put("pagetype", pageType);
        values.put("tag", tag);
        values.put("adtype", adType);
        values.put("adsource", adSource);
        SdkConfig.reportData("gamemoneysdk_sdk_ad_action", values, false);
    }
}
