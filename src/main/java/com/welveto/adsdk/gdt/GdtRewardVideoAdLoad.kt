/*
 * Loads a rewarded video when the object is built and reports successful loads to the given
 * AdLoadListener. onADLoad clears loadFailed and notifies the listener, and onError sets the flag.
 * showAD plays the ad only if it has not been shown and the last load did not fail; otherwise it
 * requests a new load. On reward the user sees a toast and AdUIHelper.addRewardCount is called.
 */
package com.welveto.adsdk.gdt

import android.content.Context
import com.welveto.adsdk.AdLoadListener
import com.welveto.adsdk.AdUIHelper
import com.elnorio.uikit.utils.ToastUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class GdtRewardVideoAdLoad(var context: Context, var adLoadListener: AdLoadListener) : RewardVideoADListener {

    lateinit var rewardVideoAD: RewardVideoAD
    private var loadFailed = false

    init {
        rewardVideoAD = RewardVideoAD(context, GdtPositionId.REWARD_VIDEO_AD_POS_ID, this)
        rewardVideoAD.loadAD()
    }

    override fun onReward(map: MutableMap<String, Any>?) {
        ToastUtil.showToast(context, "完成激励视频，免费次数+1")
        AdUIHelper.addRewardCount()
    }

    override fun onADLoad() {
        //激励视频加载完成
        loadFailed = false
        adLoadListener.onADLoad()
    }

    override fun onVideoCached() {
        //视频数据缓存完成
    }

    override fun onADShow() {
        // 广告展示后预加载下一条
        rewardVideoAD.loadAD()

    }

    override fun onADExpose() {
        //激励视频广告曝光
    }

    override fun onADClick() {
        //激励视频广告被点击
    }

    override fun onVideoComplete() {
        //视频播放结束
    }

    override fun onADClose() {
        //广告关闭
    }

    // 展示广告，已展示过或加载失败则重新拉取
    fun showAD() {
        if (!rewardVideoAD.hasShown() && !loadFailed) {  //判断广告是否已经展示
            rewardVideoAD.showAD()
        } else {
            //已展示过或加载失败，重新拉取
            rewardVideoAD.loadAD()
        }
    }

    // 加载广告出错
    override fun onError(p0: AdError?) {
        // Until a later onADLoad clears this flag, showAD reloads instead of showing.
        loadFailed = true
    }
}
