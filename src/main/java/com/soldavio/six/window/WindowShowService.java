/*
 * Started service that shows the floating call window for the number and uid in its intent and
 * removes the window when the service is destroyed. It broadcasts window_broad_cast when show
 * reports missing overlay permission.
 */
package com.soldavio.six.window;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WindowShowService extends Service implements CallWindowManager.DismissListener {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service is used through start requests only.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String username = intent.getStringExtra("toPhone");
        String uid = intent.getStringExtra("toUid");
        // Shows the overlay with the caller numbers from the intent; a null intent on restart
        // is skipped above.
        CallWindowManager.getInstance().show(WindowShowService.this, WindowShowService.this, username, uid);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the window and saves its timer values to prefs when the service stops.
        CallWindowManager.getInstance().dismiss(getApplicationContext());
    }

    @Override
    public void onWindowDismissed() {
        // Called from show when overlay permission is missing.
        sendBroadcast(new Intent("window_broad_cast"));
    }
}
