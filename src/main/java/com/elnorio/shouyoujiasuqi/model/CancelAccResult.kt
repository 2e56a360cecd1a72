package com.elnorio.shouyoujiasuqi.model

/**
 * Fields keep their zero or empty defaults when absent.
 */
class CancelAccResult {
    var day: Int = 0 //注销帐号保留天数
    var applyTime: String = "" //申请注销时间
    var finishTime: String = "" //注销完成时间
    var mobile: String = "" //注销完成后手机号
}
