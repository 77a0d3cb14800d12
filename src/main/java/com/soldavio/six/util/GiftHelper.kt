/*
 * Hands the context straight to TicketCounter.loadTicketCount and keeps no state of its own.
 */
package com.soldavio.six.util

import android.content.Context

/**
 * 礼物发送后的处理
 */
object GiftHelper {

    /**
     * 送出礼物花掉了6票, 重新读取剩余数量
     */
    fun onGiftSent(context: Context) {
        TicketCounter.loadTicketCount(context)
    }
}
