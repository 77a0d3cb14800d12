/*
 * Counts a run of steps driven by taps through onClick or by a 250 ms poll. Each step calls
 * TicketCounter.checkTickets with an amount that grows by 6 per counted step: result 2 raises
 * retryCount and reports it, and result 1 opens the recharge dialog. Each tap and each stop
 * schedules a 1.5 s reset that reports the final count through onTick and then clears the count
 * and busy flag, while startPolling cancels a pending reset so the run continues. Steps and
 * clearing synchronize on the controller.
 */
package com.soldavio.six.util

import android.app.Activity
import android.content.Context
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PollController constructor(val context: Context) {
    private var pollSubscription: Subscription? = null// 连续点击
    private var resetSubscription: Subscription? = null// 重置连续点击次数
    private var busy: Boolean = false// 是否忙 即 是否高速点击
    /**
     * The reset callback reads this field without taking the lock.
     */
    @Volatile private var retryCount: Int = 0 // 连击次数

    var listener: PollListener? = null

    fun onClick() {
        synchronized(this) {
            // onActivated fires only on the first step after a reset, because busy stays true
            // until clearState.
            if (!busy) {
                listener?.onActivated()
                busy = true
            }

            // Example: with retryCount 0 the amount is 6; after two counted steps it is 18.
            val result = TicketCounter.checkTickets(context, (retryCount + 1) * 6)// 执行点击动作 并获取结果值
            if (result == 1) {
                // context must be an Activity here, or the cast throws.
                GiftDialogManager.showSuperPraiseRechargeDialog(context as Activity, 0)
            } else if (result == 2) {
                retryCount++
                listener?.onRetry(retryCount)// 显示连击数
            }
        }
        // Called outside the lock. Each tap restarts the 1.5 s window, so taps closer together
        // than that keep the run going.
        scheduleReset()// 1.5s后清理点击次数
    }

    fun startPolling() {
        // A pending reset is cancelled so the running streak survives while polling. Calling this
        // twice unsubscribes the first subscription before starting a new one.
        resetSubscription?.unsubscribe()// 先停止重置数据
        pollSubscription?.unsubscribe()


        // 0.25s后开始分析是否高速点击
        pollSubscription = Observable.interval(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Long> {
                    // Runs on the main thread each tick; result 1 stops polling after showing the
                    // dialog, and any result other than 1 or 2 stops it as well.
                    override fun call(aLong: Long?) {
                        synchronized(this@PollController) {
                            if (!busy) {
                                listener?.onActivated()
                                busy = true
                            }
                            val result = TicketCounter.checkTickets(context, (retryCount + 1) * 6)// 执行点击动作 并获取结果值
                            if (result == 1) {
                                GiftDialogManager.showSuperPraiseRechargeDialog(context as Activity, 0)
                                stopPolling()
                            } else if (result == 2) {
                                retryCount++
                                listener?.onRetry(retryCount)// 显示连击数
                            } else {
                                stopPolling()// 结束PollController的周期
                            }
                        }
                    }
                })
    }

    /**
     * Always schedules a reset, so the run is reported and cleared 1.5 s after polling ends.
     */
    fun stopPolling() {
        pollSubscription?.unsubscribe()
        scheduleReset()// 1.5s后清理点击次数
    }

    // 重置 1.5s后清理点击次数
    private fun scheduleReset() {
        // Cancelling the previous timer means only the most recently scheduled reset fires.
        resetSubscription?.unsubscribe()
        resetSubscription = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Long> {
                    override fun call(aLong: Long?) {
                        // A zero count is not reported, so a run that never got result 2 ends
                        // without an onTick call.
                        if (retryCount != 0) {
                            listener?.onTick(retryCount)
                        }
                        clearState()
                    }
                })
    }

    private fun clearState() {
        synchronized(this) {
            retryCount = 0
            busy = false
        }
    }

    interface PollListener {
        fun onActivated()
        fun onRetry(count: Int)
        fun onTick(count: Int)
    }
}
