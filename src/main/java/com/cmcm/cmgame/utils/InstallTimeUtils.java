package com.cmcm.cmgame.utils;

import android.content.Context;

public class InstallTimeUtils {

    public static long getInstallTime() {
        Context context = SdkConfig.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }
}
