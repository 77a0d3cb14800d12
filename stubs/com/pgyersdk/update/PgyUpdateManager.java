// Stand-in for Pgyer's PgyUpdateManager (app update service): no update server is reached. The
// check answers, on the main thread, what the system property pgyer.update says: its value is the
// update JSON handed to onUpdateAvailable when its data.versionCode is above the installed app's,
// as the service offers only a newer build; otherwise, or unset or empty (the default), no update.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class PgyUpdateManager {
    public static void register(Activity activity, UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String update = System.getProperty("pgyer.update", "");
            if (update.isEmpty() || offeredVersion(update) <= installedVersion(activity)) {
                listener.onNoUpdateAvailable();
            } else {
                listener.onUpdateAvailable(update);
            }
        });
    }

    private static int offeredVersion(String update) {
        try {
            return new JSONObject(update).getJSONObject("data").optInt("versionCode");
        } catch (Exception e) {
            return 0;
        }
    }

    private static int installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
