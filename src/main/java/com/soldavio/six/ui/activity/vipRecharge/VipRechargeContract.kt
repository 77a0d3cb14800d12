/*
 * Contract between the VIP recharge screen and its presenter: the presenter loads VIP lists by
 * numeric type and exchanges by id, and the view receives the combined data or result text.
 */
package com.soldavio.six.ui.activity.vipRecharge

import com.soldavio.six.bean.VipRechargeBean
import com.soldavio.six.ui.base.StringCallback

interface VipRechargeContract {
    interface VipRechargePresenter {
        fun loadVipList(type: Int)
        fun exchangeVip(exchangeId: String)
    }

    /**
     * Messages and errors are passed as plain strings through onResult.
     */
    interface VipInfoView : StringCallback {
        fun showVipInfo(userBean: VipRechargeBean.ResultBean.UserInfoBean, rechargeList: List<VipRechargeBean.ResultBean.RenewalsVipListBean>, diamondList: List<VipRechargeBean.ResultBean.ExchangeVipListBean>)
    }
}
