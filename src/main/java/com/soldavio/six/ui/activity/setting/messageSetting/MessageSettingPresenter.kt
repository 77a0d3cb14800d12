/*
 * Holds the four message-alert flags, loads them from shared preferences when built (defaulting to
 * true), and mirrors each change into preferences and the view. The new-message flag is also sent
 * to the application's push setting. Sound and vibration go to the application together as a
 * notification style. The details flag is only saved and shown.
 */
package com.soldavio.six.ui.activity.setting.messageSetting

import android.app.Activity
import com.soldavio.six.ui.base.MyApplication
import com.soldavio.six.util.SharedPrefsUtils

class MessageSettingPresenter(private val view: MessageSettingContract.View2, private val activity: Activity) : MessageSettingContract.Presenter{
    // 新消息通知
    private var notifyEnabled: Boolean = true
    //显示详情
    private var detailsEnabled: Boolean = true
    // 声音提示
    private var soundEnabled: Boolean = true
    //是否震动
    private var vibrateEnabled: Boolean = true

    init {
        // The setters write under the same key strings. The cast throws if a non-boolean value is
        // stored under a key.
        notifyEnabled = SharedPrefsUtils.getValue(activity, "MsgNotify", true) as Boolean
        detailsEnabled = SharedPrefsUtils.getValue(activity, "MsgNtifyDetails", true) as Boolean
        soundEnabled = SharedPrefsUtils.getValue(activity, "Msg_Sound", true) as Boolean
        vibrateEnabled = SharedPrefsUtils.getValue(activity, "Msg_Vibrate", true) as Boolean
        // Initial values reach the view before start, so the switches are set while they have no
        // listener.
        view.showNotify(notifyEnabled)
        view.showDetails(detailsEnabled)
        view.showVibrate(vibrateEnabled)
        view.showSound(soundEnabled)
        view.start()
    }

    /**
     * 设置新消息通知
     *
     * @param isEnabled
     */
    override fun setNotifyEnabled(isEnabled: Boolean) {
        // Only push is switched here; the sound and vibration style is not changed when
        // notifications are turned off.
        notifyEnabled = isEnabled
        SharedPrefsUtils.putValue(activity, "MsgNotify", isEnabled)
        (activity.application as MyApplication).setPushEnabled(isEnabled)
        view.showNotify(isEnabled)
    }

    /**
     * 设置显示详情
     *
     * @param isEnabled
     */
    override fun setDetailsEnabled(isEnabled: Boolean) {
        detailsEnabled = isEnabled
        SharedPrefsUtils.putValue(activity, "MsgNtifyDetails", isEnabled)
        view.showDetails(isEnabled)
    }

    /**
     * 设置震动
     *
     * @param isEnabled
     */
    override fun setVibrateEnabled(isEnabled: Boolean) {
        // The field is updated before setNotificationStyle, which reads both fields. For example,
        // with sound true, turning vibration off passes (true, false).
        vibrateEnabled = isEnabled
        SharedPrefsUtils.putValue(activity, "Msg_Vibrate", isEnabled)
        (activity.application as MyApplication).setNotificationStyle(soundEnabled, vibrateEnabled)
        view.showVibrate(isEnabled)
    }

    /**
     * 设置声音提示
     *
     * @param isEnabled
     */
    override fun setSoundEnabled(isEnabled: Boolean) {
        // Same ordering as setVibrateEnabled: the new sound value must be in the field before both
        // are passed on.
        soundEnabled = isEnabled
        SharedPrefsUtils.putValue(activity, "Msg_Sound", isEnabled)
        (activity.application as MyApplication).setNotificationStyle(soundEnabled, vibrateEnabled)
        view.showSound(isEnabled)
    }

}
