package com.soldavio.six.ui.activity.bill

import com.soldavio.six.bean.WithdrawBillBean
import com.soldavio.six.ui.base.StringCallback

interface BillContract {
    interface BillPresenter {
        fun loadBills(refresh: Boolean)
    }

    /**
     * BillView also receives string messages through StringCallback; onResult is used for error
     * text.
     */
    interface BillView : StringCallback {
        /**
         * Signals that a load finished, so the view can stop any refresh or load-more indicator.
         */
        fun onReport()
        fun showBills(beanList: List<WithdrawBillBean.ResultBean>, isRefresh: Boolean)
    }
}
