/*
 * Result of a VIP purchase order, with resultCode holding SUCCESS, FAIL or RETRY.
 */
package com.elnorio.shouyoujiasuqi.model

//vip购买订单结果
class VipResult {
    companion object {
        const val SUCCESS = "SUCCESS"
        const val FAIL = "FAIL"
        const val RETRY = "RETRY"
    }

    var resultCode: String = ""//结果码 SUCCESS：成功,;枚举：SUCCESS-成功,FAIL-失败,RETRY-重试查单
    var errorCode: String = "" //错误码 当result_code为失败时，返回信息为错误代码
    var resultMsg: String = "" //结果信息 当result_code为失败时，返回错误描述信息

    /**
     * True only for SUCCESS; RETRY and FAIL both give false.
     */
    fun isSucceed(): Boolean {
        return SUCCESS == resultCode
    }
}
