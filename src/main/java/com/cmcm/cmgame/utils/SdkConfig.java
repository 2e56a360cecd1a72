package com.cmcm.cmgame.utils;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IImageLoader;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.membership.IVipOutsideCallback;

import java.io.File;

public class SdkConfig {

    private static Application appContext;
    private static String appId;
    private static String appHost;
    private static boolean loginEnabled;
    private static IImageLoader imageLoader;
    private static IGameAccountCallback gameAccountCallback;
    private static IVipOutsideCallback vipOutsideCallback;

    public static void init(Application application, CmGameAppInfo appInfo, IImageLoader loader) {
        appContext = application;
        appId = appInfo.getAppId();
        setAppHost(appInfo.getAppHost());
        loginEnabled = appInfo.isShowLogin();
        imageLoader = loader;
    }

    public static void setAppHost(String host) {
        appHost = host;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getBaseUrl() {
        return System.getProperty("cmgame.host", appHost);
    }

    public static boolean isTestEnv() {
        return false;
    }

    public static File getCacheRoot() {
        return appContext.getCacheDir();
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }

    public static long getUserId() {
        return com.cmcm.cmgame.user.GameAccountManager.getInstance().getUid();
    }

    public static boolean isLoginEnabled() {
        return loginEnabled;
    }

    public static boolean isShareEnabled() {
        return true;
    }

    public static boolean isBindEnabled() {
        return loginEnabled;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        gameAccountCallback = callback;
    }

    public static IGameAccountCallback getGameAccountCallback() {
        return gameAccountCallback;
    }

    public static void setVipOutsideCallback(IVipOutsideCallback callback) {
        vipOutsideCallback = callback;
    }

    public static IVipOutsideCallback getVipOutsideCallback() {
        return vipOutsideCallback;
    }
}
