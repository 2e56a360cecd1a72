package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;

public class ClickReporter {

    public void reportClick(String clickName, int action, String gameName, String extra) {
        ContentValues values = new ContentValues();
        values.put("click_name", clickName);
        values.put("action", action);
        values.put("game_name", gameName);
        values.put("extra", extra);
        SdkConfig.reportData("gamemoneysdk_click", values, false);
    }
}
