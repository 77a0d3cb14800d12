/*
 * Counts down a number of seconds on top of Chronometer's once-a-second tick: each tick lowers
 * remainingSeconds and redraws it through timeFormat. setDuration only sets and shows the time,
 * while startCountDown or restart begin ticking. totalSeconds remembers the last duration so
 * restart can reuse it.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CountDownChronometer extends Chronometer {

      private long remainingSeconds;
      private long totalSeconds;

      OnChronometerTickListener tickListener = new OnChronometerTickListener() {

            public void onChronometerTick(Chronometer c) {

                  // Completion fires one tick after zero is shown: at 1 the else branch shows
                  // 00:00, and the next tick stops and calls completeListener. A negative value is
                  // clamped to 0 without stopping, so it completes on the tick after that.
                  if (remainingSeconds <= 0) {

                        if (remainingSeconds == 0) {

                              stop();

                               if (completeListener != null) {
                                       completeListener.onComplete();
                               }
                        }

                        remainingSeconds = 0;
                        updateText();

                  } else {

                        remainingSeconds--;
                        updateText();

                  }
            }

      };

      /**
       * The remaining time is formatted as a Date in UTC, so hour patterns show no zone offset;
       * e.g. 90 seconds shows "01:30".
       */
      private SimpleDateFormat timeFormat = utcFormat("mm:ss");

      public CountDownChronometer(Context context, AttributeSet attrs) {
       super(context, attrs);
       setOnChronometerTickListener(tickListener);
     }

     public void setTimeFormat(String f) {
           timeFormat = utcFormat(f);
     }

     private static SimpleDateFormat utcFormat(String f) {
           SimpleDateFormat format = new SimpleDateFormat(f);
           format.setTimeZone(TimeZone.getTimeZone("UTC"));
           return format;
     }

     interface OnTimeCompleteListener {
       void onComplete();
     }

     private OnTimeCompleteListener completeListener;

     public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
           completeListener = listener;
     }

     public void setDuration(long sec) {
           // Showing the text here lets the view display the full time before ticking starts.
           remainingSeconds = sec;
           totalSeconds = sec;
           updateText();
     }

      private void updateText() {
            // The seconds become the millis of a UTC Date, so mm:ss wraps every hour; 3661 seconds
            // shows 01:01.
            setText(timeFormat.format(new Date(remainingSeconds * 1000L)));
      }

      public void startCountDown(long sec) {
           // -1 means reuse totalSeconds; any other value replaces both counts.
           if (sec == -1) {
                 remainingSeconds = totalSeconds;
           } else {
                 remainingSeconds = sec;
                 totalSeconds = sec;
           }
             start();
       }

      public void restart() {
            startCountDown(-1);
      }

      public void stopCountDown(){
            stop();
      }

}
