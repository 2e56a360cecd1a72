/*
 * Feedback screen: the user types a message and a contact, and commit validates both, then sends
 * them through ShouyouApi.addFeedback with the fixed category "OTHER". A text watcher keeps a live
 * character counter, the back icon closes the screen, and a save button writes a bundled QR image
 * through ImageUtils. Every handler looks up its views with findViewById each time.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText

import com.elnorio.httpbase.BaseResponse
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.shouyoujiasuqi.utils.ImageUtils
import com.elnorio.uikit.utils.ToastUtil
import com.elnorio.uikit.widget.ColorStateTextView
import com.elnorio.uikit.widget.PressImageView

class FeedbackActivity2 : AppCompatActivity() {

    var type = ""

    companion object {

        fun launch(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity2::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback2)
        // getStringExtra returns null when the starter gave no "title" extra, as launch here does,
        // and the TextView then shows nothing.
        findViewById<TextView>(R.id.tv_func).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title).text = "帮助与反馈"
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var et_feed = findViewById<AppCompatEditText>(R.id.et_feed)
                // The length check runs first: 3 characters shows the minimum-length toast and
                // nothing is sent, and empty input is also stopped here.
                if (et_feed.text!!.length<4){
                    ToastUtil.showToast(this@FeedbackActivity2, "至少输入4个字符～")
                    return
                }
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.et_feed).text)) {
                    Toast.makeText(this@FeedbackActivity2, "内容不能为空～", Toast.LENGTH_SHORT).show()
                    return
                }
                // The contact only has to be non-empty, so a single space passes and its format is
                // not checked.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_moblie).text)) {
                    Toast.makeText(this@FeedbackActivity2, "请输入联系方式～", Toast.LENGTH_SHORT)
                            .show()
                    return
                }
                // The request is sent only after every check passes, and the fields are read again
                // at send time.
                ShouyouApi.addFeedback(
                        "OTHER",
                        findViewById<AppCompatEditText>(R.id.et_feed).text.toString(),
                        findViewById<EditText>(R.id.et_moblie).text.toString()
                ).subscribe(ProgressSubscriber(this@FeedbackActivity2, object : SubListener<BaseResponse<Any>> {
                    // finish is called only here, after a successful response, so the screen stays
                    // open otherwise.
                    override fun onNext(t: BaseResponse<Any>) {
                        Toast.makeText(this@FeedbackActivity2, "感谢您的反馈～", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }))
            }
        })
        findViewById<AppCompatEditText>(R.id.et_feed).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter is recomputed from the field's current length on each change, e.g.
                // 12 characters gives "12/300".
                findViewById<TextView>(R.id.tv_count).text = findViewById<AppCompatEditText>(R.id.et_feed).text?.length.toString() + "/300"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<PressImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<ColorStateTextView>(R.id.btn_save_qrcode).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The QR image is decoded again on each tap, and the toast appends saveBitmap's
                // return value to the fixed success text.
                var bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_qrcode)
                var res = "保存成功 ${ImageUtils.saveBitmap(bitmap)}"
                ToastUtil.showToast(this@FeedbackActivity2, res)
            }
        })
    }
}
