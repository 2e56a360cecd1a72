package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;

public class ErrorReporter {

    public void report(int api, int errType, String msg, String request, String response) {
        ContentValues values = new ContentValues();
        values.put("api", api);
        values.put("err_type", errType);
        values.put("msg", msg);
        values.put("request", request);
        values.put("response", response);
        SdkConfig.reportData("gamemoneysdk_account_error", values, true);
    }
}
