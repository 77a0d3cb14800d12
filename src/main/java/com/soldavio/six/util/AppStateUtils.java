/*
 * Tells whether the app's own process is at foreground importance by scanning the running
 * processes that ActivityManager reports.
 */
package com.soldavio.six.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app is the one the user sees.
 */
public class AppStateUtils {

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly like the package counts; a missing service, a
                // null list or no matching entry all give false.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
