package com.soldavio.six.ui.activity.recharge

import android.app.Activity
import com.soldavio.six.api.ApiClient
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.bean.WalletBean
import com.soldavio.six.util.MD5
import com.soldavio.six.util.TicketCounter

/**
 * As with the VIP presenter, the view is set only when the Activity implements
 * RechargeContract.View2.
 */
class RechargePresenter(private val activity: Activity) : RechargeContract.Presenter {


    private var view: RechargeContract.View2? = null

    init {
        if (activity is RechargeContract.View2) this.view = activity
    }


    override fun loadData() {
        ApiClient.getApiService().getUserWallet(MD5.getParam(activity))
            .b(rx.g.a_2.c())
            .a(rx.android.b.a_2.a())
            .a(object : ResponseObserver<BaseResponse>() {
                override fun onSuccess(response: BaseResponse?) {
                    handleResponse(response as WalletBean?)
                }
                fun handleResponse(it: WalletBean?) {
                    (it)?.result?.let { bean ->
                        TicketCounter.setTicketCount(bean.six_picket.toInt())
                        view?.showWalletInfo(bean)
                    }
                }

                override fun showError(s:String?) {
                    view?.onResult2(s ?: "获取余额失败...")

                }

            })
    }
}
