// Stand-in for Pgyer's PgyUpdateManager (app update service): no update server is reached. The
// check answers, on the main thread, what the system property pgyer.update says: its value is the
// update JSON handed to onUpdateAvailable; unset or empty (the default) means no update.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    public static void register(Activity activity, UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String update = System.getProperty("pgyer.update", "");
            if (update.isEmpty()) {
                listener.onNoUpdateAvailable();
            } else {
                listener.onUpdateAvailable(update);
            }
        });
    }
}
