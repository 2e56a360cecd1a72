package com.talmetec.sdk.report.client.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("report_sdk", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return prefs == null ? 0 : prefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        if (prefs != null) prefs.edit().putLong(key, value).apply();
    }
}
