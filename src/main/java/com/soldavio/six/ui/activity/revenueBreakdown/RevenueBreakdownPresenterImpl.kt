package com.soldavio.six.ui.activity.revenueBreakdown

import android.app.Activity
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.RevenueBreakdownBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Fetches one page of income detail per call and pushes non-empty results to the view. It keeps
 * the next page number between calls.
 */
class RevenueBreakdownPresenterImpl(private val activity: Activity) : RevenueBreakdownContract.RevenueBreakdownPresenter {

    /**
     * The view is found by casting the activity. If the activity does not implement the view
     * interface, this stays null and every callback is dropped.
     */
    private var view: RevenueBreakdownContract.RevenueBreakdownView? = activity as? RevenueBreakdownContract.RevenueBreakdownView
    //通信分页 第一页从1开始
    private var page: Int = 1

    override fun loadData(isRefresh: Boolean) {
        // A false flag restarts at page 1. A true flag keeps the stored page, which already points
        // past the last non-empty page received. For example, after pages 1 and 2 have loaded,
        // page is 3, so load-more asks for page 3.
        if (!isRefresh) {
            page = 1;
        }

        val token: String = TokenUtil.getToken(activity)
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // view can touch its widgets.
        ApiClient.getWalletApi().getUserIncomeDetail(token, page, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<RevenueBreakdownBean>() {
                    override fun onSuccess(t: RevenueBreakdownBean?) {
                        val resultBean: List<RevenueBreakdownBean.ResultBean>? = t?.result
                        // page moves on only for a non-empty result. An empty page sends nothing
                        // to the view and is asked for again on the next load-more.
                        if(resultBean!= null && resultBean.isNotEmpty()){
                            page++
                            view?.showData(resultBean,isRefresh)
                        }
                    }

                    override fun showError(s: String?) {
                        // Uses a fixed message when the error text is null.
                        view?.onResult(s?:"获取收益明细失败...")
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.onReport()
                    }
                })
    }
}
