/*
 * Contract for the message-alert screen: the presenter sets four flags, the view shows each one,
 * and start is called after the initial values are shown.
 */
package com.soldavio.six.ui.activity.setting.messageSetting

import com.soldavio.six.ui.base.StringCallback

interface MessageSettingContract{
    interface View2:StringCallback{
        fun start()
        fun showNotify(isEnabled: Boolean)
        fun showDetails(isEnabled: Boolean)
        fun showSound(isEnabled: Boolean)
        fun showVibrate(isEnabled: Boolean)
    }
    interface Presenter{
        fun setNotifyEnabled(enabled: Boolean)
        fun setDetailsEnabled(enabled: Boolean)
        fun setVibrateEnabled(enabled: Boolean)
        fun setSoundEnabled(enabled: Boolean)
    }
}
