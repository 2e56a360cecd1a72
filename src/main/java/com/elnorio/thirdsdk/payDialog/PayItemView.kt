package com.elnorio.thirdsdk.payDialog

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.elnorio.shouyoujiasuqi.R

/**
 * 支付方式选项
 */
class PayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var price: String
        get() = findViewById<TextView>(R.id.tv_pay_price).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tv_pay_price).text = value
        }

    var isCheck: Boolean
        get() = findViewById<CheckBox>(R.id.cb_pay).isChecked
        set(value) {
            findViewById<CheckBox>(R.id.cb_pay).isChecked = value
        }
}
