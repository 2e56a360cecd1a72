package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;

public class ActionReporter {
    private final ContentValues values = new ContentValues();

    public ActionReporter setAction(byte action) {
        values.put("action", action);
        return this;
    }

    public ActionReporter setScene(byte scene) {
        values.put("scene", scene);
        return this;
    }

    public ActionReporter setGameName(String gameName) {
        values.put("game_name", gameName);
        return this;
    }

    public ActionReporter setSource(byte source) {
        values.put("source", source);
        return this;
    }

    public ActionReporter setPosition(int position) {
        values.put("position", position);
        return this;
    }

    public void reportAction(byte action, byte scene, String gameName, byte source) {
        setAction(action).setScene(scene).setGameName(gameName).setSource(source).report();
    }

    public void report() {
        SdkConfig.reportData("gamemoneysdk_game_action", values, false);
    }
}
