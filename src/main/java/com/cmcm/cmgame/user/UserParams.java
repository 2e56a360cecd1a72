package com.cmcm.cmgame.user;

import android.os.Build;

import com.cmcm.cmgame.utils.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParams {

    public static class CommonParams {

        public JSONObject build() throws JSONException {
            JSONObject common = new JSONObject();
            common.put("app_id", SdkConfig.getAppId());
            common.put("os", "android");
            common.put("os_ver", Build.VERSION.SDK_INT);
            common.put("model", Build.MODEL);
            return common;
        }
    }
}
