/*
 * Runs an Alipay payment. It asks the server for a recharge order, passes the returned sign string
 * to the Alipay SDK, and translates the SDK's resultStatus into a PayManager result code. If a
 * reply has no sign, or the stream fails, the subscriber ignores it and PayManager is never
 * notified.
 */
package com.soldavio.six.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.WxPayBean
import com.soldavio.six.util.TokenUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 支付宝支付
 */
class AliPayHandler {

    /**
     * The order request is built with the Alipay channel code, and the steps run in order: drop
     * replies without a sign, call the SDK, then report. The SDK call runs on Schedulers.io(), so
     * it is kept off the main thread.
     */
    fun pay(context: Activity, payId: String, tagId: String) {
        ApiClient.getUserApi().createWxRechargeOrder(TokenUtil.getToken(context), payId, PayManager.PayChannel.CHANNEL_ALI_PAY.channel, tagId)
            .filter(SignFilter)
            .map(PayTaskFunc(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PayResultSubscriber())
    }

    /**
     * Returns false for a null bean, a null result or an empty sign. Such a reply is dropped
     * before the SDK is called.
     */
    object SignFilter : Func1<WxPayBean?, Boolean> {

        override fun call(bean: WxPayBean?): Boolean {
            return hasSign(bean)
        }

        fun hasSign(bean: WxPayBean?): Boolean {
            var sign: String = bean?.result?.sign ?: ""
            return sign.isNotEmpty()
        }
    }

    private class PayTaskFunc(private val activity: Activity) : Func1<WxPayBean, Map<String, String>> {

        override fun call(bean: WxPayBean): Map<String, String> {
            return doPay(bean)
        }

        /**
         * payV2 blocks until the Alipay flow finishes, so it relies on running on the io scheduler
         * set up in pay. It returns the SDK's result fields as a map.
         */
        fun doPay(bean: WxPayBean): Map<String, String> {
            val alipay = PayTask(activity)
            return alipay.payV2(bean.result.sign, true)
        }
    }

    class PayResultSubscriber : Subscriber<Any>() {
        override fun onCompleted() {}

        /**
         * Errors are swallowed, so a failed request or SDK call reports no result to the pay
         * listener.
         */
        override fun onError(e: Throwable) {}

        override fun onNext(o: Any?) {
            handleResult(o as MutableMap<String, String>?)
        }

        /**
         * Worked mapping: "9000" gives 0, "6001" gives 2, and "6004" or "8000" give 3, the same
         * code as a null or empty map. Any other value gives 1.
         */
        fun handleResult(map: MutableMap<String, String>?) {

            if (map.isNullOrEmpty()) {
                PayManager.notifyResult(3)
                return
            }

            // A missing resultStatus key yields null, which falls to the else branch and reports
            // 1.
            var resultStatus = map?.get("resultStatus")
            when (resultStatus) {
                //支付成功
                "9000" -> {
                    PayManager.notifyResult(0)
                }
                //用户中途取消
                "6001" -> {
                    PayManager.notifyResult(2)
                }
                "6004", "8000" -> {
                    PayManager.notifyResult(3)
                }
                //其他，支付失败
                else -> PayManager.notifyResult(1)
            }
        }
    }
}
