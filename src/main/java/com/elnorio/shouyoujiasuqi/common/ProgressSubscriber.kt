/*
 * Observer that pairs a request with a loading dialog and optional listener callbacks. The dialog
 * is shown in onSubscribe and dismissed in whichever of onError or onComplete ends the stream.
 * Values go straight to the listener. Errors are wrapped in an ErrHolder whose message is shown
 * before the listener receives the same holder.
 */
package com.elnorio.shouyoujiasuqi.common

import android.content.Context
import com.elnorio.uikit.dialog.LoadingDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 包含弹窗的订阅者
 */
class ProgressSubscriber<T>(
    var context: Context,
    var listener: SubListener<T>? = null,
    var showDialog: Boolean = true
) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        if(showDialog){
            LoadingDialog.showLoading(context)
        }
    }

    override fun onError(e: Throwable) {
        val errHolder = getErrHolder(e)
        if (showDialog) {
            LoadingDialog.dismissDialog()
        }
        // Runs even with no listener, so ErrHolder's code handling happens for every failed
        // request.
        errHolder.showErrMsg(context)
        if (listener != null) {
            listener!!.onError(errHolder)
        }
    }

    override fun onComplete() {
        if (showDialog) {
            LoadingDialog.dismissDialog()
        }
        if (listener != null) {
            listener!!.onCompleted()
        }
    }

    override fun onNext(t: T) {
        if (listener != null) {
            listener!!.onNext(t)
        }
    }

    /**
     * 初始化异常处理类
     */
    fun getErrHolder(e: Throwable): ErrHolder {
        return ErrHolder(e)
    }

}
