package com.elnorio.uikit.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object SystemInfoUtils {
    fun isInstalled(packageName: String, context: Context?): Boolean {
        context ?: return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun launchApp(context: Context?, packageName: String?) {
        context ?: return
        packageName ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            ToastUtil.showToast(context, "无法启动此游戏")
            return
        }
        context.startActivity(intent)
    }

    /**
     * 已安装的第三方应用
     */
    fun queryFilterAppInfo(context: Context): List<ApplicationInfo>? {
        val result = ArrayList<ApplicationInfo>()
        for (info in context.packageManager.getInstalledApplications(0)) {
            if (info.flags and ApplicationInfo.FLAG_SYSTEM == 0 && info.packageName != context.packageName) {
                result.add(info)
            }
        }
        return result
    }

    fun queryFilterAppInfoReturnMap(context: Context): Map<String, ApplicationInfo> {
        val map = HashMap<String, ApplicationInfo>()
        for (info in queryFilterAppInfo(context)!!) {
            map[info.packageName] = info
        }
        return map
    }
}
