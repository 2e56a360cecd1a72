/*
 * Static entry point and settings for reporting. init wires EventSerializer and the SessionTracker
 * context, prepares Prefs, registers broadcast receivers and registers an ActivityTracker.
 * reportData turns calls into CacheRecords and submits them to the tracker's queue. The other
 * static fields are read through getters, for example isReportEnabled in the tracker's
 * service-active path. setDatFileInputStream only takes effect if it runs before the first record
 * is consumed.
 */
package com.talmetec.sdk.report.client;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.talmetec.sdk.data.report.core.EventSerializer;
import com.talmetec.sdk.data.report.core.ActivityTracker;
import com.talmetec.sdk.data.report.core.SessionTracker;
import com.talmetec.sdk.report.core.model.CacheRecord;
import com.talmetec.sdk.report.core.model.DeviceInfo;
import com.talmetec.sdk.report.core.model.NetworkType;
import com.talmetec.sdk.report.core.model.StorageMode;
import com.talmetec.sdk.report.client.util.ReportLog;
import com.talmetec.sdk.report.client.util.Prefs;
import com.talmetec.sdk.report.client.util.ReportUtil;

import java.io.InputStream;

public class SdkConfig {
    private static String sdkVersion = "3.0.4";
    /**
     * Read from the "report.host" system property with trailing slashes removed; values passed to
     * setServerUrl are stored as given.
     */
    private static String serverUrl = System.getProperty("report.host", "https://report.example").replaceAll("/+$", "");
    private static boolean activityTracking = false;

    private static String onResumeAction = "sdk_onResume";
    private static String onPauseAction = "sdk_onPause";

    private static int retryCount = 7;
    private static int expireDays = 30;

    private static NetworkType reportMode = NetworkType.All;
    private static boolean reportEnabled = true;

    private static DeviceInfo listener;
    private static boolean datLoaded = false;

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setDebugMode(boolean enable) {
        ReportLog.debugEnabled = enable;
    }

    /**
     * Adds to the serializer's common values; null is ignored. After init these are the very
     * ContentValues passed to init.
     */
    public static void addExtraValues(ContentValues extraValues) {
        if (extraValues == null) {
            return;
        }
        EventSerializer.getInstance().commonValues.putAll(extraValues);
    }

    /**
     * A null listener turns reporting off instead of being stored.
     */
    public static void init(Application application, String eventKey, ContentValues commonValues, int appId, DeviceInfo listener) {
        if (listener == null) {
            reportEnabled = false;
        } else {
            SdkConfig.listener = listener;
        }
        EventSerializer serializer = EventSerializer.getInstance();
        serializer.eventKey = eventKey;
        // The caller's map object is stored as is, so later changes to it show in serialized
        // events.
        serializer.commonValues = commonValues;
        serializer.appId = appId;
        serializer.initialized = true;
        SessionTracker instance = SessionTracker.getInstance();
        instance.context = application.getBaseContext();
        Prefs.init(application.getBaseContext());
        // The handler and both receiver registrations happen only once per tracker, and only when
        // batching is enabled. The same receiver is registered for connectivity and locale
        // changes.
        if (instance.context != null && instance.handler == null && instance.batchEnabled) {
            instance.handler = new Handler(instance.context.getMainLooper());
            try {
                ReportLog.info("initAutoPoster");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                instance.context.registerReceiver(instance.networkReceiver, intentFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
                instance.context.registerReceiver(instance.networkReceiver, localeFilter);
            } catch (Exception e) {
                ReportLog.logException(e);
            }
        }
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * CLOSED drops the call before anything is queued. urgent selects version 4 (upload when
     * possible); otherwise version 1 (stored for batch flushing).
     */
    public static void reportData(String tableName, ContentValues contentValues, boolean urgent) {
        SessionTracker instance = SessionTracker.getInstance();
        if (instance.storageMode == StorageMode.CLOSED) {
            ReportLog.info("上报被关闭");
        } else {
            ReportLog.info("上报数据：tableName:" + tableName);
            CacheRecord cacheRecord = new CacheRecord();
            if (urgent) {
                cacheRecord.version = 4;
            } else {
                cacheRecord.version = 1;
            }
            cacheRecord.values = contentValues;
            cacheRecord.key = tableName;
            instance.submit(cacheRecord);
        }
    }

    @Deprecated
    public static void reportSerializedData(String tableName, String jsonData, boolean urgent) {
        // Parses the JSON text into ContentValues and then takes the same path as reportData.
        reportData(tableName, ReportUtil.parseContentValues(jsonData), urgent);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        SdkConfig.serverUrl = serverUrl;
    }

    public static NetworkType getReportMode() {
        return reportMode;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int getExpireDays() {
        return expireDays;
    }

    public static StorageMode getReportState() {
        return SessionTracker.getInstance().storageMode;
    }

    /**
     * Read when the tracker consumes a service-active record; turning it off skips those records.
     */
    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static DeviceInfo getListener() {
        return listener;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static boolean isDatLoaded() {
        return datLoaded;
    }

    /**
     * The tracker reads this stream only while its entries are not loaded, then closes it.
     */
    public static void setDatFileInputStream(InputStream datStream) {
        ReportLog.info("setDatFileInputStream被调用");
        SessionTracker.getInstance().datStream = datStream;
    }

    public static boolean isActivityTracking() {
        return activityTracking;
    }

    public static void setActivityTracking(boolean enable) {
        activityTracking = enable;
    }
}
