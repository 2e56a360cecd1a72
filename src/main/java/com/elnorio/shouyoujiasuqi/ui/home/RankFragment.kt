package com.elnorio.shouyoujiasuqi.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.adapter.AllGameAdapter
import com.elnorio.shouyoujiasuqi.manager.GameAppManager

/**
 * 游戏排行
 */
class RankFragment : Fragment(R.layout.fragment_rank) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.list_rank)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = AllGameAdapter(GameAppManager.instance.getAllGames().toMutableList())
    }
}
