package com.elnorio.httpbase

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 服务端返回失败时转为异常
 */
class ResponseErrorFunc<T> : Function<BaseResponse<T>, ObservableSource<BaseResponse<T>>> {
    override fun apply(response: BaseResponse<T>): ObservableSource<BaseResponse<T>> {
        return if (response.isSucceed()) {
            Observable.just(response)
        } else {
            Observable.error(ApiException(response.errorCode, response.errorMsg))
        }
    }
}
