/*
 * Wraps the HardCoderJNI library to request and release CPU, IO and GPU boosts for the calling
 * thread. init connects on an io-scheduler thread and then runs a permission check. The result
 * callback of that check does nothing, and errors from the subscription are ignored.
 * startPerformance stores the returned id in hcId, and stopPerformance uses that id by default, so
 * a stop with no argument ends the latest start. Both methods skip the library call when
 * isCheckEnv is false.
 */
@file:JvmName("HardCoderServiceKt")

package com.elnorio.shouyoujiasuqi.utils.hardcoder

import android.os.Process

import com.tencent.mm.hardcoder.HardCoderCallback
import com.tencent.mm.hardcoder.HardCoderJNI

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * 硬件加速
 *
 */

private const val TAG = "HotFace_HardCoderService"

/**
 * 硬件加速超时时间
 */
const val HC_TIMEOUT_MILLIS = 15000

private const val HC_APP_SCENE_DEFAULT = 101

private const val HC_ACTION_DEFAULT = 1L

private const val HC_TAG = "HC->"

object HardCoderService {
    /**
     * Stays 0 until startPerformance gets past the environment check. Each later start overwrites
     * it, so only the most recent id is kept.
     */
    private var hcId = 0

    fun init() {
        Flowable.just("")
            .subscribeOn(Schedulers.io())
            .subscribe({
                HardCoderJNI.initHardCoder(HardCoderJNI.readServerAddr(), 0,
                    ".hardcoder.client.sock", null, object : HardCoderCallback.ConnectStatusCallback {
                        override fun onConnectStatus(isConnect: Boolean) {
                            // Runs whether isConnect is true or false. The callback below receives
                            // the result but ignores every value passed to it.
                            HardCoderJNI.checkPermission(
                                arrayOf("OPPO"),
                                arrayOf("K6dLGcYfPdHbdbnOwbXe7tXc3sySDV0IZoJ4u7CSB7yPpSJ2xb2lrHbHyIwrzNhuc88kuehvYMQhVsx6X8nOks0lfvTyNoOOYpX/3UinFnbSPvlXOt9U+v3sXhJPqbU7zR6fjghJhfZYxSs+lOMgg1qwv0A0duXMEJWCzU+tnZ4="),
                                object : HardCoderCallback.FuncRetCallback {
                                    override fun onFuncRet(
                                        type: Int,
                                        value: Long,
                                        useTime: Int,
                                        flag: Int,
                                        netType: Int,
                                        buffer: ByteArray?
                                    ) {
                                    }
                                })
                        }
                    })
            }, {
                // 初始化失败时忽略
            })

    }

    /**
     * 启动硬件加速，默认 15s 超时
     *
     * @return 本次加速的 id，环境不可用时为 0
     */
    fun startPerformance(
        cpuLevel: CpuLevel = CpuLevel.LEVEL_1,
        ioLevel: IoLevel = IoLevel.LEVEL_1,
        gpuLevel: GpuLevel = GpuLevel.LEVEL_1,
        timeoutMillis: Int = HC_TIMEOUT_MILLIS,
    ): Int {
        // When the environment check fails, 0 is returned and hcId keeps its previous value.
        if (!HardCoderJNI.isCheckEnv()) {
            return 0
        }
        // Process.myTid() is passed twice, once in the thread array and once as a later argument,
        // together with scene 101 and action 1.
        hcId =
            HardCoderJNI.startPerformance(
                0,
                cpuLevel.value,
                ioLevel.value,
                gpuLevel.value,
                intArrayOf(Process.myTid()),
                timeoutMillis,
                HC_APP_SCENE_DEFAULT,
                HC_ACTION_DEFAULT,
                Process.myTid(),
                HC_TAG
            )
        return hcId
    }

    /**
     * The default value is read at call time, so it is the hcId left by the last start. Passing an
     * earlier id stops that boost instead.
     */
    fun stopPerformance(hashCode: Int = hcId) {
        if (!HardCoderJNI.isCheckEnv()) {
            return
        }
        HardCoderJNI.stopPerformance(hashCode)
    }
}
