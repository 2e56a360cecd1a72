/*
 * Hosts a game view in a fragment and writes game state updates, delivered by local broadcast, to
 * the log. onViewCreated inflates the GameView with the hosting activity and then registers a
 * receiver for the "cmgamesdk_game_state" action. The receiver is kept in a field, so it can be
 * unregistered before any new registration and again in onDestroy.
 */
package com.welveto.adsdk.game

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welveto.adsdk.R
import com.cmcm.cmgame.GameView

class QuwanFragment : Fragment(R.layout.fragment_quwan_game) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside onViewCreated the fragment's view is the one just created, so the non-null
        // assertion holds at this point.
        val gameView = this.view!!.findViewById<GameView>(R.id.gameView)
        gameView.inflate(activity as Activity)
        registerGameStateReceiver()
    }

    /**
     * 注册相关广播
     */
    private fun registerGameStateReceiver() {
        // Dropping any earlier receiver first stops repeated calls from leaving two receivers
        // logging the same broadcast.
        unregisterGameStateReceiver()
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                //游戏的基本信息
                val gameId = intent.getStringExtra("game_id")
                val gameName = intent.getStringExtra("game_name")
                // Numeric extras fall back to 0 when absent, while a missing string extra comes
                // back null and is logged as "null".
                val gameType = intent.getIntExtra("game_type", 0)
                //游戏的当前状态
                val gameState = intent.getStringExtra("game_state")
                //游戏总的停留时间
                val playTime = intent.getLongExtra("play_time", 0)
                val launchFrom = intent.getStringExtra("launch_from")
                Log.i(
                    "cmgamesdk_Main2Activity",
                    "GameStateBroadcast::gameId:" + gameId + " gameName:" + gameName + " gameType:" + gameType + " " +
                            "gameState:" + gameState + " playTime：" + playTime + " launchFrom：" + launchFrom
                )
            }
        }
        // Registration goes through LocalBroadcastManager, so only broadcasts sent in this process
        // through the same manager arrive here.
        LocalBroadcastManager.getInstance(context!!)
            .registerReceiver(mBroadcastReceiver!!, IntentFilter("cmgamesdk_game_state"))
    }

    /**
     * 反注册相关广播
     */
    private fun unregisterGameStateReceiver() {
        // Before the first registration the field is null, so this call does nothing.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastReceiver!!)
        }
    }

    private var mBroadcastReceiver: BroadcastReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        unregisterGameStateReceiver()
    }
}
