package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;

public class AdErrorReporter {

    public static void report(String tag, int code, String msg) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("code", code);
        values.put("msg", msg);
        SdkConfig.reportData("gamemoneysdk_ad_error", values, true);
    }
}
