package com.talmetec.sdk.report.client.util;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class ReportUtil {

    public static String generateSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static ContentValues parseContentValues(String json) {
        ContentValues values = new ContentValues();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            ReportLog.logException(e);
        }
        return values;
    }
}
