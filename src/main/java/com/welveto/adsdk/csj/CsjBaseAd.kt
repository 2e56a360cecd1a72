/*
 * Base for the express ads here. It holds the host activity, creates one TTAdNative per instance
 * on first use and caches it, and wires a loaded TTNativeExpressAd to its subclass. bindAdListener
 * forwards a successful render to addAdView and installs a dislike callback. Choosing a dislike
 * reason calls removeAll and then checkLoadNext, which waits 10 seconds before calling
 * onLoadNextAd unless the activity is finishing. Subclasses override those three hooks, and the
 * defaults do nothing.
 */
package com.welveto.adsdk.csj

import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.BaseAd
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTInteractionAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

abstract class CsjBaseAd(var context: FragmentActivity) : BaseAd(context) {

    companion object {
        val TAG = "CsjBaseAd"
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * ad. The delayed reload in checkLoadNext runs there.
     */
    protected val mHandler = Handler()
    var mTTAdNative: TTAdNative? = null


    val adManager: TTAdManager
        get() = TTAdSdk.getAdManager()

    override fun loadAd() {}

    protected fun bindAdListener(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {

            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {

            }

            // A successful render is the only path into addAdView. Render failures do nothing, so
            // the container keeps whatever it showed before.
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                addAdView(view, width, height)
            }
        })
        //dislike设置
        bindDislike(ad, false)
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
    }

    //dislike设置：选择不喜欢后移除广告并延迟加载下一条
    protected fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        ad.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}
            // The order matters: the ad is removed first, then a reload is scheduled.
            override fun onSelected(position: Int, value: String, p2: Boolean) {
                removeAll()
                checkLoadNext()
            }

            override fun onCancel() {}
            fun onRefuse() {
            }
        })
    }


    protected fun bindInteractionAdListener(ad: TTInteractionAd) {
    }

    open fun addAdView(view: View, width: Float, height: Float) {}

    open fun removeAll() {}

    open fun onLoadNextAd() {}

    /**
     * Example: a dislike at time t triggers onLoadNextAd at t+10000 ms if the activity is not
     * finishing by then. This class keeps no handle to cancel the posted Runnable.
     */
    protected fun checkLoadNext() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (context.isFinishing) {
                    return
                }
                onLoadNextAd()
            }
        }, 10000)
    }

    //创建TTAdNative对象
    val newTTAdNative: TTAdNative
        get() {
            // Returns the cached instance once it exists, so every load from one ad object shares
            // a single TTAdNative.
            if (mTTAdNative != null) {
                return mTTAdNative as TTAdNative
            }
            val ttan = adManager.createAdNative(context)
            mTTAdNative = ttan
            return ttan
        }
}
