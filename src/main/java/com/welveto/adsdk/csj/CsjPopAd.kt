/*
 * Requests one interaction (pop-up) ad for the POP_AD_POS_ID slot at construction and shows it
 * against the activity as soon as it loads. The loaded ad stays referenced, so showPop can show it
 * once more before dropping the reference.
 */
package com.welveto.adsdk.csj

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTInteractionAd

class CsjPopAd(context: FragmentActivity) : CsjBaseAd(context)  {

    private var mTTAd: TTInteractionAd? = null

    init {
        loadExpressAd()
    }

    private fun loadExpressAd() {
        val adSlot = AdSlot.Builder()
                .setCodeId(CSJPositionId.POP_AD_POS_ID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300f, 300f)
                .setImageAcceptedSize(640, 320)
                .build()

        newTTAdNative.loadInteractionAd(adSlot, object : TTAdNative.InteractionAdListener {
            override fun onError(code: Int, message: String) {
                // Load failures are only logged. Nothing is shown and no retry is scheduled.
                Log.i(TAG, " pop onError " + code + "  " + message)
            }

            override fun onInteractionAdLoad(ad: TTInteractionAd?) {
                if (ad == null) {
                    return
                }
                mTTAd = ad
                // The ad is shown immediately on load. mTTAd is kept, so one later showPop call
                // can show the same ad again.
                mTTAd?.showInteractionAd(context)

            }
        })
    }


    override fun addAdView(view: View, width: Float, height: Float) {
       showPop()
    }

    fun showPop() {
        Log.d(TAG, " pop showPop")
        if (mTTAd != null) {
            mTTAd!!.showInteractionAd(context)
        }
        // The reference is cleared whether or not an ad existed, so repeated calls do nothing.
        mTTAd = null
    }
}
