/*
 * Logs the user out app-wide: it first calls every registered LogoutListener's onLogout in
 * registration order, then starts an Activity in a new task from the Application context. The
 * three entry points differ only in what they launch: SelectLoginActivity, a class chosen by the
 * caller, or SelectLoginActivity carrying a connection-change message. Registration is
 * synchronized on the instance, but the logout methods are not.
 */
package com.soldavio.six.event;

import android.app.Application;
import android.content.Intent;

import com.soldavio.six.ui.activity.login.SelectLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class LogoutManager {
    private static final LogoutManager INSTANCE = new LogoutManager();
    private static List<LogoutListener> listeners = new ArrayList<>();

    public static LogoutManager getInstance() {
        return INSTANCE;
    }

    private LogoutManager() {
    }

    public synchronized void addLogoutListener(LogoutListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public synchronized void removeLogoutListener(LogoutListener listener) {
        // This removes one matching entry; removing a listener that was never added leaves the
        // list unchanged.
        listeners.remove(listener);
    }

    /**
     * logout activity to SelectLoginActivity and restart
     */
    public void logoutAndRestart(Application mApplication) {
        if (listeners != null) {
            // Every onLogout call returns before startActivity is issued, all on the calling
            // thread.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onLogout();
            }
            Intent intent = new Intent(mApplication, SelectLoginActivity.class);
            // An Application is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK when
            // startActivity is called from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }

    /**
     * logout and start the given activity in a new task
     */
    public void logoutToActivity(Application mApplication,Class<?> clazz) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onLogout();
            }
            Intent intent = new Intent(mApplication, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }

    /**
     * logout activity to SelectLoginActivity and restart,with prompting connected change message
     */
    public void logoutWithMessage(Application mApplication, String message) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onLogout();
            }
            Intent intent = new Intent(mApplication, SelectLoginActivity.class);
            // The only difference from logoutAndRestart is that this Intent carries the message
            // and a true connected_change flag.
            intent.putExtra("connected_change_str", message);
            intent.putExtra("connected_change", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }

    public interface LogoutListener {
        public void onLogout();
    }
}
