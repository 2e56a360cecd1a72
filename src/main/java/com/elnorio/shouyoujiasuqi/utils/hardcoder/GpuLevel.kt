/*
 * Two GPU boost levels, and HardCoderService forwards their integer value when it starts a boost.
 */
package com.elnorio.shouyoujiasuqi.utils.hardcoder

/**
 * gpu性能
 */
enum class GpuLevel(val value: Int) {
    LEVEL_0(0),

    LEVEL_1(1),
}
