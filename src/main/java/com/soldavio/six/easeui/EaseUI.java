/*
 * Keeps one process-wide chat kit object that starts the chat client once per application context
 * and holds the app's providers and avatar options, which the rest of the kit fetches from here.
 * init starts the client, creates the EaseNotifier and, when given an Application, registers
 * lifecycle callbacks that count started minus stopped activities, so hasForegroundActivies can
 * tell whether any screen is visible. Each provider stays null until its setter is called, so
 * readers such as EaseNotifier must handle null.
 */
package com.soldavio.six.easeui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.soldavio.six.easeui.domain.EaseAvatarOptions;
import com.soldavio.six.easeui.domain.EaseEmojicon;
import com.soldavio.six.easeui.domain.EaseUser;
import com.soldavio.six.easeui.model.EaseNotifier;

import java.util.Map;

/**
 * Entry point of the chat kit: starts the chat client and holds what the app provides (user
 * profiles, expressions, notification settings) and the notifier for incoming messages.
 */
public class EaseUI {
    /**
     * Created on first use by getInstance and never replaced afterwards.
     */
    private static EaseUI instance;

    private Context appContext;
    private EaseNotifier notifier;
    private EaseUserProfileProvider userProvider;
    private EaseEmojiconInfoProvider emojiconInfoProvider;
    private EaseSettingsProvider settingsProvider;
    private EaseAvatarOptions avatarOptions;
    /**
     * Started minus stopped activities; it is changed only by the lifecycle callbacks registered
     * in init.
     */
    private int startedActivities;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        /** Text in messages to show as an image: text -> drawable id (Integer). */
        Map<String, Object> getTextEmojiconMapping();
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    /**
     * synchronized so two threads calling at the same time cannot create two instances.
     */
    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Once per application; counts the started activities to tell whether the app is in front. */
    public synchronized boolean init(Context context, EMOptions options) {
        // A repeat call for the same application returns at once, so the client is not started
        // again and no second callback is registered, which would count each activity twice.
        if (appContext == context.getApplicationContext()) {
            return true;
        }
        appContext = context.getApplicationContext();
        // Reset before the callbacks are registered, so the count starts from zero for the new
        // context.
        startedActivities = 0;
        EMClient.getInstance().init(appContext, options);
        // getNotifier returns null until this line has run.
        notifier = new EaseNotifier(appContext);
        // Lifecycle callbacks can only be registered on an Application; otherwise the count stays
        // 0 and hasForegroundActivies always returns false.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // Started and stopped calls come in pairs, so after two starts and one stop
                    // the count is 1.
                    startedActivities++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivities--;
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return true;
    }

    public boolean hasForegroundActivies() {
        // True while at least one activity is started, e.g. a count of 1 gives true and 0 gives
        // false.
        return startedActivities > 0;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
        this.emojiconInfoProvider = emojiconInfoProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
}
