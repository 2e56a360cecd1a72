/*
 * Four disk read/write boost levels, and HardCoderService forwards their integer value when it
 * starts a boost.
 */
package com.elnorio.shouyoujiasuqi.utils.hardcoder

/**
 * 硬盘读写
 */
enum class IoLevel(val value: Int) {
    LEVEL_0(0),

    LEVEL_1(1),

    LEVEL_2(2),

    LEVEL_3(3),
}
