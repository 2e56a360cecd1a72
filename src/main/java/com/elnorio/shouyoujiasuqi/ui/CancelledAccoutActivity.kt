/*
 * Runs the account-cancellation flow. launchWithDialog asks for confirmation unless a cancel flag
 * is already stored for the logged-in mobile, and the activity sends the cancel request as soon as
 * it is created. On success it saves the flag and writes the mobile and apply time into the
 * account text. On error it closes the screen.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.elnorio.httpbase.BaseResponse
import com.elnorio.httpbase.Config
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.ErrHolder
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.shouyoujiasuqi.model.CancelAccResult
import com.elnorio.uikit.dialog.ConfirmDialog
import com.elnorio.uikit.utils.PreferenceUtils
import com.elnorio.uikit.widget.PressImageView
import com.rxjava.rxlife.lifeOnMain

class CancelledAccoutActivity : AppCompatActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CancelledAccoutActivity::class.java))
        }

        /**
         * The preference key is Config.loginMobile plus "cancel_acc", so the flag is kept per
         * mobile number. Once the flag is true, the screen opens directly without the dialog.
         */
        fun launchWithDialog(context: Context) {
            if (PreferenceUtils.getGlobal(
                    Config.loginMobile + "cancel_acc",
                    false
                )
            ) {
                launch(context)
                return
            }
            // Only the confirm callback launches the screen, and the cancel callback does nothing.
            ConfirmDialog(context, context.getString(R.string.cancel_acc_tips), {
                // 取消
            }, {
                // 确定
                launch(context)
            })
                .setTitle("温馨提示")
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancelled_accout)
        findViewById<TextView>(R.id.tv_title).text = "账号注销"

        findViewById<AppCompatButton>(R.id.btn_close).setOnClickListener {
            finish()
        }
        findViewById<PressImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        requestCancel()
    }

    private fun requestCancel() {
        // lifeOnMain ties the subscription to this activity and delivers its results on the main
        // thread.
        ShouyouApi.cancelAccount().lifeOnMain(this)
            .subscribe(ProgressSubscriber(this, object : SubListener<BaseResponse<CancelAccResult>> {
                override fun onNext(t: BaseResponse<CancelAccResult>) {
                    PreferenceUtils.saveGlobal(Config.loginMobile + "cancel_acc", true)
                    // The text already in tv_acct serves as the format template. Its first two
                    // placeholders receive the mobile and the apply time from the response.
                    findViewById<TextView>(R.id.tv_acct).text =
                        String.format(
                            findViewById<TextView>(R.id.tv_acct).text.toString(),
                            t.result!!.mobile,
                            t.result!!.applyTime
                        )
                }

                override fun onError(errHolder: ErrHolder) {
                    finish()
                }
            }))
    }
}
