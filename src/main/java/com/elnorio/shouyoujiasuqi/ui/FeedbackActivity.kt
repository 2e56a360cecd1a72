/*
 * Collects a feedback text for a given type and posts it through ShouyouApi.addFeedback. launch
 * passes a title, which is shown in tv_func, and a type, which is kept in the type field and sent
 * along with the text. A successful response shows a thank-you toast and closes the screen.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.elnorio.httpbase.BaseResponse
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.uikit.utils.ToastUtil
import com.elnorio.uikit.widget.PressImageView

class FeedbackActivity : AppCompatActivity() {
    /**
     * Holds the feedback type from the launching intent. It is empty only until onCreate reads the
     * extra.
     */
    var type = ""

    companion object {
        fun launch(context: Context, title: String, type: String) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).apply {
                putExtra("title", title)
                putExtra("type", type)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<TextView>(R.id.tv_func).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title).text = "帮助与反馈"

        // The type extra is required. Starting the activity without it, instead of through launch,
        // makes the !! throw.
        type = intent.getStringExtra("type")!!

        findViewById<AppCompatButton>(R.id.tv_commit).setOnClickListener {
            // Input shorter than four characters is rejected with a toast and nothing is sent. For
            // example, "abc" (3 characters) stops here, while "abcd" (4 characters) goes on.
            if (findViewById<AppCompatEditText>(R.id.et_feed).text!!.length < 4) {
                ToastUtil.showToast(this, "至少输入4个字符~")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.et_feed).text)) {
                Toast.makeText(this, "不能为空~", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // The request carries the stored type and the editor's text exactly as entered,
                // without trimming.
                ShouyouApi.addFeedback(
                    type,
                    findViewById<AppCompatEditText>(R.id.et_feed).text.toString()
                ).subscribe(
                    ProgressSubscriber(
                        this,
                        object : SubListener<BaseResponse<Any>> {
                            override fun onNext(response: BaseResponse<Any>) {
                                Toast.makeText(
                                    this@FeedbackActivity, "感谢您的反馈~",
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        })
                )
            }
        }

        findViewById<PressImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
