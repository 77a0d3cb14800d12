/*
 * Single entry point for payments. It records the caller's listener, starts the handler for the
 * chosen channel, and relays whatever result code a handler later passes to notifyResult.
 */
package com.soldavio.six.pay

import android.app.Activity

object PayManager {

    /**
     * Only one listener is kept. Starting a new payment replaces it, so a late result from an
     * earlier payment goes to the newest listener.
     */
    private var currentListener: PayListener? = null

    fun pay(
        context: Activity,
        comId: String,
        tagId: String,
        channelId: PayChannel,
        onPayListener: PayListener
    ) {
        currentListener = onPayListener
        when (channelId) {
            PayChannel.CHANNEL_ALI_PAY -> {
                AliPayHandler().pay(context, comId, tagId)
            }
            PayChannel.CHANNEL_WX_PAY -> {
                WxPayManager(context).requestWeChatPrepay(comId, tagId)
            }
        }
    }

    /**
     * Does nothing if no payment has been started yet.
     */
    fun notifyResult(result: Int) {
        currentListener?.onPayResult(result)
    }

    /**
     * 支付渠道
     */
    public enum class PayChannel(val channel: String) {

        CHANNEL_WX_PAY("1"),
        CHANNEL_ALI_PAY("2")
    }

    public interface PayListener {

        fun onPayResult(result: Int)
    }

}
