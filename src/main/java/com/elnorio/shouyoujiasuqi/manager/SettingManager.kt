/*
 * Saves the auto speed-up and auto add-game switches in global preferences under "speed" and
 * "add_game". Getters read preferences on every call, defaulting to false; setters also copy the
 * value into private fields that the getters never read.
 */
package com.elnorio.shouyoujiasuqi.manager

import com.elnorio.uikit.utils.PreferenceUtils

/**
 * 设置页面的设置项管理者
 */
object SettingManager {
    private var isAutoSpeed = true
    private var isAutoAddGame = true

    fun isAutoSpeed():Boolean{
        return PreferenceUtils.getGlobal<Boolean>("speed", false)
    }

    fun setAutoSpeed(isAutoSpeed: Boolean) {
        SettingManager.isAutoSpeed = isAutoSpeed
        PreferenceUtils.saveGlobal("speed", SettingManager.isAutoSpeed);
    }

    fun isAutoAddGame():Boolean{
        return PreferenceUtils.getGlobal<Boolean>("add_game", false)
    }

    fun setAutoAddGame(isAutoAddGame: Boolean) {
        SettingManager.isAutoAddGame = isAutoAddGame
        PreferenceUtils.saveGlobal("add_game", SettingManager.isAutoAddGame);
    }
}
