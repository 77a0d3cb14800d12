/*
 * Pairs the recharge screen's loading presenter with a view that shows wallet data or, through
 * StringCallback, a message.
 */
package com.soldavio.six.ui.activity.recharge

import com.soldavio.six.bean.WalletBean
import com.soldavio.six.ui.base.StringCallback

interface RechargeContract {

    /** 请求数据 */
    interface Presenter {
        fun loadData()
    }

    /** 显示数据 */
    interface View2 : StringCallback {
        /** 显示钱包信息 */
        fun showWalletInfo(wallet: WalletBean.ResultBean)
    }
}
