package com.elnorio.shouyoujiasuqi.common

interface SubListener<T> {
    fun onNext(t: T)

    fun onError(errHolder: ErrHolder) {}

    fun onCompleted() {}
}
