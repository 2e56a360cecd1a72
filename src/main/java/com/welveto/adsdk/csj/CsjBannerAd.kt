/*
 * Loads one express banner into a caller-supplied container as soon as it is constructed. The
 * request goes through the base class's cached TTAdNative. A loaded ad gets a slide interval and
 * the base listeners, then render() runs. On render success the base calls addAdView, which
 * replaces the container's content with the ad view. A dislike clears the container and the base
 * schedules a reload that lands in onLoadNextAd, and onDestroy releases the held ad.
 */
package com.welveto.adsdk.csj

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class CsjBannerAd(context: FragmentActivity, var mExpressContainer: ViewGroup) : CsjBaseAd(context) {
    private var mTTAd: TTNativeExpressAd? = null

    init {
        loadBannerAd()
    }

    /**
     * The requested width is the screen width converted from px to dp and the height is fixed at
     * 75, so the ad is sized to span the screen.
     */
    private fun loadBannerAd() {
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
                .setCodeId(CSJPositionId.BANNER_POS_ID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(QMUIDisplayHelper.px2dp(context, QMUIDisplayHelper.getScreenWidth(context)).toFloat(), 75f)
                .build()
        //请求广告
        newTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            // On a load error the container is emptied, so an earlier banner does not stay on
            // screen after a failed reload.
            override fun onError(code: Int, message: String) {
                mExpressContainer.removeAllViews()
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads == null || ads.size == 0) {
                    return
                }
                // Only the first ad is used, matching the request for one ad.
                mTTAd = ads[0]
                // 30 * 1000 gives 30000 ms between carousel slides.
                mTTAd?.setSlideIntervalTime(30 * 1000)
                bindAdListener(mTTAd!!)
                mTTAd?.render()
            }
        })
    }

    override fun addAdView(view: View, width: Float, height: Float) {
        var size = Point()
        context.windowManager.defaultDisplay.getSize(size)
        // The width is the display width in pixels and the height wraps the ad view. Clearing the
        // container first means it holds only one ad at a time.
        var params = FrameLayout.LayoutParams(size.x, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        mExpressContainer.removeAllViews()
        mExpressContainer.addView(view, params)

    }

    override fun removeAll() {
        mExpressContainer.removeAllViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mTTAd != null) {
            mTTAd!!.destroy()
            mTTAd = null
        }
    }

    override fun onLoadNextAd() {
        loadBannerAd()
    }

}
