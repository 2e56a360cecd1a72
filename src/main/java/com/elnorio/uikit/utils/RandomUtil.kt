package com.elnorio.uikit.utils

import java.util.Random

object RandomUtil {
    private val random = Random()

    /** [min, max] 之间的随机数 */
    fun getNum(min: Int, max: Int): Int {
        return min + random.nextInt(max - min + 1)
    }

    /** [0, max) 之间的随机数 */
    fun getNum(max: Int): Int {
        return random.nextInt(max)
    }

    /** [0, max) 之间保留两位小数的随机数 */
    fun getRoundNum(max: Int): Double {
        return Math.round(random.nextDouble() * max * 100) / 100.0
    }
}
