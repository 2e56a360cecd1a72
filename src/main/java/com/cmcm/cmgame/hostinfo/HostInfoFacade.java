/*
 * Static front that forwards every call to one HostInfoProvider set through setProvider. It covers
 * app and device identifiers, a user agent, and string or long values stored by key.
 */
package com.cmcm.cmgame.hostinfo;

/**
 * 获取主包app信息的统一类
 */
public class HostInfoFacade {
    /**
     * Null until setProvider runs; each forwarding method calls it without a check, so any call
     * before then throws NullPointerException, and a later setProvider replaces it for all
     * callers.
     */
    private static HostInfoProvider provider = null;

    public static void setProvider(HostInfoProvider provider) {
        HostInfoFacade.provider = provider;
    }

    public static String getAppId() {
        return provider.getAppId();
    }

    public static String getChannel() {
        return provider.getChannel();
    }

    public static String getUserId() {
        return provider.getUserId();
    }

    public static String getDeviceId() {
        return provider.getDeviceId();
    }

    public static String getAppKey() {
        return provider.getAppKey();
    }

    public static String getSdkVersion() {
        return provider.getSdkVersion();
    }

    public static String getUserAgent() {
        return provider.getUserAgent();
    }

    public static void putString(String key, String value){
        provider.putString(key, value);
    }

    public static String getString(String key, String defValue){
        return provider.getString(key, defValue);
    }

    public static void putLong(String key, Long value) {
        provider.putLong(key, value);
    }
}
