/*
 * Fetches VIP page data by numeric type and performs diamond exchanges through the wallet API,
 * with network work on the io scheduler and results delivered on the main thread. Each load
 * response overwrites the cached user info but replaces a cached list only when the new one is
 * non-empty, so responses for different types merge into one state. The view is called only when
 * user info and both lists are present.
 */
package com.soldavio.six.ui.activity.vipRecharge

import android.app.Activity
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.bean.VipRechargeBean
import com.soldavio.six.ui.activity.vipRecharge.VipRechargeContract.VipInfoView
import com.soldavio.six.ui.activity.vipRecharge.VipRechargeContract.VipRechargePresenter
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VipRechargePresenterImpl(activity: Activity) : VipRechargePresenter {
    private var view: VipInfoView? = null
    private var activity: Activity? = null
    private var userInfo: VipRechargeBean.ResultBean.UserInfoBean? = null
    private var renewalList: List<VipRechargeBean.ResultBean.RenewalsVipListBean>? = null
    private var exchangeList: List<VipRechargeBean.ResultBean.ExchangeVipListBean>? = null

    init {
        // The activity becomes the view only if it implements VipInfoView; otherwise view stays
        // null, and every callback is skipped while requests still run.
        if (activity is VipInfoView) {
            this.view = activity
        }
        this.activity = activity
    }

    override fun loadVipList(type: Int) {
        ApiClient.getWalletApi().getDiamondExchangeVipPage(TokenUtil.getToken(activity), type.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<VipRechargeBean>() {
            override fun onSuccess(baseResponse: VipRechargeBean?) {
                onVipLoaded(baseResponse)
            }

            fun onVipLoaded(baseResponse: VipRechargeBean?) {
                val bean = baseResponse?.getResult()
                userInfo = bean?.getUser_info()
                val renewals = bean?.getRenewals_vip_list()
                // An empty or missing list keeps the earlier value, so one type's response cannot
                // erase a list stored by another.
                if (renewals != null && renewals.size > 0) {
                    renewalList = renewals
                }
                val exchanges = bean?.getExchange_vip_list()
                if (exchanges != null && exchanges.size > 0) {
                    exchangeList = exchanges
                }
                updateViewIfReady()
            }

            override fun showError(errorMsg: String?) {
                view?.onResult(errorMsg ?: "数据获取失败")
            }
        })
    }

    override fun exchangeVip(exchangeId: String) {
        ApiClient.getWalletApi().exchangeVipByDiamond(TokenUtil.getToken(activity), exchangeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<ResultBean>() {
            override fun onSuccess(resultBean: ResultBean?) {
                onExchangeSuccess(resultBean)
            }

            fun onExchangeSuccess(resultBean: ResultBean?) {
                // After an exchange, type 2 is reloaded, then the server message or a fallback is
                // shown, and result code 1 is set on the activity for its caller.
                loadVipList(2)
                view?.onResult(resultBean?.errmsg ?: "兑换成功")
                activity?.setResult(1)
            }

            override fun showError(errorMsg: String?) {
                view?.onResult(errorMsg ?: "网络错误,充值结果未知...")
            }
        })
    }

    // Shows the data only once the user info and both lists have been loaded
    private fun updateViewIfReady() {
        // Once both lists are cached, every later successful load re-renders, because this check
        // passes again.
        if (userInfo != null && renewalList != null && renewalList!!.size > 0
                && exchangeList != null && exchangeList!!.size > 0) {
            view?.showVipInfo(userInfo!!, renewalList!!, exchangeList!!)
        }
    }
}
