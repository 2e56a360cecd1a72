package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.report.ReportEvent;

import java.util.Calendar;

public class GameAdUtils {

    public static <T> T getConfigValue(String gameId, String key, T defValue, Class<T> type) {
        return defValue;
    }

    public static void onAdAction(String gameId, int exposeAction, int actionType, String sourceType) {
        new ReportEvent().setGameId(gameId).setEventType(exposeAction).setAction(actionType).setTemplateId(sourceType).report();
    }

    public static void onAdAction(String gameId, int exposeAction, int actionType) {
        onAdAction(gameId, exposeAction, actionType, "穿山甲");
    }

    public static boolean isToday(long millis) {
        Calendar day = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
