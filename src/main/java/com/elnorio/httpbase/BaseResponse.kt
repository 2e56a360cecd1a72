/*
 * Generic response envelope. isSucceed treats a missing success flag as failure.
 */
package com.elnorio.httpbase

class BaseResponse<T> {
    var errorCode: String = ""
    var errorMsg: String = ""

    var success: Boolean? = null
    fun isSucceed(): Boolean {
        return success ?: false
    }
    var result: T? = null
    var timeOut: Boolean = false
    var resultCode: String=""

}
