/*
 * Startup hooks. preInit touches only the third-party SDK helper, while init sets up that helper,
 * then HTTP, then the UI kit, in that order.
 */
package com.welveto.easy

import android.content.Context
import com.elnorio.thirdsdk.ThirdSdkHelper
import com.elnorio.uikit.UIKitHelper
import unnamed.HttpManager

object EasyHelper {
    fun init(context: Context) {
        ThirdSdkHelper.init(context)
        HttpManager.init(context)
        UIKitHelper.init(context)
    }

    fun preInit(context: Context) {
        ThirdSdkHelper.preInit(context)
    }
}
