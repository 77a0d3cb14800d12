/*
 * Logout view: loading toggle, error text through StringCallback, and onReport when logout
 * completes.
 */
package com.soldavio.six.ui.activity.setting

import com.soldavio.six.ui.base.StringCallback

interface SettingContract {
    interface SettingView:StringCallback{
        fun showLoading(isLoading:Boolean)
        fun onReport()
    }
}
