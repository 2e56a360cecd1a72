/*
 * A splash ad that starts fetching and showing into adContainer as soon as it is constructed, then
 * reacts to SDK callbacks. The countdown rewrites the skip text, and exposure places the pop toast
 * image in the container. Dismissal moves on through next(), and a failed fetch reports through
 * onAdErr() from BaseSplash.
 */
package com.welveto.adsdk.gdt

import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.AdUtils
import com.welveto.adsdk.BaseSplash
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

//广点通-开屏广告
class GdtSplashAD(
    activity: FragmentActivity,
    var adContainer: ViewGroup,
    var skip_view: TextView,
) : BaseSplash(activity),SplashADListener{
    val popToast: ImageView = AdUtils.createPopToast(activity)

    private var splashAD: SplashAD? = null

    init {
        // Construction alone triggers the fetch. loadAd is empty, so calling it afterwards starts
        // nothing.
        splashAD = SplashAD(activity, skip_view,"YOUR_GDT_SPLASH_POS_ID",this,0)//开屏
        splashAD?.fetchAndShowIn(adContainer)
    }

    override fun loadAd() {
    }

    override fun onADClicked() {
        // ext may be null, so clickUrl is read only when it exists.
        Log.i(TAG, "SplashADClicked clickUrl: " + if (splashAD!!.ext != null) splashAD!!.ext["clickUrl"] else "")
    }


    override fun onADTick(millisUntilFinished: Long) {
        Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms")
        // Rounds the remaining time to whole seconds. For example, 2600 ms becomes 2.6, rounds to
        // 3, and is formatted into SKIP_TEXT.
        skip_view.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)))
    }

    override fun onADExposure() {
        Log.i(TAG, "SplashADExposure")
        // Detaching first stops repeated exposure callbacks from adding a view that already has a
        // parent, which addView rejects.
        if (popToast.parent!=null){
            adContainer.removeView(popToast)
        }
        adContainer.addView(popToast)
    }

    override fun onADLoaded(expireTimestamp: Long) {
            Log.i(TAG, "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD!!.getECPMLevel());
    }

    override fun onADDismissed() {
        Log.i(TAG, "SplashADDismissed")
        next()
    }

    override fun onADPresent() {
        Log.i(TAG, "onADPresent")
    }

    override fun onNoAD(error: AdError) {
        Log.i(TAG, "onNoAD "+error.errorCode+" "+error.errorMsg)
        onAdErr()
    }

}
