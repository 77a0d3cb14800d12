/*
 * Fetches the user's VIP data with the stored token on an IO thread and delivers it to the view on
 * the main thread. On success the result goes to showVipInfo, and on error a message goes to
 * onResult.
 */
package com.soldavio.six.ui.activity.myVip

import android.app.Activity
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.bean.VipBean
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyVipPresenter(private val activity: Activity) : MyVipContract.Presenter {

    private var view: MyVipContract.View2? = null

    init {
        // The view is bound only if the activity implements View2. Otherwise every callback is
        // dropped silently.
        if (activity is MyVipContract.View2) this.view = activity
    }

    override fun loadData() {
        ApiClient.getWalletApi().getMyVip(TokenUtil.getToken(activity))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<BaseResponse>() {
                override fun onSuccess(response: BaseResponse?) {
                    (response as VipBean?).let { baseResponse ->
                        if (baseResponse?.result != null)
                            // A null response or a null result shows nothing and reports no error.
                            view?.showVipInfo(baseResponse.result)
                    }
                }

                override fun showError(s:String?) {
                    view?.onResult(s ?: "数据获取失败....")
                }

            })
    }


}
