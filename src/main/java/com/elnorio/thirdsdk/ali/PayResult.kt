package com.elnorio.thirdsdk.ali

/**
 * 支付宝支付结果
 */
class PayResult(rawResult: Map<String, String>) {
    var resultStatus: String? = rawResult["resultStatus"]
    var result: String? = rawResult["result"]
    var memo: String? = rawResult["memo"]

    val isSucceed: Boolean
        get() = "9000" == resultStatus

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
