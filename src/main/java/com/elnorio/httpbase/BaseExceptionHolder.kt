/*
 * Turns any Throwable into an ApiException and shows its message as a toast. Errors that are not
 * already an ApiException get code "-1" and keep the original message.
 */
package com.elnorio.httpbase

import android.content.Context

open class BaseExceptionHolder(throwable: Throwable) {
    var apiException: ApiException? = null

    init {
        if (throwable is ApiException) {
            apiException = throwable
        } else {
            apiException = ApiException("-1", throwable.message)
        }
    }

    /**
     * The context is unused. A null message gives an empty string, which ToastUtil then skips.
     */
    open fun getErrMsg(context: Context) : String{
        return apiException?.let {
            return apiException?.message.orEmpty()
        } ?: ""
    }

    open fun showErrMsg(context: Context) {
        ToastUtil.shortToast(getErrMsg(context))
    }

}
