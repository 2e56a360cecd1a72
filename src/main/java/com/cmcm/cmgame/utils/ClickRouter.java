package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;

public class ClickRouter {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    public static void openGame(GameInfo game, ReportManager.LaunchReportInfo reportInfo) {
        Context context = SdkConfig.getAppContext();
        Intent intent = new Intent();
        intent.setClassName(context, "com.cmcm.cmgame.activity.H5GameActivity");
        intent.putExtra("game_id", game.getGameId());
        intent.putExtra("launch_from", reportInfo != null ? reportInfo.page : "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
