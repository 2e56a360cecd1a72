/*
 * Offers two choices: one button opens VIPActivity and closes the dialog, the other closes the
 * dialog and shows a reward video ad.
 */
package com.elnorio.shouyoujiasuqi.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.RewardVideoAd
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.ui.VIPActivity
import com.elnorio.uikit.widget.ColorStateTextView

class ShowAdDialog(var mContext: FragmentActivity) : AppCompatDialog(
    mContext
) {
    /**
     * Created on the first request and kept, so repeated presses reuse one RewardVideoAd.
     */
    var speedAdLoad: RewardVideoAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad)
        // The !! requires both buttons to exist in dialog_ad.
        findViewById<ColorStateTextView>(R.id.tv_open_vip)!!.setOnClickListener {
            VIPActivity.launch(mContext)
            dismiss()
        }
        findViewById<ColorStateTextView>(R.id.tv_add_freeCount)!!.setOnClickListener {
            dismiss()
            if (speedAdLoad == null) {
                speedAdLoad = RewardVideoAd(mContext)
            }
            speedAdLoad?.showAD()
        }
    }
}
