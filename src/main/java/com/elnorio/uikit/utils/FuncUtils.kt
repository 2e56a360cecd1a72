package com.elnorio.uikit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object FuncUtils {
    /**
     * 打开应用市场评分
     */
    fun toMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showToast(context, "未安装应用市场")
        }
    }

    /**
     * 是否是手机号
     */
    fun isMobile(mobile: String): Boolean {
        return Regex("^1[3-9]\\d{9}$").matches(mobile)
    }
}
