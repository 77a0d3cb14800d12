/*
 * Fetches the user's wallet on an IO thread and handles the reply on the main thread. On success
 * it updates the shared TicketCounter, shows the balance and keeps the diamond and
 * withdrawable-cash strings. On failure it sends error text to the view. The kept strings back the
 * float getters that the activity reads when it builds intents.
 */
package com.soldavio.six.ui.activity.diamond

import android.app.Activity

import com.soldavio.six.bean.WalletBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.TicketCounter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DiamondRechargePresenter(private val activity: Activity) : DiamondRechargeContract.Presenter {
    private var view: DiamondRechargeContract.View2? = null
    /**
     * Both start at "0", so the getters return 0f until the first successful refresh.
     */
    private var diamond = "0"
    private var withdrawCash = "0"

    init {
        if (activity is DiamondRechargeContract.View2) view = activity
    }

    override fun refresh() {
        ApiClient.getWalletApi()
                .getUserWallet(TokenUtil.getToken(activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<WalletBean>() {

                    public override fun onSuccess(bean: WalletBean?) {
                        // A null bean or result leaves the stored values and the view as they
                        // were.
                        val beans = bean?.result
                        if (beans != null) {
                            TicketCounter.ticketCount = beans.six_picket.toInt()
                            // A null field is shown as "0" and stored as "0".
                            view?.showBalance(beans.six_diamond ?: "0",
                                    beans.get_withdrawcash ?: "0")
                            diamond = beans.six_diamond ?: "0"
                            withdrawCash = beans.get_withdrawcash ?: "0"
                        }
                    }

                    override fun showError(message: String?) {
                        view?.onResult(message ?: "获取数据失败...")
                    }
                })
    }

    /**
     * The string is parsed on every read; for example, "12.50" gives 12.5f.
     */
    override val diamondNum: Float
        get() = diamond.toFloat()

    override val withdrawNum: Float
        get() = withdrawCash.toFloat()
}
