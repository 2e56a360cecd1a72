package com.elnorio.shouyoujiasuqi.model

class SubmitOrderResult {
    var resultCode: String = ""//结果码 SUCCESS：成功
    var errorCode: String = "" //错误码 当result_code为失败时，返回信息为错误代码
    var resultMsg: String = "" //结果信息 当result_code为失败时，返回错误描述信息
    var payInfo: String = ""//	支付参数信息 支付宝App、微信app支付启动所需的支付信息

    /**
     * 是否提交订单成功
     */
    fun isSucceed(): Boolean {
        // An exact, case-sensitive match is required; an empty or any other code counts as
        // failure.
        return "SUCCESS" == resultCode
    }
}
