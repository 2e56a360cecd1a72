package com.cmcm.cmgame.utils;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
