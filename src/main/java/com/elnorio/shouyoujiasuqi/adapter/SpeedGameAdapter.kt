/*
 * Shows only app icons in item_game2 rows. It is built without data, so items must be supplied
 * later through the base adapter's data methods.
 */
package com.elnorio.shouyoujiasuqi.adapter

import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.model.AppModel
import com.elnorio.shouyoujiasuqi.utils.FrescoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_game2.view.*

class SpeedGameAdapter :
        BaseQuickAdapter<AppModel, BaseViewHolder>(
                R.layout.item_game2
        ) {

    override fun convert(holder: BaseViewHolder, item: AppModel) {
        holder.itemView.apply {
            FrescoUtils.showAppImg(icon, item)
        }

    }
}
