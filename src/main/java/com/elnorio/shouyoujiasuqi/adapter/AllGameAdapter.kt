/*
 * Binds AppModel rows into the ranked game list, showing icon, title and a 1-based rank. The speed
 * button starts acceleration through GameAppManager and opens the speed page only when the game is
 * installed; otherwise it shows a toast.
 */
package com.elnorio.shouyoujiasuqi.adapter

import android.view.View
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.manager.GameAppManager
import com.elnorio.shouyoujiasuqi.model.AppModel
import com.elnorio.shouyoujiasuqi.ui.home.MainActivity
import com.elnorio.shouyoujiasuqi.utils.FrescoUtils
import com.elnorio.uikit.utils.SystemInfoUtils
import com.elnorio.uikit.utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_all_game.view.*

class AllGameAdapter(data: MutableList<AppModel>) :
    BaseQuickAdapter<AppModel, BaseViewHolder>(
        R.layout.item_all_game,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: AppModel) {
        holder.itemView.apply {
            FrescoUtils.showAppImg(icon, item)
            title.text = item.title
            // Rank is the row position plus one, so position 0 shows "1".
            tv_ranking.text = "${holder.layoutPosition +1}"
            // Only the third row shows the divider; the else branch matters because recycled
            // holders keep the old visibility.
            if (holder.layoutPosition == 2){
                bottom_line.visibility = View.VISIBLE
            }else{
                bottom_line.visibility = View.GONE
            }
            btn_speed.setOnClickListener {
                if (SystemInfoUtils.isInstalled(item.id, context)) {
                    GameAppManager.instance.speedGame(item)
                    // Safe call: if no MainActivity instance exists, acceleration still starts but
                    // the page does not switch.
                    MainActivity.getInstance()?.toSpeedPage()
                }else{
                    ToastUtil.showToast(context, "检测到当前设备未安装此游戏")
                }
            }
        }

    }
}
