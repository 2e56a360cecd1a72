package com.elnorio.thirdsdk.payDialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.elnorio.shouyoujiasuqi.R

/**
 * 选择支付方式
 */
open class PaySelectedDialog(context: Context) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_selected)
        getPayWechat()?.setOnClickListener {
            getPayWechat()?.isCheck = true
            getPayZfb()?.isCheck = false
        }
        getPayZfb()?.setOnClickListener {
            getPayZfb()?.isCheck = true
            getPayWechat()?.isCheck = false
        }
    }

    fun getPayWechat(): PayItemView? = findViewById(R.id.pay_wechat)

    fun getPayZfb(): PayItemView? = findViewById(R.id.pay_zfb)

    fun getBtnPay(): View? = findViewById(R.id.btn_pay)
}
