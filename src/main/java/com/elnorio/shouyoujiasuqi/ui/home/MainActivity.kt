package com.elnorio.shouyoujiasuqi.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.adapter.FragmentModel
import com.elnorio.shouyoujiasuqi.adapter.LFragmentAdapter
import com.elnorio.shouyoujiasuqi.ui.SearchAppsActivity
import com.welveto.adsdk.game.QuwanFragment

/**
 * 首页：加速、排行、趣玩、我的
 */
class MainActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager
    private val tabs = ArrayList<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_main)
        val models = mutableListOf(
            FragmentModel("加速", SpeedFragment()),
            FragmentModel("排行", RankFragment()),
            FragmentModel("趣玩", QuwanFragment()),
            FragmentModel("我的", MineFragment())
        )
        val adapter = LFragmentAdapter(supportFragmentManager, models)
        viewPager = findViewById(R.id.view_pager)
        viewPager.offscreenPageLimit = models.size
        viewPager.adapter = adapter
        val tabLayout = findViewById<LinearLayout>(R.id.ll_tabs)
        for (i in 0 until adapter.count) {
            val tab = TextView(this)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { viewPager.setCurrentItem(i, false) }
            tabLayout.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        selectTab(0)
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            SearchAppsActivity.launch(this)
        }
    }

    private fun selectTab(position: Int) {
        for (i in tabs.indices) {
            tabs[i].isSelected = i == position
        }
    }

    /**
     * 切换到加速页
     */
    fun toSpeedPage() {
        viewPager.setCurrentItem(0, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance == this) {
            instance = null
        }
    }

    companion object {
        private var instance: MainActivity? = null

        fun getInstance(): MainActivity? = instance

        fun launch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
