/*
 * Builds a horizontal shake as a tween animation and plays it on a view.
 */
package com.elnorio.uikit.utils.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

/**
 * @description：补间动画工具类
 */
object CommAnimationUtils {


    /**
     * 抖动动画
     * @param times     抖动次数
     */
    fun getShakeAnimation(times: Int = 3): Animation {
        val translateX = 10
        val translateAnimation = TranslateAnimation(0f, translateX.toFloat(), 0f, 0f)
        // CycleInterpolator maps progress to a sine over times cycles in -1..1, so the view swings
        // between -10 and 10 px within the 500 ms.
        translateAnimation.interpolator = CycleInterpolator(times.toFloat())
        translateAnimation.duration = 500
        return translateAnimation
    }

    fun startShakeAnimation(view: View) {
        view.startAnimation(getShakeAnimation())
    }
}
