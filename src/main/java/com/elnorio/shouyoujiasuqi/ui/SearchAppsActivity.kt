/*
 * Lets the user find a game and start speeding it up. Two four-column grids share the screen. The
 * hot-search list from GameAppManager shows first, a search swaps in the result list, and clearing
 * the field switches back. Picking a game in either grid first checks by its id that it is
 * installed. It then hands the game to GameAppManager.speedGame, moves MainActivity to its speed
 * page and closes this screen.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.adapter.GameAdapter
import com.elnorio.shouyoujiasuqi.manager.GameAppManager
import com.elnorio.shouyoujiasuqi.ui.home.MainActivity
import com.elnorio.uikit.utils.SystemInfoUtils
import com.elnorio.uikit.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_search_apps.*

class SearchAppsActivity : AppCompatActivity() {

    // Adapter of the result grid; it starts empty and doSearch refills it.
    private lateinit var appAdapter: GameAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_apps)

        iv_back.setOnClickListener {
            finish()
        }

        list_hots_search.layoutManager = GridLayoutManager(this, 4)
        // Filled once when the screen opens. A game that is not installed only raises a toast, and
        // this screen stays open.
        list_hots_search.adapter = GameAdapter(GameAppManager.instance.getHotSearchApps().toMutableList(), "添加") {
            if(!SystemInfoUtils.isInstalled(it.id, this@SearchAppsActivity)) {
                ToastUtil.showToast(this@SearchAppsActivity, "检测到当前设备未安装此游戏")
            } else {
                GameAppManager.instance.speedGame(it)
                MainActivity.getInstance()?.toSpeedPage()
                finish()
            }
        }

        list_apps.layoutManager = GridLayoutManager(this, 4)
        // The early return keeps this screen open when the game is missing from the device.
        appAdapter = GameAdapter(arrayListOf()) {
            if(!SystemInfoUtils.isInstalled(it.id, this@SearchAppsActivity)) {
                ToastUtil.showToast(this@SearchAppsActivity, "检测到当前设备未安装此游戏")
                return@GameAdapter
            }
            GameAppManager.instance.speedGame(it)
            MainActivity.getInstance()?.toSpeedPage()
            finish()
        }
        list_apps.adapter = appAdapter

        btn_search.setOnClickListener {
            val content = et_search.text.toString()
            if(content.isEmpty()) {
                ToastUtil.showToast(this, "未输入搜索内容~")
                return@setOnClickListener
            }
            doSearch(content)
        }

        et_search.addTextChangedListener(object : TextWatcher {
            // Only an emptied field brings back the hot list. Typing does not run a search, so old
            // results stay until the search button is pressed again.
            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()) {
                    ll_hots.visibility = View.VISIBLE
                    list_apps.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        btn_add_game.setOnClickListener {
            LocalGameActivity.launch(this)
        }
    }

    // Puts the matches for key into the result grid and hides the hot list. If nothing matches,
    // the result grid is shown empty.
    private fun doSearch(key: String) {
        var apps = GameAppManager.instance.searchApps(key)
        ll_hots.visibility = View.GONE
        list_apps.visibility = View.VISIBLE
        appAdapter.setNewInstance(apps.toMutableList())
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SearchAppsActivity::class.java))
        }
    }
}
