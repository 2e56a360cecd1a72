/*
 * Base for all ad wrappers: ties each ad to its activity's lifecycle and routes destroy, pause and
 * resume events to overridable hooks.
 */
package com.welveto.adsdk

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class BaseAd constructor(activity: FragmentActivity) {
    var isLoad = false
    abstract fun loadAd()
    fun isShowGdt():Boolean {
        return AdManager.isShowGdt()
    }

    /**
     * Runs loadAd at most once per instance. The flag is set before the call, so a failed loadAd
     * is not retried here.
     */
    fun checkLoadAd() {
        if (!isLoad) {
            isLoad = true
            loadAd()
        }
    }

    init {
        // Registering the observer in init gives every subclass the hooks without extra wiring;
        // all other lifecycle events are ignored.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        onDestroy()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        onPause()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        onResume()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    open fun onDestroy() {}

    open fun onPause() {
    }

    open fun onResume() {
    }


}
