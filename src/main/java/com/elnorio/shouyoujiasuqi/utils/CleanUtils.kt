package com.elnorio.shouyoujiasuqi.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.File

/**
 * 清理：临时文件、缓存、后台进程
 */
class CleanUtils(private val context: Context?) {

    /** 删除临时文件 */
    fun startDeleteFile() {
        context ?: return
        deleteChildren(context.cacheDir)
    }

    /** 清理缓存 */
    fun startCleanCache() {
        context ?: return
        deleteChildren(context.externalCacheDir)
        deleteChildren(context.codeCacheDir)
    }

    /** 关闭后台应用 */
    fun startKillProcesses() {
        context ?: return
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in context.packageManager.getInstalledApplications(0)) {
            if (info.flags and ApplicationInfo.FLAG_SYSTEM == 0 && info.packageName != context.packageName) {
                am.killBackgroundProcesses(info.packageName)
            }
        }
    }

    private fun deleteChildren(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
