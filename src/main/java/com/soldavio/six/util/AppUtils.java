package com.soldavio.six.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.Locale;

/**
 * App version and state, number parsing and formatting, and spans over a keyword in a text.
 */
public class AppUtils {

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A null here makes the callers fall back to "" and 0.
            return null;
        }
    }

    /**
     * The manifest's versionName, or "" when it has none.
     */
    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Version name with the version code, e.g. "1.2.0(12)".
     */
    public String getFullVersionName(Context context) {
        return getVersionName(context) + "(" + getVersionCode(context) + ")";
    }

    /**
     * Lower-case extension of a file path without the dot, e.g. "gif"; "" when there is none.
     */
    public String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, so "/a.b/c" gives "". "file." gives
        // "".
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        // Locale.ROOT makes "GIF" become "gif" in every device language.
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only Wi-Fi as the active network counts. A connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True while the app still has a task, i.e. its screens were not all closed.
     */
    public static boolean isAppAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks needs API level 21 or higher.
        return am != null && !am.getAppTasks().isEmpty();
    }

    /**
     * The number in a string, or 0 when it is empty or not a whole number.
     */
    public static int safeParseInt(String value) {
        try {
            // null throws a NullPointerException, which is caught and gives 0. " 42 " gives 42,
            // while "4.5" and values outside the int range give 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Counts of 10000 and more in 万 with one decimal: "9999" stays "9999", "12345" gives "1.2万",
     * "20000" gives "2万".
     */
    public static String formatCount(String count) {
        int n = safeParseInt(count);
        if (n < 10000) {
            return String.valueOf(n);
        }
        // The integer division truncates to thousands before dividing by 10: 12345 becomes 12 and
        // then 1.2. 19999 gives 1.9, never rounding up to 2. Locale.ROOT keeps "." as the
        // separator, which the ".0" check relies on.
        String text = String.format(Locale.ROOT, "%.1f", n / 1000 / 10.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "万";
    }

    /**
     * Colours the first occurrence of keyword; nothing when it does not occur.
     */
    public static void setColorSpan(SpannableString text, String keyword, String color) {
        // parseColor throws IllegalArgumentException for a colour string it cannot read.
        setSpan(text, keyword, 0, new ForegroundColorSpan(Color.parseColor(color)));
    }

    /**
     * Makes the first occurrence of keyword at or after fromIndex clickable.
     */
    public static void setClickSpan(SpannableString text, String keyword, int fromIndex, ClickableSpan span) {
        setSpan(text, keyword, fromIndex, span);
    }

    /**
     * Shows a drawable in place of the first occurrence of keyword at or after fromIndex.
     */
    public static void setImageSpan(Context context, SpannableString text, String keyword, int fromIndex, int drawableRes) {
        setSpan(text, keyword, fromIndex, new ImageSpan(context, drawableRes));
    }

    private static void setSpan(SpannableString text, String keyword, int fromIndex, Object span) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The search runs over the plain text. A fromIndex past the end finds nothing, and a
        // negative fromIndex acts as 0.
        int start = text.toString().indexOf(keyword, fromIndex);
        if (start >= 0) {
            // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of the keyword is not covered by
            // the span.
            text.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
