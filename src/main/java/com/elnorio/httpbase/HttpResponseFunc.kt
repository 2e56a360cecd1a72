/*
 * Replaces any upstream error with the error that ExceptionHandle.unifiedError builds from it,
 * emitted as a new error stream.
 */
package com.elnorio.httpbase

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 异常处理
 */
class HttpResponseFunc<T> : Function<Throwable, Observable<T>> {
    override fun apply(throwable: Throwable): Observable<T> {
        return Observable.error(ExceptionHandle.unifiedError<Any>(throwable))
    }
}
