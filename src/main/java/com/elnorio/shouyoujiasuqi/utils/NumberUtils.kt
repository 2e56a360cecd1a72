package com.elnorio.shouyoujiasuqi.utils

object NumberUtils {
    fun toNum(num: String): Long {
        return num.filter { it.isDigit() }.toLongOrNull() ?: 0L
    }
}
