/*
 * Builds the ad tip image view that callers place inside a FrameLayout.
 */
package com.welveto.adsdk

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

object AdUtils {
    fun createPopToast(context: Context): ImageView {
        val image = ImageView(context)
        image.setImageResource(R.mipmap.ic_ad_tips)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The image sits centered at the bottom and is lifted 30 dp, converted to pixels for the
        // current screen.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        layoutParams.bottomMargin = QMUIDisplayHelper.dpToPx(30)
        image.layoutParams = layoutParams
        return image
    }
}
