/*
 * Static holder for an application Context, an app id and a channel, plus two checks of network
 * state through ConnectivityManager. The context and the app id keep the first value set, while
 * the channel is overwritten on each set.
 */
package com.cmcm.cmgame.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 保存应用上下文、appId、渠道，并提供网络状态判断
 */
public class NetworkUtils {

    private static Context appContext;

    /**
     * Starts empty so that the first setAppId is accepted.
     */
    private static String appId = "";

    private static String channel;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        NetworkUtils.channel = channel;
    }

    public static void initContext(Context ctx) {
        if (appContext == null) {
            // Later calls are ignored, so the first non-null context stays.
            appContext = ctx;
        }
    }

    public static void initWith(String appId, String channel) {
        setAppId(appId);
        setChannel(channel);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setAppId(String appId) {
        // Only replaces an empty or null current id: setAppId("a") then setAppId("b") leaves "a",
        // but setting null or "" first lets the next call through.
        if (TextUtils.isEmpty(NetworkUtils.appId)) {
            NetworkUtils.appId = appId;
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                // Any active network that reports itself available counts, whatever its type; a
                // null context or any exception gives false.
                if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()) {
                    isAvailable = true;
                }
            }
        } catch (Exception e) {
            isAvailable = false;
        }
        return isAvailable;

    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            NetworkInfo info = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info == null) {
                return false;
            }
            // Only CONNECTED counts; a Wi-Fi network that is still connecting gives false.
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
