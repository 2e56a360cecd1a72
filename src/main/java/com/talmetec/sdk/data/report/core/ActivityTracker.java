/*
 * Tracks activity resume and pause to keep a shared session id and to record how long each
 * activity stayed resumed. Both time stamps and the session id live on the SessionTracker
 * singleton, so they are shared by all activities. Each pause queues a page-duration record, when
 * reporting is enabled, and then asks the tracker to flush its cached data.
 */
package com.talmetec.sdk.data.report.core;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.talmetec.sdk.report.client.SdkConfig;
import com.talmetec.sdk.report.core.model.CacheRecord;
import com.talmetec.sdk.report.client.util.ReportLog;
import com.talmetec.sdk.report.client.util.ReportUtil;

/**
 * description: 页面声明周期监听类.用于单独发送页面时长事件<br>
 **/
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private long pausedAt;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ReportLog.info(" onActivityResumed name:" + activity.getLocalClassName());
        SessionTracker sessionTracker = SessionTracker.getInstance();
        ReportLog.info("======== onResume name:" + activity.getLocalClassName());
        sessionTracker.resumeTime = System.currentTimeMillis();
        // The gap is measured from the last pause of any activity. A pause at 100000 and a resume
        // at 131000 give 31000, which is over the limit and starts a new session. A gap of exactly
        // 30000 keeps the old session.
        if ((sessionTracker.resumeTime - sessionTracker.pauseTime) > 30000L) {
            sessionTracker.sessionId = ReportUtil.generateSessionId();
            ReportLog.info("setSessionid:" + sessionTracker.sessionId);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ReportLog.info(" onActivityPaused name:" + activity.getLocalClassName());
        this.pausedAt = System.currentTimeMillis();
        SessionTracker tracker = SessionTracker.getInstance();
        String activityName = activity.getLocalClassName();
        ReportLog.info("======== onPause name:" + activityName);
        tracker.pauseTime = System.currentTimeMillis();
        //	 开启上报
        if (SdkConfig.isReportEnabled()) {
            //	记录页面时长数据
            ContentValues values = new ContentValues();
            // The key "86" and these three column names must match case 86 of
            // EventSerializer.serializeEvent, which reads the values back by these names.
            values.put("resume_time", tracker.resumeTime);
            values.put("pause_time", tracker.pauseTime);
            values.put("activity_name", activityName);
            CacheRecord record = new CacheRecord();
            record.version = 7;
            record.values = values;
            record.key = "86";
            SessionTracker.getInstance().submit(record);
        }
        ReportLog.info("onPause 事件尝试检查缓存数据:" + activityName);
        // This runs whether or not reporting is enabled, so cached data is checked on every pause.
        tracker.reportCacheData(new NoOpCompleteCallback(tracker));
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
