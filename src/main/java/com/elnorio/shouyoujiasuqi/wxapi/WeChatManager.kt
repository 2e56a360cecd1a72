package com.elnorio.shouyoujiasuqi.wxapi

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import com.jakewharton.rxrelay2.PublishRelay
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable

/**
 * 微信支付
 */
class WeChatManager private constructor() {
    private val payRelay: PublishRelay<WeChatInfo> = PublishRelay.create()
    var api: IWXAPI? = null

    fun pay2(payInfo: String): Observable<WeChatInfo> {
        val json = JsonParser.parseString(payInfo).asJsonObject
        val req = PayReq().apply {
            appId = json.get("appid").asString
            partnerId = json.get("partnerid").asString
            prepayId = json.get("prepayid").asString
            packageValue = json.get("package").asString
            nonceStr = json.get("noncestr").asString
            timeStamp = json.get("timestamp").asString
            sign = json.get("sign").asString
        }
        val wxApi = WXAPIFactory.createWXAPI(Utils.getApp(), req.appId)
        wxApi.registerApp(req.appId)
        api = wxApi
        return Observable.defer {
            if (wxApi.sendReq(req)) {
                payRelay.take(1)
            } else {
                Observable.just(WeChatInfo(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM }))
            }
        }
    }

    fun onResp(resp: BaseResp) {
        payRelay.accept(WeChatInfo(resp))
    }

    companion object {
        private val manager = WeChatManager()
        fun getInstance() = manager
    }
}
