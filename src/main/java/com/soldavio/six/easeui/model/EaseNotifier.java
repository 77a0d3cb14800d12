/*
 * Turns each incoming message into an update of one status-bar notification, counting messages and
 * distinct senders since the last reset. onNewMsg first asks EaseUI's settings provider whether to
 * notify, then takes title, text, ticker, icon and launch intent from the info provider, filling
 * each missing one with an app-level default, and switches sound and vibration on as the settings
 * allow. Both public methods are synchronized because they share the counter and the sender set.
 */
package com.soldavio.six.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.soldavio.six.easeui.EaseUI;

import java.util.HashSet;
import java.util.Set;

/**
 * Posts one status-bar notification for incoming messages, worded and targeted by the app's info
 * provider and allowed, sounded and vibrated as its settings provider says. reset() clears it.
 */
public class EaseNotifier {
    /**
     * One fixed id, so each notify replaces the previous notification and reset can cancel it; it
     * is also the request code of the content PendingIntent.
     */
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat_message";

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private final Context appContext;
    private final NotificationManager notificationManager;
    private EaseNotificationInfoProvider infoProvider;
    /**
     * Senders since the last reset; being a set, a sender who writes again is counted once.
     */
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    /**
     * A null settings provider allows notifying, sound and vibration for every message.
     */
    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        // Counted only once notifying is allowed, so suppressed messages do not raise either
        // count.
        messageNum++;
        // E.g. messages from A, A and B give messageNum 3 and fromUsers.size() 2.
        fromUsers.add(message.getFrom());
        String title = null;
        String text = null;
        String ticker = null;
        int icon = 0;
        Intent launchIntent = null;
        // Without an info provider every value keeps its empty start value and falls back below.
        if (infoProvider != null) {
            title = infoProvider.getTitle(message);
            text = infoProvider.getLatestText(message, fromUsers.size(), messageNum);
            ticker = infoProvider.getDisplayedText(message);
            icon = infoProvider.getSmallIcon(message);
            launchIntent = infoProvider.getLaunchIntent(message);
        }
        // Default title is the application's label.
        if (title == null) {
            title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        }
        // Default text puts the sender count and then the message count into a fixed sentence,
        // e.g. 2 and 3 for the example above.
        if (text == null) {
            text = fromUsers.size() + "个联系人发来" + messageNum + "条消息";
        }
        // An icon of 0 means none was given, so the application's own icon is used.
        if (icon == 0) {
            icon = appContext.getApplicationInfo().icon;
        }
        if (launchIntent == null) {
            // This can still be null when the package has no launch activity; the notification is
            // then posted without a content intent.
            launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        // Flags are ORed in, so with no settings provider both sound and vibration are on.
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Channels exist only from API 26; creating the channel again with the same id on later
        // messages does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_HIGH));
        }
        // setNumber shows the running message count, and setAutoCancel removes the notification
        // when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker != null ? ticker : text)
                .setWhen(message.getMsgTime())
                .setNumber(messageNum)
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (launchIntent != null) {
            // FLAG_UPDATE_CURRENT replaces the extras of the earlier PendingIntent with the same
            // request code, so a tap opens the latest message's intent; FLAG_IMMUTABLE is added
            // only from API 23, where it exists.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launchIntent, flags));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Zeroes both counts so the next message is reported as 1 from 1 sender, and removes the
     * notification that is showing.
     */
    public synchronized void reset() {
        messageNum = 0;
        fromUsers.clear();
        notificationManager.cancel(NOTIFY_ID);
    }
}
