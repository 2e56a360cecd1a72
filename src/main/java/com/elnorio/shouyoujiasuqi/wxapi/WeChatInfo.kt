/*
 * Wraps a WeChat SDK response and reads its errCode as a payment result. Only ERR_OK counts as
 * success, and errMsg maps the code to a Chinese message.
 */
package com.elnorio.shouyoujiasuqi.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信公共对象
 */
class WeChatInfo(var resp: BaseResp) {

    val isSucceed: Boolean get() {
        return resp.errCode == BaseResp.ErrCode.ERR_OK
    }

    val errMsg: String get() {
        // Auth denial and any code not listed here both give the same failure text.
        return when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "支付失败"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "支付取消"
            BaseResp.ErrCode.ERR_OK -> "支付成功"
            else -> "支付失败"
        }
    }
}
