/*
 * Error code strings; ErrHolder checks an API error code for the two overdue values to choose
 * between refreshing the account id and re-login.
 */
package com.elnorio.shouyoujiasuqi.common

object ErrCode {

    /**
     * 账号id过期，需要重新获取
     */
    const val accountId_overdue = "9990"

    /**
     * 账号token过期，需要重新登录
     */
    const val token_overdue = "9991"

    /**
     * 提交支付订单失败
     */
    const val submitOrderFail = "50001"

    /**
     * 支付失败
     */
    const val Pay_Fail = "50002"

    /**
     * 查询订单订单状态失败
     */
    const val queryPayOrderFail = "50003"
}
