package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;

public class ClickRouter {

    public static void route(GameInfo game, ReportManager.LaunchReportInfo reportInfo) {
        openGame(game, reportInfo);
    }

    public static void openGame(GameInfo game, ReportManager.LaunchReportInfo reportInfo) {
        Context context = SdkConfig.getAppContext();
        Intent intent = new Intent();
        intent.setClassName(context, "com.cmcm.cmgame.activity.H5GameActivity");
        intent.putExtra("game_id", game.getGameId());
        intent.putExtra("launch_from", reportInfo != null ? reportInfo.page : "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
