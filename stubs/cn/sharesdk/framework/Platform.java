// Stand-in for ShareSDK's Platform (third-party sign-in service): no platform app or server is
// reached. showUser reports, on the main thread, the platform user given by the system properties
// sharesdk.user.id, sharesdk.user.name, sharesdk.user.icon and sharesdk.user.gender (default "m")
// to the listener with onComplete, and fills getDb(); with no sharesdk.user.id set the user is taken
// to have cancelled the authorisation (onCancel).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored here; the SDK also clears the web cookies when it is true.
        authValid = false;
        db.set(null, null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String userId = System.getProperty("sharesdk.user.id");
            if (userId == null || userId.isEmpty()) {
                if (listener != null) {
                    listener.onCancel(this, ACTION_USER_INFOR);
                }
                return;
            }
            db.set(userId, System.getProperty("sharesdk.user.name", ""),
                    System.getProperty("sharesdk.user.icon", ""), System.getProperty("sharesdk.user.gender", "m"));
            authValid = true;
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", db.getUserId());
            res.put("nickname", db.getUserName());
            res.put("icon", db.getUserIcon());
            res.put("gender", db.getUserGender());
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, res);
            }
        });
    }
}
