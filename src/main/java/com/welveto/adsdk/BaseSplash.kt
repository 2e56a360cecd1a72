/*
 * Base for splash screens that decides when to leave the splash activity. next() needs two calls
 * before goTo runs, so pause and resume events and ad callbacks can each hold back the exit. goTo
 * opens the home screen unless the IS_TOMAIN extra was false, then finishes the activity. onAdErr
 * enforces a minimum splash time measured from construction.
 */
package com.welveto.adsdk

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity

abstract class BaseSplash(activity: FragmentActivity) :BaseAd(activity) {
    open var activity: FragmentActivity = activity
    val handler: Handler
    protected var isTomain = true
    protected var canJump = false
    abstract override fun loadAd()
    protected val minSplashTimeWhenNoAD = 2000
    protected var fetchSplashADTime: Long = 0
    /**
     * The first call only sets canJump; a second call with no pause in between leaves. onPause
     * clears the flag again.
     */
    protected operator fun next() {
        if (canJump) {
            goTo()
        } else {
            canJump = true
        }
    }

    fun goTo() {
        if (isTomain) {
            AdUIHelper.launchMain(activity)
        }
        activity.finish()
    }

    override fun onDestroy() {}

    override fun onPause() {
        canJump = false
    }

    /**
     * Coming back with canJump already set leaves at once; otherwise resuming sets it ready for
     * the next call.
     */
    override fun onResume() {
        if (canJump) {
            next()
        }
        canJump = true
    }

    fun onAdErr() {
        val elapsedMills = System.currentTimeMillis() - fetchSplashADTime
        // Once the minimum time has passed, leave at once; otherwise wait the full minimum
        val delayMills = if (elapsedMills > minSplashTimeWhenNoAD) 0 else minSplashTimeWhenNoAD
        handler.postDelayed(object : Runnable {
            override fun run() {
                goTo()
            }
        }, delayMills.toLong())
    }

    companion object {
        val IS_TOMAIN = "IS_TOMAIN"
        const val SKIP_TEXT = "点击跳过 %d"
        val TAG = "BaseSplash"
    }

    init {
        this.activity = activity
        // The handler uses the main looper, so the delayed goTo runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
        fetchSplashADTime = System.currentTimeMillis()
        val intent = activity.intent
        if (intent != null) {
            isTomain = intent.getBooleanExtra(IS_TOMAIN, true)
        }
    }
}
