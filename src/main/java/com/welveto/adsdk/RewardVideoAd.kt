/*
 * Reward video front that, unlike the other fronts, builds both the GDT and the CSJ loaders and
 * alternates between them on each showAD call. Either loader's load callback makes the optional
 * iv_ad button visible. Tapping the button toggles its selected state and shows an ad.
 */
package com.welveto.adsdk

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.csj.CsjRewardVideoAd
import com.welveto.adsdk.gdt.GdtRewardVideoAdLoad

class RewardVideoAd constructor(context: FragmentActivity, iv_ad: ImageView? = null) : BaseAd(context) {
    /**
     * Seeded with the creation time, so the parity of that time decides which network goes first.
     */
    var time: Long = System.currentTimeMillis()
    var gdtRewardVideoAdLoad: GdtRewardVideoAdLoad? = null
    var csjRewardVideoAd: CsjRewardVideoAd? = null
    override fun loadAd() {

    }

    var context: FragmentActivity
    var iv_ad: ImageView?
    init {
        this.context = context
        this.iv_ad = iv_ad
        // Both loaders are built whatever isShowGdt returns.
        gdtRewardVideoAdLoad = GdtRewardVideoAdLoad(this.context, object : AdLoadListener {
            override fun onADLoad() {
                if (this@RewardVideoAd.iv_ad != null) {
                    this@RewardVideoAd.iv_ad!!.setVisibility(View.VISIBLE)
                }
            }
        })
        csjRewardVideoAd = CsjRewardVideoAd(this.context, object : AdLoadListener {
            override fun onADLoad() {
                if (this@RewardVideoAd.iv_ad != null) {
                    this@RewardVideoAd.iv_ad!!.setVisibility(View.VISIBLE)
                }
            }
        })
        if (iv_ad != null) {
            iv_ad!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    view.setSelected(!view.isSelected())
                    showAD()
                }
            })
        }
    }

    fun showAD() {
        try {
            // Alternate between the two ad networks on each call
            if (time % 2L == 0L) {
                if (gdtRewardVideoAdLoad == null) {
                    return
                }
                gdtRewardVideoAdLoad?.showAD()
            } else {
                if (csjRewardVideoAd == null) {
                    return
                }
                csjRewardVideoAd?.showAD()
            }
        } finally {
            // The counter goes up even after an early return, so the next call always tries the
            // other network: a time of 1001 picks CSJ, then 1002 picks GDT.
            time++
        }
    }

}
