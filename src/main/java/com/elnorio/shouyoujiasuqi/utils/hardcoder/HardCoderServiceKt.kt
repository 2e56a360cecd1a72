@file:JvmName("HardCoderServiceKt")

package com.elnorio.shouyoujiasuqi.utils.hardcoder

/**
 * 硬件加速
 *
 */

private const val TAG = "HotFace_HardCoderService"

/**
 * 硬件加速超时时间
 */
const val HC_TIMEOUT_MILLIS = 15000

private const val HC_APP_SCENE_DEFAULT = 101

private const val HC_ACTION_DEFAULT = 1L

private const val HC_TAG = "HC->"
