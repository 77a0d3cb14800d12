/*
 * Links the about screen's view and presenter: the presenter only starts checks, and the view
 * receives the version, the busy state, messages and update details.
 */
package com.soldavio.six.ui.activity.setting.aboutSix

import com.soldavio.six.ui.base.StringCallback

interface AboutSixContract {
    interface AboutSixView : StringCallback {
        fun showVersion(version: String)
        fun setCheckingState(canCheckingUpData: Boolean)
        fun showUpdateDialog(version: String, versionName: String, updateLog: String, apkUrl: String)
    }

    interface AboutSixPresenter {
        fun checkUpdate()
    }
}
