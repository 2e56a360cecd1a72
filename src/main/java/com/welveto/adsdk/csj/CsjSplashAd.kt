/*
 * Loads a splash ad into a given container when constructed and calls goTo on every failure or end
 * path. It creates its own TTAdNative instead of extending CsjBaseAd. It requests the
 * SPLASH_AD_POS_ID slot with a 3000 ms timeout, and on success places the splash view plus a pop
 * toast image in the container. Load errors, timeout, a null ad, a missing view or finishing
 * activity, skip and time-over all call goTo, while clicks and shows only log. Download-type ads
 * also get a download listener.
 */
package com.welveto.adsdk.csj

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.AdUtils
import com.welveto.adsdk.BaseSplash
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

class CsjSplashAd(activity: FragmentActivity, var mSplashContainer: ViewGroup, var skip_view: TextView) : BaseSplash(activity) {
    private var mTTAdNative: TTAdNative? = null


    /**
     * Created once per instance and added to the container after the splash view, so it comes
     * later in the container's child order.
     */
    val popToast: ImageView = AdUtils.createPopToast(activity)

    companion object {
        // Milliseconds passed as the load timeout. If no ad arrives in time, the SDK calls
        // onTimeout, which calls goTo.
        const val AD_TIME_OUT = 3000
    }


    val adManager: TTAdManager
        get() {
            return TTAdSdk.getAdManager()
        }

    init {
        // This must run before loadSplashAd, which dereferences mTTAdNative with !!.
        mTTAdNative = adManager.createAdNative(activity)
        loadSplashAd()
    }

    private fun loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
                .setCodeId(CSJPositionId.SPLASH_AD_POS_ID)
                .setImageAcceptedSize(1080, 1920)
                .build()

        //请求广告
        mTTAdNative!!.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, message)
                // Only the message is logged; the code is dropped.
                goTo()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Log.d(TAG, "开屏广告请求成功")
                if (ad == null) {
                    goTo()
                    return
                }
                //获取SplashView
                val view = ad.splashView
                // When the view is null or the activity is finishing, goTo runs, but execution
                // continues and the interaction and download listeners below are still attached.
                if (view != null && !activity.isFinishing) {
                    // Clearing first keeps a single splash in the container.
                    mSplashContainer.removeAllViews()
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view)
                    mSplashContainer.addView(popToast)
                } else {
                    goTo()
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {

                        Log.d(TAG, "onAdClicked")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        Log.d(TAG, "onAdShow")

                    }

                    override fun onAdSkip() {
                        Log.d(TAG, "onAdSkip")
                        // Both skip and natural time-over lead to the same goTo call.
                        goTo()
                    }

                    override fun onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver")
                        goTo()
                    }

                })
                // The download listener is attached only for download-type ads. Of its callbacks,
                // only onDownloadActive has a body.
                if (ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        var hasShow = false
                        override fun onIdle() {

                        }

                        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                        }

                        override fun onInstalled(fileName: String, appName: String) {

                        }

                        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                        }

                        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            if (!hasShow) {
                                hasShow = true
                            }
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {

                        }
                    })
                }

            }

            override fun onTimeout() {
                goTo()
            }
        }, AD_TIME_OUT)
    }


    /**
     * Empty, because loading already starts from init.
     */
    override fun loadAd() {
    }


}
