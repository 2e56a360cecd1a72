/*
 * Shows a payment choice for one product and hides any option whose channel the server does not
 * list. The pay button runs a chain of stages: create an order, submit it for the chosen type to
 * get pay data, hand that data to a payment SDK, then query the order status. The fields orderId,
 * payInfo and isPay record each finished stage, so pressing pay again after a failure resumes at
 * the first unfinished stage. mContext must be a LifecycleOwner, and an Activity for the ALIPAY
 * path, because the code casts it to both. The dialog is dismissed and onSuccess is called only
 * after the query confirms the order.
 */
package com.elnorio.shouyoujiasuqi.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.elnorio.httpbase.ApiException
import com.elnorio.httpbase.BaseResponse
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.EmptyObserver
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.shouyoujiasuqi.manager.LoginManager
import com.elnorio.shouyoujiasuqi.model.PayInfo
import com.elnorio.shouyoujiasuqi.model.ProductModel
import com.elnorio.shouyoujiasuqi.model.SubmitOrderResult
import com.elnorio.shouyoujiasuqi.model.VipResult
import com.elnorio.shouyoujiasuqi.wxapi.WeChatInfo
import com.elnorio.shouyoujiasuqi.wxapi.WeChatManager
import com.elnorio.thirdsdk.ali.AliManager
import com.elnorio.thirdsdk.ali.PayResult
import com.elnorio.thirdsdk.payDialog.PaySelectedDialog
import com.elnorio.uikit.utils.ToastUtil
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.lifeOnMain
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class PayDialog(
    var mContext: Context,
    var product: ProductModel,
    var onSuccess: () -> Unit
) :
    PaySelectedDialog(
        mContext
    ) {
    /**
     * Empty until orderCreate answers; once set, later presses reuse the same order.
     */
    private var orderId = ""
    /**
     * Pay data returned by submitOrder; once it is non-empty, the submit stage is skipped on a
     * retry.
     */
    private var payInfo = ""
    /**
     * Set only after the SDK reports success, so a retry after a failed query skips paying and
     * goes straight to polling.
     */
    private var isPay = false
    /**
     * Stays null until payChannel delivers, and hasPay finds nothing while it is null.
     */
    private var payInfos: List<PayInfo>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPayWechat()?.price = "￥" + product.discountPrice
        getPayZfb()?.price = "￥" + product.discountPrice
        // Binds the request to mContext's lifecycle, so the subscription ends with that owner.
        ShouyouApi.payChannel().`as`(RxLife.`as`(mContext as LifecycleOwner))
            .subscribe(ProgressSubscriber<BaseResponse<List<PayInfo>>>(
                mContext,
                object :
                    SubListener<BaseResponse<List<PayInfo>>> {
                    override fun onNext(info: BaseResponse<List<PayInfo>>) {
                        // If this request fails, onNext never runs and both options stay visible.
                        payInfos = info.result
                        showPay()
                    }
                }))
        getBtnPay()?.setOnClickListener {
            // Any state other than the WeChat option being checked is sent as ALIPAY.
            val payType = if (getPayWechat()!!.isCheck) "WECHAT_PAY" else "ALIPAY"
            start(payType)
        }
    }

    /**
     * Each stage reads its cached field first; after a failed query, for example, a retry emits
     * just(orderId), then just(payInfo), then just(true), and only the query runs again.
     */
    private fun start(payType: String) {
        Observable.just(payType)
            .flatMap(Function<String, ObservableSource<String>> { payType2: String ->
                //生成订单
                if (orderId.isEmpty()) {
                    // A null result throws at the !! below and fails the chain, leaving orderId
                    // empty.
                    return@Function ShouyouApi.orderCreate(product.productId)
                        .map(Function<BaseResponse<String>, String> { info: BaseResponse<String> ->
                            orderId = info.result!!
                            orderId
                        })
                } else {
                    return@Function Observable.just(orderId)
                }
            })
            .flatMap(Function<String, ObservableSource<String>> { orderId: String ->
                //提交订单
                if (payInfo.isNotEmpty()) {
                    return@Function Observable.just(payInfo)
                } else {
                    // Uses the outer payType, which carries the same value as payType2.
                    return@Function ShouyouApi.submitOrder(orderId, payType)
                        .flatMap(Function<BaseResponse<SubmitOrderResult>, ObservableSource<String>> { info: BaseResponse<SubmitOrderResult> ->
                            val result = info.result
                            // A null or unsuccessful result becomes ApiException 50001, and
                            // payInfo stays empty for the next try.
                            if (result != null && result.isSucceed()) {
                                payInfo = result.payInfo
                                return@Function Observable.just(payInfo)
                            } else {
                                return@Function Observable.error(
                                    ApiException(
                                        "50001",
                                        "提交订背单失败，请稍后尝试！！！"
                                    )
                                )
                            }
                        })
                }
            }).flatMap(Function<String, ObservableSource<Boolean>> { payInfo: String ->
                //支付
                if (isPay) {
                    return@Function Observable.just<Boolean>(true)
                } else {
                    if ("ALIPAY" == payType) {
                        // Passes mContext to the SDK as an Activity; the cast throws if it is not
                        // one.
                        return@Function AliManager.getInstance().pay(payInfo, (mContext as Activity))
                            .flatMap(Function<PayResult, ObservableSource<Boolean>> { result: PayResult ->
                                if (result.isSucceed) {
                                    isPay = true
                                    return@Function Observable.just<Boolean>(true)
                                } else {
                                    // The failure is logged and then surfaced as code 50002 with
                                    // the SDK's memo text.
                                    Log.e("Pay", result.toString())
                                    return@Function Observable.error<Boolean>(
                                        ApiException(
                                            "50002",
                                            result.memo
                                        )
                                    )
                                }
                            })
                    } else {
                        // Every type other than ALIPAY takes this path; on failure, errMsg becomes
                        // the 50002 message.
                        return@Function WeChatManager.getInstance().pay2(payInfo)
                            .flatMap(Function<WeChatInfo, ObservableSource<Boolean>> { result: WeChatInfo ->
                                if (result.isSucceed) {
                                    isPay = true
                                    return@Function Observable.just<Boolean>(true)
                                } else {
                                    return@Function Observable.error<Boolean>(
                                        ApiException(
                                            "50002",
                                            result.errMsg
                                        )
                                    )
                                }
                            })
                    }
                }
            }).flatMap(Function<Boolean, ObservableSource<Boolean?>> { t: Boolean? ->
                //查询订单
                val atomicInteger = AtomicInteger(3)
                // Query errors are retried. The counter starts at 3, and getAndDecrement lets the
                // values 3, 2 and 1 retry after a 3 second timer each, so up to four requests are
                // made and the fourth error is passed on. A new counter is made for each press.
                return@Function ShouyouApi.queryPayOrder(orderId)
                    .retryWhen(Function<Observable<Throwable>, ObservableSource<*>> { throwableObservable: Observable<Throwable> ->
                        throwableObservable.flatMap(Function<Throwable, ObservableSource<*>> { throwable: Throwable ->
                            if (atomicInteger.andDecrement > 0) {
                                return@Function Observable.timer(3, TimeUnit.SECONDS)
                            }
                            Observable.error<Any>(throwable)
                        })
                    })
                    .flatMap(Function<BaseResponse<VipResult>, ObservableSource<Boolean?>> { vipResponse: BaseResponse<VipResult> ->
                        return@Function if (vipResponse.isSucceed()) {
                            Observable.just<Boolean>(true)
                        } else {
                            // A response that arrives but is not successful is not retried; it
                            // fails with code 50003.
                            Observable.error<Boolean?>(
                                ApiException(
                                    "50003",
                                    vipResponse.errorMsg
                                )
                            )
                        }
                    })
            }).lifeOnMain(mContext as LifecycleOwner)
            .subscribe(ProgressSubscriber<Boolean?>(
                mContext,
                object : SubListener<Boolean?> {
                    // Runs only after the query succeeds; an error from any stage goes to
                    // ProgressSubscriber instead, and the dialog stays open.
                    override fun onNext(info: Boolean?) {
                        dismiss()
                        ToastUtil.showToast(mContext, "会员开通成功")
                        // Refreshes account info in the background; EmptyObserver discards the
                        // result.
                        LoginManager.instance.getAccountInfo().subscribe(EmptyObserver())
                        onSuccess()
                    }

                }))
    }

    /**
     * Scans the channel list for a matching type string and returns false while the list is null
     * or has no match.
     */
    private fun hasPay(payType: String): Boolean {
        if (payInfos != null) {
            for (payInfo in payInfos!!) {
                if (payInfo.type == payType) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only hides options; nothing here makes a hidden option visible again.
     */
    private fun showPay() {
        if (!hasPay("WECHAT_PAY")) {
            getPayWechat()?.visibility = View.GONE
        }
        if (!hasPay("ALIPAY")) {
            getPayZfb()?.visibility = View.GONE
        }
    }
}
