/*
 * A CountDownChronometer fixed to the HH:mm:ss format, with two name pairs for the same calls:
 * setCountdown and initTime both only set the duration, and startCountdown and reStart both
 * restart it.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通话剩余时长的倒计时，即 CountDownChronometer，以 "HH:mm:ss" 显示（通话页据此文本保存剩余秒数）。
 */
public class Anticlockwise extends CountDownChronometer {

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTimeFormat("HH:mm:ss");
    }

    /** 设定倒计时秒数并显示，不开始计时。 */
    public void setCountdown(long seconds, Context context) {
        setDuration(seconds);
    }

    /** 从 setCountdown 设定的秒数开始倒数。 */
    public void startCountdown() {
        restart();
    }

    /** 设定倒计时秒数（悬浮窗恢复通话时用）。 */
    public void initTime(long seconds, Context context) {
        setDuration(seconds);
    }

    /** 从 initTime 设定的秒数重新开始倒数。 */
    public void reStart() {
        restart();
    }
}
