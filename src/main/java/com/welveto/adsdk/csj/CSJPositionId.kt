/*
 * Gathers the app id and ad slot code ids as compile-time string constants. The loaders in this
 * package pass BANNER_POS_ID, POP_AD_POS_ID or SPLASH_AD_POS_ID to AdSlot.Builder.setCodeId, so
 * changing one of these values changes which slot those loaders request.
 */
package com.welveto.adsdk.csj

object CSJPositionId {

    const val APP_ID = "YOUR_CSJ_APP_ID"
    const val REWARD_VIDEO_AD_POS_ID = "YOUR_REWARD_VIDEO_AD_POS_ID" //首页奖励激励广告广告
    const val GAME_REWARD_VIDEO_AD_POS_ID = "YOUR_GAME_REWARD_VIDEO_AD_POS_ID"  //游戏页面激励广告广告
    const val GAME_LIST_FLOW_INFORMATION_AD_POS_ID = "YOUR_GAME_LIST_FLOW_INFORMATION_AD_POS_ID" //  首页资讯模块的信息流
    const val SPLASH_AD_POS_ID = "YOUR_SPLASH_AD_POS_ID" //开屏广告
    const val BANNER_POS_ID = "YOUR_BANNER_POS_ID" //首页banner
    const val POP_AD_POS_ID = "YOUR_POP_AD_POS_ID" //弹窗式插屏
    const val Game_banner = ""  //游戏页面banner
    const val Game_FullVideoId = "YOUR_GAME_FULL_VIDEO_ID"  //游戏页面全屏无插页屏
    const val Game_expressInteractionId = "YOUR_GAME_EXPRESS_INTERACTION_ID" //游戏页面信息流广告
    const val GameLoad_EXAD_POS_ID = "YOUR_GAME_LOAD_EXAD_POS_ID" //  游戏内容加载完毕后模板广告
    const val Game_listExpressInteractionId = "YOUR_GAME_LOAD_EXAD_POS_ID"

}
