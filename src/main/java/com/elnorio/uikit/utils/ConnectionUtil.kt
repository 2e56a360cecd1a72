package com.elnorio.uikit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * 网络状态
 */
class ConnectionUtil private constructor() {
    private lateinit var context: Context
    private val netRelay = PublishRelay.create<Boolean>()

    fun init(context: Context) {
        this.context = context.applicationContext
        this.context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                netRelay.accept(isNetAvailable)
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * 网络变化
     */
    fun observerNet(): Observable<Boolean> = netRelay

    fun isMobile(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }

    val simOperatorName: String
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperatorName ?: ""

    val isNetAvailable: Boolean
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.isConnected ?: false
        }

    companion object {
        private val instance = ConnectionUtil()
        fun get() = instance
    }
}
