/*
 * Requests one full-screen video for the POP_AD_POS_ID slot when constructed and shows it as soon
 * as it is cached. showPop shows the held ad against the activity and then clears the reference.
 * Each loaded ad is therefore shown at most once, and later calls do nothing until another load
 * stores a new ad.
 */
package com.welveto.adsdk.csj

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

 class CsjFullScreenVideoAd(context: FragmentActivity) : CsjBaseAd(context)  {

    private var mTTAd: TTFullScreenVideoAd? = null

    init {
        loadExpressAd()
    }

    private fun loadExpressAd() {
        val adSlot = AdSlot.Builder()
                .setCodeId(CSJPositionId.POP_AD_POS_ID)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .build()

        newTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                // Failures are only logged. Nothing is shown and no retry is scheduled.
                Log.i(TAG, " pop onError " + code + "  " + message)
            }

            override fun onFullScreenVideoCached() {
                // This overload relies on onFullScreenVideoAdLoad having stored mTTAd first. If it
                // has not, showPop only logs and clears.
                showPop()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                mTTAd = ad
            }

            override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                mTTAd = ttFullScreenVideoAd
                showPop()
            }
        })
    }


    override fun addAdView(view: View, width: Float, height: Float) {
        showPop()
    }

    fun showPop() {
        Log.d(TAG, " pop showPop")
        if (mTTAd != null) {
            mTTAd!!.showFullScreenVideoAd(context)
        }
        // The reference is cleared even when nothing was shown, so a repeated call is a no-op.
        mTTAd = null
    }
}
