package com.elnorio.thirdsdk.ali

import android.app.Activity
import com.alipay.sdk.app.PayTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 支付宝支付
 */
class AliManager private constructor() {

    fun pay(orderInfo: String, activity: Activity): Observable<PayResult> {
        return Observable.fromCallable { PayResult(PayTask(activity).payV2(orderInfo, true)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        private val manager = AliManager()
        fun getInstance() = manager
    }
}
