package com.elnorio.thirdsdk

import android.content.Context

/**
 * 第三方 SDK 初始化：preInit 在隐私同意前，init 在同意后
 */
object ThirdSdkHelper {
    fun preInit(context: Context) {
    }

    fun init(context: Context) {
    }
}
