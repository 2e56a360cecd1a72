/*
 * Builds the JSON request body for each backend call and passes it to the shared ShouyouSrv
 * Retrofit service, wrapping each returned Observable with RxUtils.observeBase. Every public
 * method creates a fresh JsonObject and writes its own fields. It then changes that object in
 * place through addAccId and/or addParms, serializes it with toString and posts it as an OkHttp
 * RequestBody using HttpManager.JSON. Config.accountId and Config.token are read at the moment of
 * each call, so they must already hold the right values for the calls that include them.
 */
package com.elnorio.shouyoujiasuqi.api

import android.os.Build

import com.blankj.utilcode.util.DeviceUtils
import com.elnorio.httpbase.BaseResponse
import com.elnorio.httpbase.Config
import com.elnorio.httpbase.RxUtils
import com.elnorio.shouyoujiasuqi.model.AccountInfo
import com.elnorio.shouyoujiasuqi.model.BaseResult
import com.elnorio.shouyoujiasuqi.model.CancelAccResult
import com.elnorio.shouyoujiasuqi.model.LoginResult
import com.elnorio.shouyoujiasuqi.model.PayInfo
import com.elnorio.shouyoujiasuqi.model.ProductModel
import com.elnorio.shouyoujiasuqi.model.SubmitOrderResult
import com.elnorio.shouyoujiasuqi.model.VipResult
import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.RequestBody

import unnamed.HttpManager

object ShouyouApi {
    /**
     * Created once, the first time ShouyouApi is accessed, so HttpManager.getRetrofit() must be
     * usable by then; every method below shares this one service instance.
     */
    private val srv: ShouyouSrv = HttpManager.getRetrofit().create(ShouyouSrv::class.java)

    /**
     * Writes accountId into the given object and returns that same object; callers ignore the
     * return value and rely on the in-place change.
     */
    private fun addAccId(obj: JsonObject = JsonObject()): JsonObject {
        obj.addProperty("accountId", Config.accountId)
        return obj
    }

    /**
     * Adds the fixed version string, device type, model, brand, channel and Android ID. Like
     * addAccId, it changes the passed object in place. Gson's addProperty replaces an existing
     * key, so a caller field with one of these names would be overwritten.
     */
    private fun addParms(obj: JsonObject = JsonObject()): JsonObject {
        obj.addProperty("version", "2.0.7")
        obj.addProperty("deviceType", "ANDROID")
        obj.addProperty("deviceModel", Build.MODEL)
        obj.addProperty("brand", Build.BRAND)
        obj.addProperty("channel", Config.CHANNEL)
        obj.addProperty("uuid", DeviceUtils.getAndroidID())
        return obj
    }

    /**
     * Sends only the mobile number, with neither accountId nor the addParms fields.
     */
    fun sendVerifyCode(mobile: String): Observable<BaseResponse<Any>> {
        val obj = JsonObject()
        obj.addProperty("mobile", mobile)
        return RxUtils.observeBase(
            srv.sendVerifyCode(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    /**
     * Login carries the device fields but no accountId, unlike the calls that follow it.
     */
    fun login(mobile: String, verifyCode: String): Observable<BaseResponse<LoginResult>> {
        val obj = JsonObject()
        obj.addProperty("mobile", mobile)
        obj.addProperty("verifyCode", verifyCode)
        addParms(obj)
        return RxUtils.observeBase(
            srv.login(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    fun logout(): Observable<BaseResponse<Any>> {
        val obj = JsonObject()
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.logout(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    /**
     * When contact is null the key is left out entirely rather than sent as null; type is sent
     * exactly as given, for example one of the FeedbackType constants.
     */
    fun addFeedback(type: String, content: String,contact:String? = null): Observable<BaseResponse<Any>> {
        val obj = JsonObject()
        obj.addProperty("type", type)
        obj.addProperty("content",content)
        contact?.let {
            obj.addProperty("contact", contact)
        }
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.addFeedback(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    /**
     * Identifies the caller by Config.token instead of accountId; the response payload is a plain
     * String.
     */
    fun getNewAccountId(): Observable<BaseResponse<String>> {
        val obj = JsonObject()
        obj.addProperty("token", Config.token)
        addParms(obj)
        return RxUtils.observeBase(
            srv.getNewAccountId(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    fun getbase(): Observable<BaseResponse<BaseResult>> {
        val obj = JsonObject()
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.getbase(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    fun payChannel(): Observable<BaseResponse<List<PayInfo>>> {
        val obj = JsonObject()
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.payChannel(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    fun productList(): Observable<BaseResponse<List<ProductModel>>> {
        val obj = JsonObject()
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.productList(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    /**
     * The response payload is a plain String; the body is productId plus accountId and the device
     * fields.
     */
    fun orderCreate(productId: String): Observable<BaseResponse<String>> {
        val obj = JsonObject()
        obj.addProperty("productId", productId)
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.orderCreate(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }


    /**
     * Sends only orderId, payChannel and accountId: this call does not go through addParms, so no
     * version or device fields are included.
     */
    fun submitOrder(orderId: String, payChannel: String): Observable<BaseResponse<SubmitOrderResult>> {
        val obj = JsonObject()
        obj.addProperty("orderId", orderId)
        obj.addProperty("payChannel", payChannel)
        addAccId(obj)
        return RxUtils.observeBase(
            srv.submitOrder(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    /**
     * Sends orderId with accountId and the device fields; the payload decodes as a VipResult, not
     * as an order model.
     */
    fun queryPayOrder(orderId:String): Observable<BaseResponse<VipResult>> {
        val obj = JsonObject()
        obj.addProperty("orderId",orderId)
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.queryPayOrder(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    /**
     * Like getAccountInfo below, this call carries no fields of its own, only accountId and the
     * device fields.
     */
    fun cancelAccount():Observable<BaseResponse<CancelAccResult>>{
        val obj = JsonObject()
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.cancelAccount(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

    fun getAccountInfo():Observable<BaseResponse<AccountInfo>>{
        val obj = JsonObject()
        addAccId(obj)
        addParms(obj)
        return RxUtils.observeBase(
            srv.getAccountInfo(RequestBody.create(HttpManager.JSON, obj.toString()))
        )
    }

}
