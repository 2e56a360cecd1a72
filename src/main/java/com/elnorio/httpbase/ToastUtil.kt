/*
 * Shows centered short or long toasts through ToastUtils. It posts to the UI thread, so callers
 * may be on any thread. Every overload funnels into showToast.
 */
package com.elnorio.httpbase

import android.text.SpannableString
import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils

object ToastUtil {
    @JvmStatic
    fun shortToast(message: CharSequence) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    /**
     * SpannableString is a CharSequence, so these overloads share the same empty check and display
     * path, keeping the spans.
     */
    @JvmStatic
    fun shortToast(message: SpannableString) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun longToast(message: CharSequence) {
        showToast(message, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun longToast(message: SpannableString) {
        showToast(message, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // 若内容为空则不弹出Toast
        if (message.isEmpty() || message.isBlank()) return

        ThreadUtils.runOnUiThread{
            // Only LENGTH_LONG picks a long toast. Any other duration value, such as 5, shows a
            // short one.
            ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).setDurationIsLong(duration == Toast.LENGTH_LONG).show(message)
        }
    }
}
