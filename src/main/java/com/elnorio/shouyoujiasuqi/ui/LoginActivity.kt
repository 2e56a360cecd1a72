/*
 * Signs a user in by phone number and verification code. Tapping the code button checks the
 * number, asks ShouyouApi to send a code and, on success, starts a 60-second countdown that keeps
 * the button disabled. Tapping login checks the agreement checkbox, then the number, then that a
 * code was entered, before calling LoginManager. Both requests are tied to this activity's
 * lifecycle through RxLife, and onDestroy cancels the countdown held in mTimer.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.elnorio.httpbase.BaseResponse
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.shouyoujiasuqi.manager.LoginManager
import com.elnorio.shouyoujiasuqi.model.LoginResult
import com.elnorio.shouyoujiasuqi.ui.home.MainActivity
import com.elnorio.uikit.utils.FuncUtils
import com.elnorio.uikit.utils.animation.CommAnimationUtils
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_login.*
import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity() {

    /**
     * The running verification-code countdown; it is null before the first send and after a
     * countdown finishes.
     */
    private var mTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        HtmlUI.setClick(html_user)
        html_user.setHtml(getString(R.string.protocol_privacy))

        // The checks stop at the first failure, so an unchecked agreement is reported even when
        // the number is also wrong, and the shake draws attention to the agreement row.
        btn_login.setOnClickListener {
            if(!checkbox.isChecked) {
                ToastUtils.showShort("请先勾选隐私协议与用户协议")
                CommAnimationUtils.startShakeAnimation(layout_protocl)
                return@setOnClickListener
            }

            if (!FuncUtils.isMobile(et_moblie.text.toString())) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }

            if(TextUtils.isEmpty(et_code.text)) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }


            LoginManager.instance.login(et_moblie.text.toString(), et_code.text.toString())
                .`as`(RxLife.`as`(this))
                .subscribe(
                    ProgressSubscriber(
                        this,
                        object : SubListener<BaseResponse<LoginResult>> {
                            // Closes any existing main screen before starting a new one, so the
                            // earlier MainActivity does not stay behind the fresh one, then
                            // removes this login screen.
                            override fun onNext(t: BaseResponse<LoginResult>) {
                                MainActivity.getInstance()?.finish()
                                MainActivity.launch(this@LoginActivity)
                                finish()
                            }
                        }
                    )
                )
        }

        tv_code.setOnClickListener {
            if (!FuncUtils.isMobile(et_moblie.text.toString())) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }

            ShouyouApi.sendVerifyCode(et_moblie.text.toString())
                .`as`(RxLife.`as`(this))
                .subscribe(ProgressSubscriber(this, object : SubListener<BaseResponse<Any>> {
                    override fun onNext(t: BaseResponse<Any>) {
                        startTime()
                    }
                }, false))
        }

        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks, and integer division turns 59500 ms left into 59s.
     * The code button stays disabled while ticking and gets a resend label when the countdown
     * ends.
     */
    fun startTime() {
        mTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_code.isEnabled = false
                tv_code.text = "获取验证码(${millisUntilFinished / 1000}s)"
            }

            override fun onFinish() {
                tv_code.isEnabled = true
                tv_code.text = "重新获取验证码"
                mTimer?.cancel()
                mTimer = null
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
