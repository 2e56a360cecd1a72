/*
 * Places a unified banner ad into the supplied container and starts loading it as soon as the
 * object is built. getBanner removes and destroys any previous banner before it creates a new one
 * and adds it to the container at the screen's full width. At most one banner from this object is
 * in the container at a time. All listener callbacks are left empty.
 */
package com.welveto.adsdk.gdt

import android.app.Activity
import android.graphics.Point
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class GdtBannerAd(var context: Activity, var bannerContainer: ViewGroup) : UnifiedBannerADListener {

    var bv: UnifiedBannerView? = null

    init {
        getBanner().loadAD()
    }

    private fun getBanner(): UnifiedBannerView {
        if (bv != null) {
            bannerContainer.removeView(bv)
            bv!!.destroy()
        }
        bv = UnifiedBannerView(context, GdtPositionId.BANNER_POS_ID, this)
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams())
        return bv!!
    }

    private fun getUnifiedBannerLayoutParams(): FrameLayout.LayoutParams {
        val size = Point()
        context.windowManager.defaultDisplay.getSize(size)
        // The height is the width divided by 6.4, so a 1080 px wide screen gives round(168.75) =
        // 169 px.
        return FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f))
    }

    private fun doRefreshBanner() {
        getBanner().loadAD()
    }

    private fun doCloseBanner() {
        // This clears every child of the container, not just the banner.
        bannerContainer.removeAllViews()
        bv?.destroy()
        bv = null
    }

    override fun onNoAD(p0: AdError?) {
    }

    override fun onADReceive() {
    }

    override fun onADExposure() {
    }

    override fun onADClosed() {
    }

    override fun onADLeftApplication() {
    }

    override fun onADOpenOverlay() {
    }

    override fun onADCloseOverlay() {

    }

    override fun onADClicked() {
    }
}
