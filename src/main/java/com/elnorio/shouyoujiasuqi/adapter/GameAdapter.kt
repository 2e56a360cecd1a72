/*
 * Binds AppModel rows with icon and title, and passes each button click to the caller's btnClick
 * along with that row's item.
 */
package com.elnorio.shouyoujiasuqi.adapter

import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.model.AppModel
import com.elnorio.shouyoujiasuqi.utils.FrescoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_game.view.*

class GameAdapter(data: MutableList<AppModel>,
private var btnText: String = "",
private var btnClick :(AppModel) -> Unit) :
        BaseQuickAdapter<AppModel, BaseViewHolder>(
                R.layout.item_game,
                data
        ) {

    override fun convert(holder: BaseViewHolder, item: AppModel) {
        holder.itemView.apply {
            FrescoUtils.showAppImg(icon, item)
            title.text = item.title
            // An empty btnText keeps the layout's own label; a non-empty one applies to every row,
            // so recycling leaves no stale text.
            if (!btnText.isEmpty()) {
                btn.text = btnText
            }
            btn.setOnClickListener {
                btnClick.invoke(item)
            }
        }

    }
}
