/*
 * Drives a send-code button through a countdown: startCountdown greys out and disables the
 * TextView and starts the timer, each tick shows the remaining whole seconds, and onFinish
 * re-enables it with its normal color and label.
 */
package com.soldavio.six.util

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView

/**
 * 短信验证码倒计时

 */

class SmsCodeTimer constructor(private val textView: TextView,
                               millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {


    override fun onFinish() {
        textView.isEnabled = true
        textView.setTextColor(Color.parseColor("#3688ff"))
        textView.text = "获取验证码"
    }

    override fun onTick(millisUntilFinished: Long) {
        textView.text = String.format("%d秒后重新发送", (millisUntilFinished / 1000))
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        textView.setTextColor(Color.parseColor("#c7c7c7"))
        textView.isEnabled = false
        start()
    }
}
