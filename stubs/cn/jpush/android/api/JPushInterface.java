// Stand-in for JPush's JPushInterface (push service): no push server is reached. It keeps, for this
// process, what the app sets: the alias, the stopped/resumed state and the notification builders,
// and gives them back (getAlias, isPushStopped, getPushNotificationBuilder, ...). sendCustomMessage
// is the push service's side, for a backend in this process: a custom message to an alias reaches
// the app (ACTION_MESSAGE_RECEIVED, the text in EXTRA_MESSAGE) when that is the alias it set and
// push is not stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static volatile Context context;
    private static volatile boolean pushStopped;
    private static volatile String alias;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Only the application context is kept. JPush's init also starts its push service.
     */
    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }

    /** The broadcast goes out on the main thread, as the system delivers one, with JPush's permission. */
    public static void sendCustomMessage(String toAlias, String message) {
        Context app = context;
        if (app == null || pushStopped || toAlias == null || !toAlias.equals(alias)) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName()).putExtra(EXTRA_MESSAGE, message);
        new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(intent, app.getPackageName() + ".permission.JPUSH_MESSAGE"));
    }

    /**
     * The alias is set at once and the sequence is ignored; JPush sets it asynchronously and
     * reports the result through its receiver.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static String getAlias() {
        return alias;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return defaultBuilder;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static BasicPushNotificationBuilder getPushNotificationBuilder(int id) {
        return builders.get(id);
    }
}
