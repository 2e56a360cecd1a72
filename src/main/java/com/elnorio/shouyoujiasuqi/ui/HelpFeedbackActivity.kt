/*
 * Help menu screen whose rows send the user elsewhere: one opens an external chat app, five open
 * the feedback form with a category code, and one starts account cancellation. onCreate only sets
 * the title and back button, and all row handling goes through itemClick, keyed on the tapped
 * view's id.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.elnorio.shouyoujiasuqi.R
import com.elnorio.uikit.utils.ToastUtil
import com.elnorio.uikit.widget.BaseItemView2
import com.elnorio.uikit.widget.PressImageView

class HelpFeedbackActivity : AppCompatActivity() {

    companion object {

        fun launch(context: Context) {
            context.startActivity(Intent(context, HelpFeedbackActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_feedback)
        findViewById<TextView>(R.id.tv_title).text = "帮助与反馈"
        findViewById<PressImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * Dispatches on the clicked view's id, and unlisted ids fall through the when with no action.
     * The public single-View signature is the form a layout onClick attribute binds to.
     */
    fun itemClick(view: View) {
        when (view.id) {
            R.id.item_QQ -> {
                // This opens a chat link through a custom URI scheme. If no installed app handles
                // it, startActivity throws, and the catch asks the user to install the app.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace();
                    ToastUtil.showToast(this@HelpFeedbackActivity, "请安装QQ")
                }

            }
            // Each feedback row passes its own label as the title and a fixed category code to
            // FeedbackActivity.launch. The rows differ only in view id and code.
            R.id.item_content -> {
                FeedbackActivity.launch(this,findViewById<BaseItemView2>(R.id.item_content).getLeftText(),"CONTENT")
            }
            R.id.item_func -> {
                FeedbackActivity.launch(this,findViewById<BaseItemView2>(R.id.item_func).getLeftText(),"FUNCTION")
            }
            R.id.item_product -> {
                FeedbackActivity.launch(this,findViewById<BaseItemView2>(R.id.item_product).getLeftText(),"PROD_SUGGEST")
            }
            R.id.item_view -> {
                FeedbackActivity.launch(this,findViewById<BaseItemView2>(R.id.item_view).getLeftText(),"UI")
            }
            R.id.item_others -> {
                FeedbackActivity.launch(this,findViewById<BaseItemView2>(R.id.item_others).getLeftText(),"OTHER")
            }
            R.id.item_cancelAccount->{
                CancelledAccoutActivity.launchWithDialog(this);
            }
        }
    }
}
