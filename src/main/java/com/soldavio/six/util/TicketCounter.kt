/*
 * Keeps the user's 6-ticket balance in a process-wide field, with -1 meaning not loaded yet.
 * loadTicketCount fetches the wallet in the background, and the callback writes the parsed
 * six_picket value into ticketCount. checkTickets starts that load and returns 0 while the value
 * is still -1. useTickets only changes the local number and sends no request.
 */
package com.soldavio.six.util

import android.content.Context

import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.bean.WalletBean

/**
 * 6票管理类
 */
object TicketCounter {
    /**剩余6票数量，-1 表示尚未初始化*/
    var ticketCount = -1

    /**
     * 读取门票数量
     */
    fun loadTicketCount(context: Context) {
        ApiClient.getWalletApi().getUserWallet(TokenUtil.getToken(context))
            .compose(ObservableTransformers().ioToMain())
            .subscribe(TicketCountCallback())
    }

    /**
     * 检测剩余6票是否足够
     *
     * @param count 需要的数量
     *
     * @return 0 数据正在初始化  1 6票不足  2 6票足够
     */
    fun checkTickets(context: Context, count: Int): Int {
        if (ticketCount == -1) {
            loadTicketCount(context)
            ToastUtils.showToast(context, "正在初始化6票,请稍候再试...")
            return 0
        }
        // A request equal to the balance counts as enough.
        if (count > ticketCount) {
            return 1
        }
        return 2
    }

    fun useTickets(ticketCount: Int) {
        // Takes six per unit from the field; for example, useTickets(2) subtracts 12. this is
        // needed because the parameter shadows the field.
        this.ticketCount -= 6 * ticketCount
    }

    class TicketCountCallback : ResponseObserver<BaseResponse>() {
        override fun onSuccess(baseResponse: BaseResponse?) {
            // A non-null response that is not a WalletBean makes this cast throw.
            onWalletLoaded(baseResponse as WalletBean?)
        }

        fun onWalletLoaded(walletBean: WalletBean?) {
            // A missing wallet, result or field falls back to "-1", which leaves the counter
            // unloaded, so the next checkTickets loads again. Text that is not a number makes
            // parseInt throw.
            val ticket = walletBean?.result?.six_picket ?: "-1"
            ticketCount = Integer.parseInt(ticket)
            Logger.logDebug("初始化6票成功------" + ticketCount)
        }

        /**
         * On failure ticketCount keeps its previous value.
         */
        override fun showError(msg: String?) {
            Logger.logDebug("初始化6票失败------msg:" + msg)
        }
    }

}
