package com.soldavio.six.ui.activity.home.together

import com.soldavio.six.ui.base.StringCallback

/**
 * Contract between the together list fragment and its presenter.
 */
interface TogetherContract {
    /**
     * The list view also gets string messages through StringCallback.onResult.
     */
    interface View2 : StringCallback {
        fun loadData(isClear: Boolean, isLoadMore: Boolean)
        fun clearList()
        fun showEmpty()
    }
}
