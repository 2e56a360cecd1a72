package com.elnorio.uikit.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Activity 栈与前后台状态
 */
class AtyEventManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()
    private val startedActivities = HashSet<Activity>()
    private val eventRelay = PublishRelay.create<AtyEventInfo>()
    lateinit var lastActivity: Activity

    fun atyEventInfoObservable(): Observable<AtyEventInfo> = eventRelay

    fun finishAllActivity() {
        for (activity in ArrayList(activities)) {
            activity.finish()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        lastActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        lastActivity = activity
        val fromBackground = startedActivities.isEmpty()
        startedActivities.add(activity)
        eventRelay.accept(AtyEventInfo(activity, AtyEventInfo.EAtyEvent.START, fromBackground))
    }

    override fun onActivityResumed(activity: Activity) {
        lastActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (!startedActivities.remove(activity)) return
        eventRelay.accept(AtyEventInfo(activity, AtyEventInfo.EAtyEvent.STOP, startedActivities.isEmpty()))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private lateinit var instance: AtyEventManager

        fun init(application: Application) {
            instance = AtyEventManager()
            application.registerActivityLifecycleCallbacks(instance)
        }

        fun getInstance() = instance
    }
}
