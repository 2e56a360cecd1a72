package com.talmetec.sdk.report.client;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.talmetec.sdk.data.report.core.SessionTracker;
import com.talmetec.sdk.report.client.util.ReportStore;
import com.talmetec.sdk.report.core.model.DeviceInfo;
import com.talmetec.sdk.report.core.net.Uploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import localserver.LocalServer;
import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportPipelineTest {
    static LocalServer server;
    Application app;

    /** The report SDK started on a fresh tracker, as the game box's init starts it. */
    public static Application start() throws Exception {
        server = Phone.server();
        server.reportsDown = false;
        Field instance = SessionTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.init(app, "gamemoneysdk_public", new ContentValues(), 7, new DeviceInfo(app));
        return app;
    }

    /** The report of this table whose field has this value, once it arrived at the server (null after 10 s). */
    public static JsonObject arrived(String table, String field, String value) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (JsonObject r : server.reports()) {
                if (table.equals(r.get("table").getAsString()) && value.equals(r.getAsJsonObject("fields").get(field).getAsString())) return r;
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        app = start();
    }

    private ContentValues adError(String tag) {
        ContentValues v = new ContentValues();
        v.put("tag", tag);
        v.put("code", -3);
        v.put("msg", "超时");
        return v;
    }

    private File[] cached(String kind) throws InterruptedException {
        for (int i = 0; i < 100 && ReportStore.getFile(app, kind).listFiles().length == 0; i++) Thread.sleep(100);
        return ReportStore.getFile(app, kind).listFiles();
    }

    private void networkChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    }

    @Test
    public void eventAndPageDurationArriveParsed() throws Exception {
        SdkConfig.reportData("gamemoneysdk_ad_error", adError("event"), true);
        JsonObject r = arrived("gamemoneysdk_ad_error", "tag", "event");
        assertNotNull(r);
        assertEquals("c/v2/", r.get("path").getAsString());
        assertEquals(7, r.get("appId").getAsInt());
        assertEquals(-3, r.getAsJsonObject("fields").get("code").getAsInt());
        assertEquals("超时", r.getAsJsonObject("fields").get("msg").getAsString());
        assertEquals("gamemoneysdk_public", r.get("commonTable").getAsString());
        assertEquals(app.getPackageName(), r.getAsJsonObject("common").get("_package").getAsString());
        assertEquals(SessionTracker.getInstance().sessionId, r.getAsJsonObject("common").get("_sessionid").getAsString());

        Robolectric.buildActivity(Activity.class).setup().pause();
        JsonObject page = arrived("86", "activity_name", "android.app.Activity");
        assertNotNull(page);
        assertTrue(page.getAsJsonObject("fields").get("pause_time").getAsLong() >= page.getAsJsonObject("fields").get("resume_time").getAsLong());
    }

    @Test
    public void batchWaitsInCacheUrgentGoesAtOnce() throws Exception {
        SdkConfig.reportData("gamemoneysdk_ad_error", adError("batch1"), false);
        assertEquals("bulk/v2/", arrived("gamemoneysdk_ad_error", "tag", "batch1").get("path").getAsString());
        SdkConfig.reportData("gamemoneysdk_ad_error", adError("batch2"), false);
        assertEquals(1, cached("batch").length);
        SdkConfig.reportData("gamemoneysdk_ad_error", adError("urgent"), true);
        assertEquals("c/v2/", arrived("gamemoneysdk_ad_error", "tag", "urgent").get("path").getAsString());
        assertEquals(1, ReportStore.getFile(app, "batch").listFiles().length);
    }

    @Test
    public void urgentReportKeptWhenNoServerAddressIsSet() throws Exception {
        String address = SdkConfig.getServerUrl();
        Field uploader = Uploader.class.getDeclaredField("instance");
        uploader.setAccessible(true);
        SdkConfig.setServerUrl("");
        uploader.set(null, null);
        try {
            SdkConfig.reportData("gamemoneysdk_ad_error", adError("noaddress"), true);
            assertEquals(1, cached("urgent").length);
        } finally {
            SdkConfig.setServerUrl(address);
            uploader.set(null, null);
        }
    }

    @Test
    public void cacheKeptOfflineAndSentWhenNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkConfig.reportData("gamemoneysdk_ad_error", adError("offline"), true);
        assertEquals(1, cached("urgent").length);

        shadowOf(cm).setActiveNetworkInfo(network);
        networkChanged();
        assertEquals("bulk/v2/", arrived("gamemoneysdk_ad_error", "tag", "offline").get("path").getAsString());
        for (int i = 0; i < 50 && ReportStore.getFile(app, "urgent").listFiles().length > 0; i++) Thread.sleep(100);
        assertEquals(0, ReportStore.getFile(app, "urgent").listFiles().length);
    }

    @Test
    public void failedUploadKeptAndRetried() throws Exception {
        server.reportsDown = true;
        SdkConfig.reportData("gamemoneysdk_ad_error", adError("retry"), false);
        File[] files = cached("batch");
        for (int i = 0; i < 100 && !files[0].getName().endsWith(".1"); i++, Thread.sleep(100)) files = cached("batch");
        assertTrue(files[0].getName().endsWith(".1"));

        server.reportsDown = false;
        networkChanged();
        assertEquals("bulk/v2/", arrived("gamemoneysdk_ad_error", "tag", "retry").get("path").getAsString());

        ReportStore.save(app, "batch", "t", new byte[]{1});
        for (int i = 0; i < 7; i++) ReportStore.markFailed(cached("batch")[0]);
        assertTrue(ReportStore.isExpired(cached("batch")[0], SdkConfig.getRetryCount(), SdkConfig.getExpireDays(), 1));
    }
}
