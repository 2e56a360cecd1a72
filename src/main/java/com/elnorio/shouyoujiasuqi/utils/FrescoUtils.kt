package com.elnorio.shouyoujiasuqi.utils

import com.elnorio.shouyoujiasuqi.model.AppModel
import com.facebook.drawee.view.SimpleDraweeView

object FrescoUtils {
    /**
     * 显示游戏图标：已安装的用应用图标，否则用内置图标
     */
    fun showAppImg(view: SimpleDraweeView, app: AppModel) {
        val appInfo = app.applicationInfo
        if (appInfo != null) {
            view.hierarchy.setPlaceholderImage(view.context.packageManager.getApplicationIcon(appInfo))
            view.setImageURI(null as String?)
        } else {
            view.hierarchy.setPlaceholderImage(null)
            view.setImageURI(app.icon)
        }
    }
}
