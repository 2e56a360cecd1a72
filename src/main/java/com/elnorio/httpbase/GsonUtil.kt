package com.elnorio.httpbase

import com.google.gson.Gson

object GsonUtil {
    val GSON: Gson = Gson()
}
