/*
 * Loads a paged list and passes each non-empty page to a caller-supplied callback. The page number
 * and the sex, age and city filters are state shared by loadData, buildParams and onFilterResult.
 * A filter result stores new values and asks the view to reload with both flags true, which keeps
 * those filters and restarts at page 1. Any load with isLoadMore false first resets the filters to
 * their defaults.
 */
package com.soldavio.six.ui.activity.home.together

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.TogetherListBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.Logger
import com.soldavio.six.util.ObservableTransformers
import com.soldavio.six.util.TokenUtil

class TogetherListPresenter(private val activity: Activity, val view: TogetherContract.View2, initView: () -> Unit) {
    private var pageNo = 1
    private var sex = "2"
    private var age = ""
    private var city = ""

    init {
        // Runs initView 20 ms later through a Handler on the constructing thread's looper, so it
        // never runs inside the constructor.
        Handler().postDelayed({
            initView()
        }, 20)
    }

    fun loadData(isRefresh: Boolean, isLoadMore: Boolean, getData: (MutableList<TogetherListBean.ResultBean>) -> Unit) {
        if (!isLoadMore) {
            sex = "2"
            age = ""
            city = ""
        }

        // A refresh restarts at page 1; otherwise the page advances, e.g. from 3 to 4.
        pageNo = if (isRefresh) 1 else pageNo + 1
        ApiClient.getTogetherApi().getTogetherList(buildParams())
                .compose(ObservableTransformers().ioToMain())
                .subscribe(object : ResponseObserver<TogetherListBean>() {
                    override fun onSuccess(baseResponse: TogetherListBean?) {
                        baseResponse?.result?.let {
                            // An empty list is never forwarded to the callback.
                            if (it.isNotEmpty()) {
                                getData(it)
                            }
                        }
                    }

                    override fun showError(s: String?) {
                        view.onResult(s ?: "列表获取失败....")
                    }

                    override fun onEmpty() {
                        super.onEmpty()
                        // An empty load-more page starts a fresh page-1 load with default filters
                        // and shows the empty state; an empty plain load clears the list instead.
                        if (isLoadMore) {
                            loadData(isRefresh = true, isLoadMore = false, getData = getData)
                            view.showEmpty()
                        } else {
                            view.clearList()
                        }
                    }
                })
    }

    private fun buildParams(): Map<String, String>? {
        val map = mutableMapOf<String, String>()
        map["param"] = TokenUtil.getToken(activity)
        map["sex"] = sex
        map["app_version"] = AppUtils().getVersionName(activity)
        map["pn"] = pageNo.toString()

        // Age and city are sent only when set; sex and pn are always present.
        if (age.isNotEmpty()) {
            map["age"] = age
        }

        if (city.isNotEmpty()) {
            map["city"] = city
        }

        Logger.logDebug("城市--$city,年龄--$age,性别--$sex")

        return map
    }

    fun onFilterResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == 1 && resultCode == 200) {
            data.getStringArrayExtra("city")?.let {
                if (it.isNotEmpty()) {
                    // When the first two parts match, only the last two are joined: [A, A, B]
                    // gives AB, while [A, B, C] gives ABC.
                    city = if (it[0] == it[1]) it[1] + it[2] else it[0] + it[1] + it[2]
                }
            }

            // Missing extras fall back to the same defaults that loadData resets to.
            sex = data.getStringExtra("gender") ?: "2"
            age = data.getStringExtra("age") ?: ""
            view.loadData(true, true)
        }
    }

}
