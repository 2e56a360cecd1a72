/*
 * Holds the ad slot identifiers and the app id as compile-time constants, inlined wherever used.
 * The banner, popup and reward video classes read their own slot ids from here.
 */
package com.welveto.adsdk.gdt

object GdtPositionId {
    // 横幅广告位
    const val BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID"
    const val POP_AD_POS_ID = "YOUR_GDT_POP_AD_POS_ID"
    const val REWARD_VIDEO_AD_POS_ID = "YOUR_GDT_REWARD_VIDEO_AD_POS_ID"
    const val SPLASH_AD_POS_ID = "YOUR_GDT_SPLASH_AD_POS_ID"
    const val GAME_REWARD_VIDEO_AD_POS_ID = "YOUR_GDT_GAME_REWARD_VIDEO_AD_POS_ID"
    const val GDT_APP_ID = "YOUR_GDT_APP_ID"

    //游戏loading广点通广告位
    const val GameLoad_EXAD_POS_ID = "YOUR_GDT_GAME_LOAD_EXAD_POS_ID"

    //游戏 模板信息流广告位 id
    const val Game_ListExpressFeedId = ""

    const val Game_FullVideoId = "YOUR_GDT_GAME_FULL_VIDEO_ID"

    //游戏 中banner广告位 id
    const val Game_banner = "YOUR_GDT_GAME_BANNER_ID"
}
