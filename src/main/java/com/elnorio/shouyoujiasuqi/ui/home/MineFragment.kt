package com.elnorio.shouyoujiasuqi.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elnorio.httpbase.BaseResponse
import com.elnorio.httpbase.Config
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.shouyoujiasuqi.dialog.CommentsAppDialog
import com.elnorio.shouyoujiasuqi.dialog.update.UpdateManager
import com.elnorio.shouyoujiasuqi.manager.LoginManager
import com.elnorio.shouyoujiasuqi.manager.SettingManager
import com.elnorio.shouyoujiasuqi.ui.AboutActivity
import com.elnorio.shouyoujiasuqi.ui.FeedbackActivity2
import com.elnorio.shouyoujiasuqi.ui.HelpFeedbackActivity
import com.elnorio.shouyoujiasuqi.ui.LoginActivity
import com.elnorio.shouyoujiasuqi.ui.QuestionsActivity
import com.elnorio.shouyoujiasuqi.ui.VIPActivity
import com.elnorio.uikit.widget.BaseItemView
import com.elnorio.uikit.widget.BaseItemView2

/**
 * 我的
 */
class MineFragment : Fragment(R.layout.fragment_mine) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BaseItemView>(R.id.item_login).setOnClickListener {
            if (LoginManager.instance.isLogined()) {
                LoginManager.instance.loginOut().subscribe(ProgressSubscriber(requireContext(), object : SubListener<BaseResponse<Any>> {
                    override fun onNext(t: BaseResponse<Any>) {
                        showAccount()
                    }
                }))
            } else {
                LoginActivity.launch(requireContext())
            }
        }
        view.findViewById<BaseItemView>(R.id.item_vip).setOnClickListener { VIPActivity.launch(requireContext()) }
        view.findViewById<BaseItemView>(R.id.item_help).setOnClickListener { HelpFeedbackActivity.launch(requireContext()) }
        view.findViewById<BaseItemView>(R.id.item_feedback).setOnClickListener { FeedbackActivity2.launch(requireContext()) }
        view.findViewById<BaseItemView>(R.id.item_questions).setOnClickListener { QuestionsActivity.launch(requireContext()) }
        view.findViewById<BaseItemView>(R.id.item_about).setOnClickListener { AboutActivity.launch(requireContext()) }
        view.findViewById<BaseItemView>(R.id.item_comment).setOnClickListener { CommentsAppDialog(requireContext()).show() }
        view.findViewById<BaseItemView>(R.id.item_update).setOnClickListener { UpdateManager.checkApp(requireContext()) }
        view.findViewById<BaseItemView2>(R.id.item_auto_speed).setOnClickListener {
            SettingManager.setAutoSpeed(!SettingManager.isAutoSpeed())
            showSettings()
        }
        view.findViewById<BaseItemView2>(R.id.item_auto_add).setOnClickListener {
            SettingManager.setAutoAddGame(!SettingManager.isAutoAddGame())
            showSettings()
        }
        showSettings()
    }

    override fun onResume() {
        super.onResume()
        showAccount()
    }

    private fun showAccount() {
        val logined = LoginManager.instance.isLogined()
        requireView().findViewById<TextView>(R.id.tv_account).text = if (logined) Config.loginMobile else "未登录"
        requireView().findViewById<BaseItemView>(R.id.item_login).setLeftText(if (logined) "退出登录" else "登录/注册")
    }

    private fun showSettings() {
        requireView().findViewById<BaseItemView2>(R.id.item_auto_speed)
            .setRightText(if (SettingManager.isAutoSpeed()) "已开启" else "已关闭")
        requireView().findViewById<BaseItemView2>(R.id.item_auto_add)
            .setRightText(if (SettingManager.isAutoAddGame()) "已开启" else "已关闭")
    }
}
