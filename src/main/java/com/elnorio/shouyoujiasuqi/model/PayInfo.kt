/*
 * A payment option: a description plus a type matched against WECHAT_PAY or ALIPAY.
 */
package com.elnorio.shouyoujiasuqi.model

class PayInfo {
    var desc: String = ""
    var type: String = ""//支付类型;枚举：ALIPAY-支付宝，WECHAT_PAY-微信支付

    companion object {
        const val WECHAT_PAY = "WECHAT_PAY"
        const val ALIPAY = "ALIPAY"
    }
}
