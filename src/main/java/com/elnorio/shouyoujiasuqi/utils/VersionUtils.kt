/*
 * Stores the server version string in shared preferences and turns dotted version strings into
 * numbers, so the stored server version can be compared with the built-in local version 2.0.7.
 */
package com.elnorio.shouyoujiasuqi.utils

import com.blankj.utilcode.util.SPUtils

object VersionUtils {
    var srv_version: String = ""
        get() {
            val version=SPUtils.getInstance().getString("srv_version", "2.0.7")
            return if(version.isNullOrEmpty())"2.0.7" else version
        }
        set(value) {
            field = value
            SPUtils.getInstance().put("srv_version", value)
        }
    fun getVNum(num: String):Long{
        // Dots are removed before conversion, so "2.0.7" is passed on as "207".
        return NumberUtils.toNum(num.replace(".",""))
    }

    val srv_v: Long
        get() = getVNum(srv_version)
    val local_v: Long
        get() = getVNum("2.0.7")

}
