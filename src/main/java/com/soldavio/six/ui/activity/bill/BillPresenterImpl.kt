/*
 * Fetches one page of withdrawal records for the current token and pushes it to the view, keeping
 * track of which page to request next. The request runs on the IO scheduler and its callbacks run
 * on the main thread, so view updates happen there.
 */
package com.soldavio.six.ui.activity.bill

import android.app.Activity
import com.soldavio.six.bean.WithdrawBillBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BillPresenterImpl(private val activity: Activity) : BillContract.BillPresenter {

    private var view: BillContract.BillView? = null
    /**
     * Next page to request. It starts at 1, goes back to 1 on a non-load-more call and advances
     * only after a non-empty result. For example, a first load gets page 1 and moves to 2, while
     * an empty page 3 leaves it at 3.
     */
    private var page = 1

    /**
     * If the activity does not implement BillView, view stays null and results, errors and
     * completion are all dropped.
     */
    init {
        if (activity is BillContract.BillView) {
            view = activity
        }
    }

    override fun loadBills(isRefresh: Boolean) {
        if (!isRefresh) page = 1
        ApiClient.getWalletApi().getWithdrawCashDetail(TokenUtil.getToken(activity), page.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<WithdrawBillBean>() {
                    fun handleResult(bean: WithdrawBillBean?) {
                        // A null bean, a null result or an empty list shows nothing and keeps page
                        // unchanged.
                        if (bean?.result?.isNotEmpty() == true) {
                            view?.showBills(bean.result, isRefresh)
                            page++
                        }
                    }

                    override fun showError(s: String?) {
                        view?.onResult(s ?: "获取提现记录失败...")
                    }

                    override fun onSuccess(t: WithdrawBillBean?) {
                        handleResult(t)
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.onReport()
                    }

                })


    }
}
