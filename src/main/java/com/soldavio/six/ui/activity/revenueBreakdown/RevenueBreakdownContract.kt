/*
 * Pairs the income list screen with its presenter. The flag given to loadData comes back unchanged
 * in showData, and onReport marks the end of a request.
 */
package com.soldavio.six.ui.activity.revenueBreakdown

import com.soldavio.six.bean.RevenueBreakdownBean
import com.soldavio.six.ui.base.StringCallback

/**
 * 收益明细的契约
 */
interface RevenueBreakdownContract {
    interface RevenueBreakdownView:StringCallback{
        fun showData(beanList:List<RevenueBreakdownBean.ResultBean>,isRefresh:Boolean)
        fun onReport()
    }
    interface RevenueBreakdownPresenter{
        fun loadData(isRefresh:Boolean)
    }
}
