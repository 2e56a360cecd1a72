/*
 * Interface the host app implements to supply identifiers, channel, SDK version and user agent,
 * and to store keyed strings and longs.
 */
package com.cmcm.cmgame.hostinfo;

/**
 * 主包App信息提供接口
 */
public interface HostInfoProvider {

    String getAppId();

    String getChannel();

    String getUserId();

    String getDeviceId();

    String getAppKey();

    String getSdkVersion();

    String getUserAgent();

    void putString(String key, String value);
    String getString(String key, String defValue);

    void putLong(String key, Long value);

}
