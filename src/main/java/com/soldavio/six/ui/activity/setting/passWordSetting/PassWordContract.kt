/*
 * View contract for the password screen: a message callback plus a loading toggle.
 */
package com.soldavio.six.ui.activity.setting.passWordSetting

import com.soldavio.six.ui.base.StringCallback

interface PassWordContract{
    interface View2:StringCallback{
        fun showLoading(isLoading:Boolean)
    }
}
