/*
 * Fetches a comment's super praises for SuperPraiseActivity. loadPraises sends the token, cmtId
 * and current page to the API on an IO thread. PraiseCallback then passes the parsed result list
 * to the caller's setData lambda on the main thread. A view is attached only when the given
 * activity implements the view interface.
 */
package com.soldavio.six.ui.activity.superPraiseDetails

import android.app.Activity
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.SuperPraiseDetailsBean
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.ObservableTransformers
import com.soldavio.six.util.TokenUtil

class SuperPraisePresenter(private val activity: Activity, private val cmtId: String) {
    private var view: SuperPraiseContract.SuperPraiseView2? = null
    private var page: Int = 1

    init {
        if (activity is SuperPraiseContract.SuperPraiseView2) {
            view = activity
        }
    }

    class PraiseCallback( private val setData: (List<SuperPraiseDetailsBean.ResultBean>) -> Unit) : ResponseObserver<BaseResponse>(){
        override fun onSuccess(response: BaseResponse?) {
            // The cast assumes the API delivers a SuperPraiseDetailsBean. A null response skips
            // setData, so the list is left unchanged.
            this.handleResponse(response as SuperPraiseDetailsBean?)
        }
        fun handleResponse(response: SuperPraiseDetailsBean?) {
            response?.run {
                val data = result
                setData(data)
            }

        }

        override fun showError(error: String?) {
            // When the server sends no message, a fixed fallback text is shown instead.
            super.showError(error?: "超级赞获取失败...")
        }
    }

    /**
     * 获取数据
     */
    fun loadPraises(clean: Boolean, setData : (List<SuperPraiseDetailsBean.ResultBean>) -> Unit) {
        val token = TokenUtil.getToken(activity)
        val totalPages = "4"
        val pageNumber = page.toString()
        ApiClient.getWonderfulApi()
                .getSuperPraiseDetails(token, cmtId, totalPages, pageNumber)
                .compose(ObservableTransformers().ioToMain())
                .subscribe(PraiseCallback(setData))
    }
}
