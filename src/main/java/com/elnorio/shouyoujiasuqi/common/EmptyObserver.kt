/*
 * Observer that ignores every event, including errors, for subscriptions whose results need no
 * handling.
 */
package com.elnorio.shouyoujiasuqi.common

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 *@Des 通用observer类
 **/
class EmptyObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
