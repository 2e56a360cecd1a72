/*
 * Lists local games with icon and title. Tapping the button starts acceleration for that game and
 * then drops its row from the list.
 */
package com.elnorio.shouyoujiasuqi.adapter

import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.manager.GameAppManager
import com.elnorio.shouyoujiasuqi.model.AppModel
import com.elnorio.shouyoujiasuqi.utils.FrescoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_local_game.view.*

class LocalGameAdapter(data: MutableList<AppModel>) :
        BaseQuickAdapter<AppModel, BaseViewHolder>(
                R.layout.item_local_game,
                data
        ) {

    override fun convert(holder: BaseViewHolder, item: AppModel) {
        holder.itemView.apply {
            FrescoUtils.showAppImg(icon, item)
            title.text = item.title
            btn.setOnClickListener {
                GameAppManager.instance.speedGame(item)
                // Runs after speedGame, removing the item from the adapter data and notifying the
                // removal.
                remove(item)
            }
        }

    }
}
