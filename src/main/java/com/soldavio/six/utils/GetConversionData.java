/*
 * Turns a timestamp in seconds, given as a string, into display text. When the timestamp is at
 * most one day old, the text is a relative phrase in seconds, minutes or hours. Otherwise it is a
 * date and time, with the year shown only when it differs from the current year. getStandardDate
 * stores its argument in the static field time, which timeYear reads, so timeYear must be called
 * only after getStandardDate.
 */
package com.soldavio.six.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetConversionData {
    private static String  time ;
    public static String getStandardDate(String s){
        time = s;
        /*判断是昨天，还是今天*/


            StringBuffer sb = new StringBuffer();
            long t = Long.parseLong(s);
            // From here on, time names this local elapsed-milliseconds value, which shadows the
            // static field.
            long time = System.currentTimeMillis() - (t * 1000);
            long mill = (long) Math.ceil(time / 1000);//秒前
            // Each unit is rounded up. For example, 150000 ms elapsed gives mill 150, minute
            // ceil(2500/1000.0) = 3, and hour and day 1, so the minute branch yields "3分钟前".
            long minute =  (long)Math.ceil(time / 60 /1000.0f);// 分钟前
            long hour = (long)Math.ceil(time / 60 / 60 / 1000.0f);// 小时
            long day = (long)Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
            if (day - 1 <= 0) {
                if (hour - 1 > 0) {
                    if(hour>24){
                        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
                        Long lcc = Long.valueOf(time);
                        int i = Integer.parseInt(s);
                        String times = sdr.format(new Date(i * 1000L));
                        sb.append("昨天"+times);

                    }else {
                        sb.append(hour + "小时前");
                    }

                } else if (minute - 1 > 0) {
                    if (minute == 60) {
                        sb.append("1小时前");
                    } else {
                        sb.append(minute + "分钟前");
                    }
                } else if (mill - 1 > 0) {
                    if (mill == 60) {
                        sb.append("1分钟前");
                    } else {
                        sb.append(mill + "秒前");
                    }
                } else {
                    // Reached when minute and mill are both at most 1, for example 1500 ms elapsed
                    // or a timestamp in the future.
                    sb.append("刚刚");
                }
            } else {

                // Both years are formatted in the default time zone; the data year comes from the
                // static field set above. Here s must also fit in an int for the Integer.parseInt
                // calls.
                String year = timeStamp();//当前年份
                String year1 = timeYear();//数据年份
                if(year.equals(year1)){

                    SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
                    int i = Integer.parseInt(s);
                    String times = sdr.format(new Date(i * 1000L));
                    sb.append(times);
                }else{
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    int i = Integer.parseInt(s);
                    String times = sdr.format(new Date(i * 1000L));
                    sb.append(times);
                }


            }
            return sb.toString();

    }
    public static String timeStamp(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
    public static String timeYear(){

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));

    }
}
