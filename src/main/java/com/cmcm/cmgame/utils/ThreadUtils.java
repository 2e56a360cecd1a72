package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
