package com.elnorio.httpbase

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

object ExceptionHandle {
    fun <T> unifiedError(throwable: Throwable): Throwable {
        return when (throwable) {
            is ApiException -> throwable
            is HttpException -> ApiException(throwable.code().toString(), "网络错误")
            is JsonParseException -> ApiException("-1", "解析错误")
            is IOException -> ApiException("-1", "网络连接失败，请检查网络")
            else -> ApiException("-1", throwable.message)
        }
    }
}
