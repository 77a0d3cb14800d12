/*
 * Links the blacklist screen and presenter: the view shows the list, the busy state, removed rows
 * and messages, and the presenter removes numbers.
 */
package com.soldavio.six.ui.activity.setting.blackList

import com.soldavio.six.ui.base.StringCallback

interface BlackListContract {
    interface BlackListView:StringCallback{
        fun showBlackList(infos: MutableList<String>?)
        fun setLoading(isShow: Boolean)
        fun removePhone(phone: String)
    }

    interface BlackListPresenter {
        fun removeFromBlackList(phone: String)
    }
}
