/*
 * Sets up the app process: light setup always runs in onCreate, while the SDKs, managers and
 * activity tracking start only after the stored privacy consent flag is true. checkInit does that
 * gated setup and is public, so it can run again once consent is saved. Once running, activity
 * events drive a background timer: a full background stop records END_TIME, and a later start more
 * than 30 s afterwards reopens the splash screen.
 */
package com.elnorio.shouyoujiasuqi

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.multidex.MultiDex
import com.welveto.adsdk.AdManager
import com.welveto.easy.EasyHelper
import com.blankj.utilcode.util.Utils
import com.elnorio.shouyoujiasuqi.manager.GameAppManager
import com.elnorio.shouyoujiasuqi.manager.LoginManager
import com.elnorio.shouyoujiasuqi.ui.SplashActivity
import com.elnorio.shouyoujiasuqi.utils.hardcoder.HardCoderService
import com.elnorio.uikit.utils.AtyEventInfo
import com.elnorio.uikit.utils.AtyEventManager
import com.elnorio.uikit.utils.PreferenceUtils

class MainApplican: Application() {
    /**
     * Wall-clock millis of the last full move to background; 0 means nothing is pending, which the
     * START check relies on.
     */
    var END_TIME: Long = 0

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        PreferenceUtils.init(this)
        // Set before checkInit because the START handler builds its Intent from instance.
        instance = this
        // Runs even without consent, unlike EasyHelper.init in checkInit.
        EasyHelper.preInit(this)
        checkInit()
    }

    fun checkInit() {
        if (isAgreePrivacy()) {
            Utils.init(this)
            EasyHelper.init(this)
            AtyEventManager.init(this)
            LoginManager.instance.initData()
            GameAppManager.instance.initData(this)
            AdManager.initAd(this)
            AtyEventManager.getInstance().atyEventInfoObservable()
                .subscribe(io.reactivex.functions.Consumer { t ->
                    if (t.geteAtyEvent() == AtyEventInfo.EAtyEvent.STOP) { // 如果app全部退到后台
                        if (t.isBackGround()) {
                            Log.e("Application", "app into background 后台");
                            END_TIME = System.currentTimeMillis();
                        }
                    }
                    if (t.geteAtyEvent() == AtyEventInfo.EAtyEvent.START) {
                        Log.e("Application", "app into background time = $END_TIME")
                        // Worked case: background at 100000, start at 131000 gives 31000 > 30000,
                        // so the splash opens; a start at exactly 130000 does not.
                        if (END_TIME != 0L && System.currentTimeMillis() - END_TIME > 30000) {//后台超过30s 重新打开启动页
                            val intent = Intent(instance, SplashActivity::class.java)
                            intent.putExtra(SplashActivity.IS_TOMAIN, false)
                            // Launched from the last tracked activity, not from the application
                            // context.
                            AtyEventManager.getInstance().lastActivity.startActivity(intent)
                            // Reset so later starts do nothing until the next background stop.
                            END_TIME = 0L
                        }
                    }
                }, io.reactivex.functions.Consumer { t ->
                })
            HardCoderService.init()
        }
    }

    /**
     * Scans running processes for one whose pid matches this process and returns its name; returns
     * null for a null context or no match.
     */
    private fun getProcessName(cxt: Context?): String? {
        if (cxt == null) return null
        val am: ActivityManager = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (procInfo in am.runningAppProcesses) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName
            }
        }
        return null
    }

    fun config(context: Context){
    }

    companion object {
        lateinit var instance: MainApplican

        /**
         * Defaults to false, so a fresh install skips the gated setup.
         */
        fun isAgreePrivacy() = PreferenceUtils.getGlobal("show_user_app_tips", false)
        fun setAgreePrivacy(value: Boolean) {
            PreferenceUtils.saveGlobal("show_user_app_tips", value)
        }

    }
}
