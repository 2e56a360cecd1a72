package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.user.GameAccountManager;

public class SdkInitializer {

    public static void init() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GameAccountManager.getInstance().initAccount();
            }
        });
    }
}
