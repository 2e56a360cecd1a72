package com.cmcm.cmgame.report;

import android.content.ContentValues;
import android.text.TextUtils;

import com.talmetec.sdk.report.client.SdkConfig;

import java.util.List;

public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportShow(String gameId, String keyword, List<String> tags, String page, String headerName, String version, int type, int position) {
        report((byte) 1, gameId, keyword, tags, page, headerName, version, type, position);
    }

    public void reportClick(String gameId, String keyword, List<String> tags, String page, String headerName, String version, int type, int position) {
        report((byte) 2, gameId, keyword, tags, page, headerName, version, type, position);
    }

    private void report(byte action, String gameId, String keyword, List<String> tags, String page, String headerName, String version, int type, int position) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("game_id", gameId);
        values.put("keyword", keyword);
        values.put("tags", tags == null ? "" : TextUtils.join(",", tags));
        values.put("page", page);
        values.put("header_name", headerName);
        values.put("version", version);
        values.put("type", type);
        values.put("position", position);
        SdkConfig.reportData("gamemoneysdk_game_list", values, false);
    }

    public static class LaunchReportInfo {
        public String page;
        public String headerName;
        public String version;
        public int type;
        public int position;

        public LaunchReportInfo(String page, String headerName, String version, int type, int position) {
            this.page = page;
            this.headerName = headerName;
            this.version = version;
            this.type = type;
            this.position = position;
        }
    }
}
