/*
 * Gathers device, app and locale values and flattens them into one ContentValues map with
 * underscore-prefixed keys, which is built on first request and then reused. Most getters delegate
 * to DeviceUtils, SdkConfig or the Context. cmid, mcc and os are constants, and channel and uid
 * return fields that this class never assigns. prepare() drops the cached map, so the next
 * getCommonFields call reads every value again.
 */
package com.talmetec.sdk.report.core.model;

import android.content.ContentValues;
import android.content.Context;

import com.talmetec.sdk.report.client.SdkConfig;
import com.talmetec.sdk.report.client.ConfigManager;
import com.talmetec.sdk.report.client.util.DeviceUtils;

import java.util.TimeZone;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * Used by the delegating getters for as long as this object lives.
     */
    private Context context;
    private String uid;
    private String channel;

    // Cache
    private ContentValues values;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 设备cmid，当前固定为空
     */
    public String getCmid() {
        return "";
    }

    /**
     * 设备xaid
     */
    public String getXaid() {
        return DeviceUtils.getXaid(context);
    }

    /**
     * 移动国家代码，当前固定为0
     */
    public short getMcc() {
        return 0;
    }

    /**
     * 移动网络代码
     */
    public short getMnc() {
        return DeviceUtils.getMnc(context);
    }

    /**
     * sdk版本
     */
    public String getVersionSdk() {
        return SdkConfig.getSdkVersion();
    }

    /**
     * app版本号
     */
    public int getVersionApp() {
        return DeviceUtils.getVersionCode(context);
    }

    /**
     * 上报渠道
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 系统语言
     */
    public String getLanguage() {
        return DeviceUtils.getLanguage(context);
    }

    /**
     * 设备品牌
     */
    public String getBrand() {
        return DeviceUtils.getBrand();
    }

    /**
     * 设备型号
     */
    public String getModel() {
        return DeviceUtils.getModel();
    }

    /**
     * 系统时区
     */
    public String getTimeZoneId() {
        // Read fresh from the JVM default time zone on each call, for example "Asia/Shanghai".
        return TimeZone.getDefault().getID();
    }

    /**
     * 包名称
     */
    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * 系统版本
     */
    public String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    /**
     * 系统类型，1为安卓
     */
    public byte getOs() {
        return 1;
    }

    /**
     * 接口等级
     */
    public short getApiLevel() {
        // Narrowed to short; Android API levels are small integers, so the cast keeps the value.
        return (short) DeviceUtils.getApiLevel();
    }

    /**
     * 上报uid
     */
    public String getUid() {
        return this.uid;
    }

    /**
     * 获取系统时间的时间戳（秒）
     */
    public int getTimestamp() {
        // Whole seconds: milliseconds divided by 1000, then cast to int, so 1635228530123 ms gives
        // 1635228530.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Clears the cache so that the next getCommonFields call rebuilds every entry; call it when
     * any underlying value may have changed.
     */
    public void prepare() {
        this.values = null;
    }

    // 申请一次，缓存并重复使用
    public ContentValues getCommonFields() {
        // Built only while null; after that every call returns the same mutable object, so a
        // caller's edits to it stay in the cache.
        if (values == null) {
            values = new ContentValues();
            values.put("_cmid", getCmid());
            values.put("_xaid", getXaid());
            // Each value goes through the put overload for its type: short for mcc, mnc and api
            // level, Integer for the app version, Byte for os.
            values.put("_mcc", getMcc());
            values.put("_mnc", getMnc());
            values.put("_version_sdk", getVersionSdk());
            values.put("_version_app", getVersionApp());
            values.put("_channel", getChannel());
            values.put("_language", getLanguage());
            values.put("_brand", getBrand());
            values.put("_model", getModel());
            values.put("_timezone", getTimeZoneId());
            values.put("_package", getPackageName());
            values.put("_osver", getOsVersion());
            values.put("_os", getOs());
            values.put("_api_level", getApiLevel());
            // A null channel or uid is stored as a null entry, not left out.
            values.put("_uid", getUid());
        }
        return values;
    }

    public String getConfigValue() {
        // Read on each call from the ConfigManager singleton's mValue and kept out of the cached
        // map.
        return ConfigManager.getInstance().mValue;
    }
}
