/*
 * Counts down on a TextView, showing the remaining whole seconds on each tick, and then restores
 * the given text. startCountdown disables the view and applies the disabled color before it starts
 * the timer. onFinish enables the view again and restores the enabled color. Colors are strings
 * parsed by Color.parseColor.
 */
package com.soldavio.six.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownText extends CountDownTimer {

    private TextView timerView;
    private String normalText;
    private String enabledColor = null;
    private String disabledColor = null;

    public CountdownText(TextView textView, String normalText, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerView = textView;
        this.normalText = normalText;
    }

    public CountdownText(TextView textView, String normalText, String enabledColor, String disabledColor, long millisInFuture) {
        // The five-argument form always ticks once per second.
        this(textView, normalText, millisInFuture, 1000);
        // The enabled color is applied at once, so the view has it before any countdown starts.
        textView.setTextColor(Color.parseColor(enabledColor));
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4999 ms left shows as "4s".
        timerView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        timerView.setEnabled(true);
        // Only the five-argument constructor sets the colors; without them the text color stays.
        if (enabledColor != null) {
            timerView.setTextColor(Color.parseColor(enabledColor));
        }
        timerView.setText(normalText);
    }

    public void startCountdown() {
        // The view stays disabled until onFinish enables it again.
        timerView.setEnabled(false);
        if (disabledColor != null) {
            timerView.setTextColor(Color.parseColor(disabledColor));
        }
        start();
    }
}
