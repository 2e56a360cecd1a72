/*
 * Loads an interstitial ad when the object is built and shows it as a popup once it is ready.
 * loadAd gets a fresh UnifiedInterstitialAD from getIAD, applies the video option and then calls
 * loadAD. When onADReceive fires, non-video ads are shown at once. For pattern type 2 the object
 * registers itself as media listener, and the popup is shown from onVideoCached instead. Load
 * failures are only logged, with no retry.
 */
package com.welveto.adsdk.gdt

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import java.util.Locale

class GdtPopAD(var context: Activity) : UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private var iad: UnifiedInterstitialAD? = null

    init {
        loadAd()
    }

    private fun getIAD(): UnifiedInterstitialAD {
        if (iad != null) {
            // Any earlier ad is closed and destroyed before the field takes the new instance.
            iad!!.close()
            iad!!.destroy()
            iad = null
        }
        iad = UnifiedInterstitialAD(
            context,
            GdtPositionId.POP_AD_POS_ID,
            this
        )
        return iad!!
    }

    fun loadAd() {
        iad = getIAD()
        // 设置视频素材的播放策略，需在loadAD()之前调用
        setVideoOption()
        iad!!.loadAD()
    }


    override fun onADReceive() {
        // 2 为视频广告，缓存完成后再展示
        if (iad!!.adPatternType == 2) {
            // Video playback callbacks now reach the empty onVideo methods of this class.
            iad!!.setMediaListener(this)
        } else {
            showAsPopup()
        }
    }

    override fun onVideoCached() {
        showAsPopup()
    }

    override fun onNoAD(error: AdError) {
        Log.i("GdtPopAD", String.format(
            Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
            error.getErrorCode(), error.getErrorMsg()
        ))
    }

    private fun setVideoOption() {
        // A default-built option is used, so its autoPlayPolicy value alone decides which play
        // policy is passed below.
        val videoOption = VideoOption.Builder()
            .build()

        iad!!.setVideoOption(videoOption)

        // 根据自动播放策略设置视频播放策略
        iad!!.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.autoPlayPolicy, context))
    }

    /**
     * 根据 videoOption 设置的参数值返回当前的网络播放策略
     */
    fun getVideoPlayPolicy(autoPlayPolicy: Int, context: Context): Int {
        // Maps the auto-play policy as follows: 1 gives auto, 2 gives manual, and 0 gives auto
        // only while Wi-Fi is connected, otherwise manual. Any other value gives 0. For example,
        // policy 0 on mobile data yields 2.
        val VIDEO_POLICY_UNKNOWN = 0
        val VIDEO_POLICY_AUTO = 1 // 自动播放
        val VIDEO_POLICY_MANUAL = 2 // 手动播放
        if (autoPlayPolicy == 1) {
            return VIDEO_POLICY_AUTO
        } else if (autoPlayPolicy == 0) {
            // 仅在Wi-Fi下自动播放
            val connectivityManager =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            val wifiNetworkInfo =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            // Null Wi-Fi network info counts as not connected, which gives manual play.
            return if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected) VIDEO_POLICY_AUTO else VIDEO_POLICY_MANUAL
        } else if (autoPlayPolicy == 2) {
            return VIDEO_POLICY_MANUAL
        } else {
            return VIDEO_POLICY_UNKNOWN
        }
    }

    fun showAsPopup() {
        // Does nothing when no ad object exists.
        iad?.showAsPopupWindow()
    }

    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoReady(p0: Long) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError(error: AdError?) {
    }

    override fun onRenderSuccess() {
    }

    override fun onRenderFail() {
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }

    override fun onADExposure() {
    }

    override fun onADClicked() {
    }

    override fun onADClosed() {
    }

    override fun onADLeftApplication() {
    }

    override fun onADOpened() {
    }
}
