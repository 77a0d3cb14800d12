/*
 * Fetches the user's wallet with the stored token on an IO thread and handles the reply on the
 * main thread. On success the balance is first stored in TicketCounter and then shown. On error
 * onResult receives the message, or a default text if the message is null.
 */
package com.soldavio.six.ui.activity.recharge

import android.app.Activity
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.bean.WalletBean
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.TicketCounter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RechargePresenter(private val activity: Activity) : RechargeContract.Presenter {


    private var view: RechargeContract.View2? = null

    init {
        // Binding depends on the activity implementing View2. If it does not, results are dropped.
        if (activity is RechargeContract.View2) this.view = activity
    }


    override fun loadData() {
        ApiClient.getWalletApi().getUserWallet(TokenUtil.getToken(activity))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<BaseResponse>() {
                override fun onSuccess(response: BaseResponse?) {
                    handleResponse(response as WalletBean?)
                }
                fun handleResponse(it: WalletBean?) {
                    (it)?.result?.let { bean ->
                        TicketCounter.ticketCount = bean.six_picket.toInt()
                        view?.showWalletInfo(bean)
                    }
                }

                override fun showError(s:String?) {
                    view?.onResult(s ?: "获取余额失败...")

                }

            })
    }
}
