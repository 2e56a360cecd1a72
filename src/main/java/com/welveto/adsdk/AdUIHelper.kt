/*
 * Provides app-level helpers that open the home screen through an implicit intent and keep a
 * running reward count in global preferences.
 */
package com.welveto.adsdk

import android.content.Context
import android.content.Intent
import com.elnorio.uikit.utils.PreferenceUtils

object AdUIHelper {
    fun launchMain(context: Context) {
        val intent = Intent()
        intent.setAction("com.elnorio.shouyoujiasuqi.action.home")
        intent.addCategory("com.elnorio.shouyoujiasuqi.category.home")
        context.startActivity(intent)
    }

    private const val REWARD_COUNT = "reward_count"
    /**
     * Reads the count and then writes it back plus one: a stored 4 becomes 5, and with nothing
     * stored it goes from 0 to 1.
     */
    fun addRewardCount() {
        val rewardCount: Int = getRewardCount()
        PreferenceUtils.saveGlobal(REWARD_COUNT, rewardCount + 1)
    }

    fun getRewardCount(): Int {
        return PreferenceUtils.getGlobal(REWARD_COUNT, 0) as Int
    }
}
