/*
 * Shows local games in a vertical RecyclerView. onCreate fetches them once from
 * GameAppManager.instance.getLocalGameApps, copies them into a new mutable list and hands that to
 * LocalGameAdapter. Nothing here refreshes the list afterwards, so it reflects the state at
 * creation.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.adapter.LocalGameAdapter
import com.elnorio.shouyoujiasuqi.manager.GameAppManager
import com.elnorio.uikit.widget.PressImageView

class LocalGameActivity : AppCompatActivity() {

    companion object {

        fun launch(context: Context) {
            context.startActivity(Intent(context, LocalGameActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: LocalGameAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_game)
        findViewById<TextView>(R.id.tv_title).text = "本机游戏"
        findViewById<PressImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        adapter = LocalGameAdapter(GameAppManager.instance.getLocalGameApps(this@LocalGameActivity).toMutableList())
        // The RecyclerView needs a layout manager to measure and place rows, and without one it
        // shows nothing.
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

}
