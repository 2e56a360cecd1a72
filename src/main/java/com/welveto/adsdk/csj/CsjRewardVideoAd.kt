package com.welveto.adsdk.csj

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.elnorio.uikit.utils.ToastUtil
import com.welveto.adsdk.AdLoadListener
import com.welveto.adsdk.AdUIHelper

//穿山甲-激励视频
class CsjRewardVideoAd(context: FragmentActivity, var adLoadListener: AdLoadListener) : CsjBaseAd(context) {
    private var mTTAd: TTRewardVideoAd? = null
    private var showOnLoad = false
    private var loadFailed = false

    init {
        loadRewardAd()
    }

    private fun loadRewardAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId(CSJPositionId.REWARD_VIDEO_AD_POS_ID)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("免费次数")
            .setRewardAmount(1)
            .build()
        newTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.i(TAG, " reward onError $code  $message")
                loadFailed = true
            }

            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                mTTAd = ad
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {}

                    override fun onAdVideoBarClick() {}

                    override fun onAdClose() {
                        //关闭后预加载下一条
                        loadRewardAd()
                    }

                    override fun onVideoComplete() {}

                    override fun onVideoError() {}

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?) {
                        if (rewardVerify) {
                            ToastUtil.showToast(context, "完成激励视频，免费次数+1")
                            AdUIHelper.addRewardCount()
                        }
                    }

                    override fun onSkippedVideo() {}
                })
                adLoadListener.onADLoad()
                if (showOnLoad) {
                    showOnLoad = false
                    showAD()
                }
            }
        })
    }

    // 展示广告，未加载好则加载完成后展示
    fun showAD() {
        if (mTTAd != null) {
            mTTAd!!.showRewardVideoAd(context)
            mTTAd = null
        } else {
            showOnLoad = true
            if (loadFailed) {
                loadFailed = false
                loadRewardAd()
            }
        }
    }
}
