package com.elnorio.uikit.utils

import android.app.Activity

class AtyEventInfo(val activity: Activity, private val eAtyEvent: EAtyEvent, private val backGround: Boolean) {
    fun geteAtyEvent() = eAtyEvent

    /**
     * START：是否从后台回到前台；STOP：是否全部退到后台
     */
    fun isBackGround() = backGround

    enum class EAtyEvent {
        START, STOP
    }
}
