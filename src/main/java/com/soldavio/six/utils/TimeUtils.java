/*
 * Converts between date strings, second and millisecond time stamps, and the relative labels shown
 * beside posts. getSayTime takes second-level stamps, formats both through getStrTime with a dash
 * pattern so their year and day fields can be compared, then picks a label by elapsed seconds;
 * setSayTime runs that off the main thread and writes the result to a TextView.
 */
package com.soldavio.six.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Package: com.soldavio.six.utils
 * @Description: 日期转换工具类
 */

public class TimeUtils {
    /**
     * 将字符串转为时间戳
     *
     * @param user_time user_time
     * @return 秒级时间戳
     */
    public static long getTime(String user_time) {
        long time = 0;
        // Parsed in the device's default time zone; a string that does not match yyyy-MM-dd yields
        // 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            time = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * A time stamp held in a string, or 0 when it is empty or not a whole number.
     */
    public static long safeParseLong(String value) {
        try {
            // A null value is covered too, since the NullPointerException from trim is a
            // RuntimeException.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 将时间戳转为字符串
     *
     * @param timeStamp 时间戳
     * @param mode      规范
     * @return 格式化后的字符串
     */
    public static String getStrTime(long timeStamp, String mode) {
        // timeStamp is in milliseconds here, unlike the second-level stamps elsewhere in this
        // class.
        SimpleDateFormat sdf = new SimpleDateFormat(mode);
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 格式化日期
     * 同一天的，显示几小时前，几分钟前，刚刚
     */
    public static String getSayTime(long sayTime, long nowTime) {
        // Splitting yyyy-MM-dd-HH-mm-ss on dashes puts the year at index 0 and the day of month at
        // index 2.
        String say = TimeUtils.getStrTime(sayTime * 1000, "yyyy-MM-dd-HH-mm-ss");
        String now = TimeUtils.getStrTime(nowTime * 1000, "yyyy-MM-dd-HH-mm-ss");
        String[] s1 = say.split("-");
        String[] s2 = now.split("-");

        // Elapsed seconds; a stamp later than now gives a negative difference and falls into the
        // first branch.
        long cha = nowTime - sayTime;

        String result;

        if (cha < 60) {
            result = "刚刚";
        } else if (cha < 60 * 60 && s1[2].equals(s2[2])) {
            long m = cha / 60;
            // Whole minutes, rounded down: 90 seconds gives 1分钟前, 3599 gives 59.
            result = m + "分钟前";
        } else if (cha < 60 * 60 * 2 && s1[2].equals(s2[2])) {
            result = "一小时前";
        } else if (cha < 60 * 60 * 24 && s1[2].equals(s2[2])) {
            SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
            String resultTime = sdr.format(new Date(sayTime * 1000));
            result = resultTime;
        } else if (cha < 60 * 60 * 24 * 2) {
            result = "一天前";
        } else if (cha < 60 * 60 * 24 * 365 && s1[0].equals(s2[0])) {
            SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
            String resultTime = sdr.format(new Date(sayTime * 1000));
            result = resultTime;
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            String resultTime = sdr.format(new Date(sayTime * 1000));
            result = resultTime;
        }
        return result;
    }

    /**
     * 赋值TextView field
     *
     * @param view    view
     * @param sayTime sayTime
     * @param nowTime nowTime
     */
    public static void setSayTime(final TextView view, final long sayTime,final long nowTime) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String result = TimeUtils.getSayTime(sayTime, nowTime);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                view.setText(s);
            }
        });
    }
}
