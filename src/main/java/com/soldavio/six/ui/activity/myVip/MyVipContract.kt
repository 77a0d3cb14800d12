/*
 * Pairs the VIP screen's loading presenter with a view that shows the result or, through
 * StringCallback, a message.
 */
package com.soldavio.six.ui.activity.myVip

import com.soldavio.six.bean.VipBean
import com.soldavio.six.ui.base.StringCallback

interface MyVipContract {

    /** 请求数据 */
    interface Presenter {
        fun loadData()
    }

    /** 显示数据 */
    interface View2 : StringCallback {
        /** 显示会员信息 */
        fun showVipInfo(vip: VipBean.ResultBean)
    }
}
