/*
 * Opens the phone login screen from URIs with a non-empty from parameter, but only while SdkConfig
 * reports login as enabled; handle turns from into an int before launching.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.scheme.UriHandler;
import com.cmcm.cmgame.utils.SdkConfig;

public class LoginUriHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        String from = uri.getQueryParameter("from");
        int fromInt = parseIntOrZero(from);
        PhoneLoginActivity.launch(context, fromInt);
    }

    /**
     * Returns the parsed value, or 0 for null or non-numeric input, so "7" gives 7 and "x" gives
     * 0.
     */
    private int parseIntOrZero(String val) {
        if (val != null) {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                // ignore
            }
        }
        return 0;
    }

    @Override
    public boolean accepts(Uri uri) {
        if (!SdkConfig.isLoginEnabled()) {
            return false;
        }
        String from = uri.getQueryParameter("from");
        if (!TextUtils.isEmpty(from)) {
            return true;
        }
        return false;
    }
}
