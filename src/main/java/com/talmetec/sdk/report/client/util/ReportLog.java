package com.talmetec.sdk.report.client.util;

import android.util.Log;

public class ReportLog {
    private static final String TAG = "ReportSdk";
    public static boolean debugEnabled = false;

    public static void info(String msg) {
        if (debugEnabled) Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        if (debugEnabled) Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "", e);
    }
}
