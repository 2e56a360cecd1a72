/*
 * Applies the app's threading: subscription and unsubscription run on the IO pool, and results
 * arrive on the Android main thread.
 */
package com.elnorio.httpbase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {
    fun <T> observe(observable: Observable<T>): Observable<T> {
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each BaseResponse first passes through ResponseErrorFunc, then any error is remapped by
     * HttpResponseFunc. Because observeOn comes last, both data and onError reach subscribers on
     * the main thread.
     */
    fun <T> observeBase(observable: Observable<BaseResponse<T>>): Observable<BaseResponse<T>> {
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .flatMap(ResponseErrorFunc<T>())
            .onErrorResumeNext(HttpResponseFunc<BaseResponse<T>>()) //onErrorResumeNext  当产生错误时使用一个新的数据源继续发送数据
            .observeOn(AndroidSchedulers.mainThread())
    }
}
