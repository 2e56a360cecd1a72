package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;

public class ReportEvent {
    private final ContentValues values = new ContentValues();

    public ReportEvent setAction(int action) {
        values.put("action", action);
        return this;
    }

    public ReportEvent setEventType(int eventType) {
        values.put("event_type", eventType);
        return this;
    }

    public ReportEvent setGameId(String gameId) {
        values.put("game_id", gameId);
        return this;
    }

    public ReportEvent setGameName(String gameName) {
        values.put("game_name", gameName);
        return this;
    }

    public ReportEvent setCubeId(String cubeId) {
        values.put("cube_id", cubeId);
        return this;
    }

    public ReportEvent setLayoutId(String layoutId) {
        values.put("layout_id", layoutId);
        return this;
    }

    public ReportEvent setTabId(String tabId) {
        values.put("tab_id", tabId);
        return this;
    }

    public ReportEvent setTemplateId(String templateId) {
        values.put("template_id", templateId);
        return this;
    }

    public void send(int action, String gameName, String cubeId, String layoutId) {
        setAction(action).setGameName(gameName).setCubeId(cubeId).setLayoutId(layoutId).report();
    }

    public void reportRankCardClick(String gameName, String tabId, String templateId) {
        setAction(2).setGameName(gameName).setTabId(tabId).setTemplateId(templateId).report();
    }

    public void report() {
        SdkConfig.reportData("gamemoneysdk_game_event", values, false);
    }
}
