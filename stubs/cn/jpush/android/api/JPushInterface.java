// Stand-in for JPush's JPushInterface (push service): no push server is reached. It keeps, for this
// process, what the app sets: the alias, the stopped/resumed state and the notification builders,
// and gives them back (getAlias, isPushStopped, getPushNotificationBuilder, ...).
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static boolean pushStopped;
    private static String alias;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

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
