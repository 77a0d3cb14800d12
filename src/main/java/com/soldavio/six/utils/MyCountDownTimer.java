package com.soldavio.six.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * custom CountDownTimer
 */
public class MyCountDownTimer extends CountDownTimer {
    /**
     * The constructors that take no colors leave colorOriginal and colorCounting null, and the
     * text color is then left as it is.
     */
    private TextView textView;
    //控件原始的颜色
    private String colorOriginal = null;
    //计时时控件的颜色
    private String colorCounting = null;
    //原始的文本值
    private String originalStr;
    //倒计时间隔
    private static final long COUNT_DOWN_INTERVAL = 1000L;

    /**
     * 构造函数
     *
     * @param textView           显示时间的TextView
     * @param originalStr        初始的文本值
     * @param millisInFuture     倒计时的总时长
     * @param countDownInterval  倒计时的时间间隔
     */
    public MyCountDownTimer(TextView textView, String originalStr, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalStr = originalStr;
    }

    /**
     * 构造函数
     *
     * @param textView           显示时间的TextView
     * @param originalStr        初始的文本值
     * @param millisInFuture     倒计时的总时长
     * @param colorOriginal      原始颜色值
     * @param colorCounting      计时中颜色值
     */
    public MyCountDownTimer(TextView textView, String originalStr, String colorOriginal, String colorCounting, long millisInFuture) {
        // The interval is fixed at COUNT_DOWN_INTERVAL, which is one second.
        this(textView, originalStr, millisInFuture, COUNT_DOWN_INTERVAL);
        //默认间隔为1秒
        textView.setTextColor(Color.parseColor(colorOriginal));
        this.colorOriginal = colorOriginal;
        this.colorCounting = colorCounting;
    }


    public MyCountDownTimer(TextView textView, String originalStr, long millisInFuture) {
        this(textView, originalStr, millisInFuture, COUNT_DOWN_INTERVAL);
    }

    /**
     * 计时完成时触发
     */
    @Override
    public void onFinish() {
        //计时完成控件设为可用
        textView.setEnabled(true);
        if (colorOriginal != null) {
            textView.setTextColor(Color.parseColor(colorOriginal));
        }
        textView.setText(originalStr);
    }

    /**
     * 结束计时
     */
    public void STOP() {
        // Cancels first and then resets the view by hand, because cancel() does not call onFinish.
        this.cancel();
        this.onFinish();
    }

    /**
     * 开始计时
     */
    public void START() {
        //计时开始控件设为不可用
        textView.setEnabled(false);
        // This runs before start(), so the view is disabled and recolored before the first tick.
        if (colorCounting != null) {
            textView.setTextColor(Color.parseColor(colorCounting));
        }
        this.start();
    }


    /**
     * 暂停计时
     */
    public void PAUSE() {
        // Cancelling loses the remaining time, since CountDownTimer cannot resume, and the view
        // stays disabled.
        this.cancel();
    }

    /**
     * 重新开始计时
     */
    public void RESTART() {
        // Starts over with the full millisInFuture, not the time left at PAUSE.
        START();
    }
    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 2999 ms shows as "2s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

}
