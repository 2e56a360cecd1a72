package com.elnorio.shouyoujiasuqi.utils

import android.content.Context
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.InetAddress

/**
 * 测量到指定主机的网络延时
 */
class NetPingManager(private val context: Context?, private val host: String, private val listener: IOnNetPingListener) {
    private var disposable: Disposable? = null

    fun getDelay() {
        disposable?.dispose()
        disposable = Observable.fromCallable {
            val address = InetAddress.getByName(host)
            val start = System.currentTimeMillis()
            if (!address.isReachable(TIMEOUT)) throw IllegalStateException("$host unreachable")
            System.currentTimeMillis() - start
        }.subscribeOn(Schedulers.io())
            .subscribe({ listener.onDelay(it) }, { listener.onError() })
    }

    fun release() {
        disposable?.dispose()
    }

    interface IOnNetPingListener {
        fun onDelay(delay: Long)
        fun onError()
    }

    companion object {
        private const val TIMEOUT = 3000
    }
}
