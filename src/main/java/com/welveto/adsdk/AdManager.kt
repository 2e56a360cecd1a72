/*
 * Initializes the GDT, TTAdSdk and CmGame SDKs once per process and decides which ad network the
 * wrappers use. initAd should run before any wrapper is built. It initializes GDT first, then
 * TTAdSdk with its config, then the game box through initCmGameSdk. isShowGdt depends only on the
 * fixed Time value, so every caller in one process gets the same answer.
 */
package com.welveto.adsdk

import android.app.Application
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.gamedata.CmGameAppInfo
import com.qq.e.comm.managers.GDTAdSdk

object AdManager {
    private var isInit = false
    /**
     * Captured once, when the object is first used, so the GDT choice never changes for the rest
     * of the process.
     */
    public val Time = System.currentTimeMillis()
    public fun isShowGdt(): Boolean {
        // About one launch in three picks GDT: a Time of 1200 gives 1200 % 3 = 0 and selects GDT,
        // while 1201 gives 1 and selects CSJ.
        return Time % 3 == 0L
    }

    fun initAd(applican: Application) {
        // Any later call returns here, so the SDK init calls below run only on the first call.
        if (isInit) {
            return
        }
        isInit = true
        Log.i("AdManager", " isGdt = ${isShowGdt()}")
        GDTAdSdk.init(applican, "YOUR_GDT_APP_ID")
        TTAdSdk.init(
            applican,
            TTAdConfig.Builder()
                //穿山甲 APPID
                .appId("YOUR_CSJ_APP_ID")
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(
                    4,
                    3,
                    5
                ) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build(), object : TTAdSdk.InitCallback {
                override fun success() {

                }

                override fun fail(code: Int, message: String?) {
                }

            })
        // The game box is set up last, after both ad SDKs have been initialized.
        initCmGameSdk(applican)
    }

    /**
     * Builds the game box config from TT and GDT placement ids and passes it, with
     * CmGameImageLoader, to CmGameSdk.
     */
    private fun initCmGameSdk(applican: Application) {
        //初始化游戏盒子Sdk
        val info = CmGameAppInfo()
        info.setAppId("YOUR_CMGAME_APP_ID")
        info.setAppHost("https://game-box.example")
        val ttInfo: CmGameAppInfo.TTInfo = CmGameAppInfo.TTInfo()
        ttInfo.setRewardVideoId("YOUR_TT_REWARD_VIDEO_ID")
        ttInfo.setGameListExpressFeedId("YOUR_TT_GAME_LIST_FEED_ID")
        ttInfo.setGameLoad_EXADId("YOUR_TT_INTERACTION_ID")
        ttInfo.setFullVideoId("YOUR_TT_FULL_VIDEO_ID")
        ttInfo.setExpressInteractionId("YOUR_TT_EXPRESS_INTERACTION_ID")
        ttInfo.setGamelistExpressInteractionId("YOUR_TT_INTERACTION_ID")
        info.setTtInfo(ttInfo)
        val gdtAdInfo: CmGameAppInfo.GDTAdInfo = CmGameAppInfo.GDTAdInfo()
        gdtAdInfo.setAppId("YOUR_GDT_APP_ID")
        gdtAdInfo.setGameLoadInterId("YOUR_GDT_INTER_ID_1")
        gdtAdInfo.setRewardVideoId("YOUR_GDT_REWARD_VIDEO_ID_1")
        gdtAdInfo.setBannerId("YOUR_GDT_BANNER_ID_1")
        gdtAdInfo.setPlayGameInterId("YOUR_GDT_INTER_ID_1")
        gdtAdInfo.setGameLoadInterId("YOUR_GDT_INTER_ID_2")
        gdtAdInfo.setRewardVideoId("YOUR_GDT_REWARD_VIDEO_ID_2")
        gdtAdInfo.setBannerId("YOUR_GDT_BANNER_ID_2");


        info.setGdtAdInfo(gdtAdInfo)
        info.setRewardAdProbability(30)
        info.setShowLogin(false)
        info.setScreenOn(true)
        info.setExpressInterAdProbability(0)
        CmGameSdk.initCmGameSdk(applican, info, CmGameImageLoader())
    }
}
