/*
 * Declares the Retrofit endpoints that ShouyouApi calls, one method per backend action. Each is a
 * POST with a fixed JSON Content-Type header, and the prebuilt RequestBody goes out unchanged as
 * the body. All field building therefore stays in ShouyouApi. Paths have no leading slash, so
 * Retrofit resolves them against the base URL of the instance that creates this service. Responses
 * are decoded into a BaseResponse of the declared payload type.
 */
package com.elnorio.shouyoujiasuqi.api

import com.elnorio.httpbase.BaseResponse
import com.elnorio.shouyoujiasuqi.model.AccountInfo
import com.elnorio.shouyoujiasuqi.model.BaseResult
import com.elnorio.shouyoujiasuqi.model.CancelAccResult
import com.elnorio.shouyoujiasuqi.model.LoginResult
import com.elnorio.shouyoujiasuqi.model.PayInfo
import com.elnorio.shouyoujiasuqi.model.ProductModel
import com.elnorio.shouyoujiasuqi.model.SubmitOrderResult
import com.elnorio.shouyoujiasuqi.model.VipResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

//接口地址
interface ShouyouSrv {

    /**
     * Path prefixes group the calls: account for login, session and account data; common for
     * feedback and base data; product for catalogue and payment channels; order for ordering and
     * payment status.
     */
    @Headers("Content-Type: application/json")
    @POST("standard/account/sendVerifyCode")
    fun sendVerifyCode(@Body req: RequestBody): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json")
    @POST("standard/account/login")
    fun login(@Body req: RequestBody): Observable<BaseResponse<LoginResult>>

    @Headers("Content-Type: application/json")
    @POST("standard/account/logout")
    fun logout(@Body req: RequestBody): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json")
    @POST("standard/common/addFeedback")
    fun addFeedback(@Body req: RequestBody): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json")
    @POST("standard/account/getNewAccountId")
    fun getNewAccountId(@Body req: RequestBody): Observable<BaseResponse<String>>

    @Headers("Content-Type: application/json")
    @POST("standard/common/base")
    fun getbase(@Body req: RequestBody): Observable<BaseResponse<BaseResult>>

    @Headers("Content-Type: application/json")
    @POST("standard/product/payChannel")
    fun payChannel(@Body req: RequestBody): Observable<BaseResponse<List<PayInfo>>>

    @Headers("Content-Type: application/json")
    @POST("standard/product/productList")
    fun productList(@Body req: RequestBody): Observable<BaseResponse<List<ProductModel>>>

    /**
     * Like getNewAccountId, this declares a String payload, so the response's data must decode as
     * a JSON string.
     */
    @Headers("Content-Type: application/json")
    @POST("standard/order/create")
    fun orderCreate(@Body req: RequestBody): Observable<BaseResponse<String>>

    @Headers("Content-Type: application/json")
    @POST("standard/order/submitOrder")
    fun submitOrder(@Body req: RequestBody): Observable<BaseResponse<SubmitOrderResult>>

    @Headers("Content-Type: application/json")
    @POST("standard/order/queryPayOrder")
    fun queryPayOrder(@Body req: RequestBody): Observable<BaseResponse<VipResult>>

    @Headers("Content-Type: application/json")
    @POST("standard/account/cancelAccount")
    fun cancelAccount(@Body req: RequestBody): Observable<BaseResponse<CancelAccResult>>

    /**
     * Each payload type here must match the type parameter in the matching ShouyouApi wrapper,
     * because that wrapper passes this Observable straight to RxUtils.observeBase.
     */
    @Headers("Content-Type: application/json")
    @POST("standard/account/getAccountInfo")
    fun getAccountInfo(@Body req: RequestBody): Observable<BaseResponse<AccountInfo>>
}
