/*
 * Lists the people registered for one event, with pull-to-refresh and load-more paging, and lets
 * the user register. setListeners reads the event id and the isJoin/isMe flags from the intent.
 * initView uses those flags to decide whether the join button is shown. loadList fetches one page
 * and either replaces or appends adapter data. A successful registration reloads from page one and
 * hides the button.
 */
package com.soldavio.six.ui.activity.eventRegistration

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.soldavio.six.R
import com.soldavio.six.adapter.EventRegistrationAdapter
import com.soldavio.six.bean.BooleanBean
import com.soldavio.six.bean.EventRegistrationBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.UserDataActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.Logger
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_event_registration.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 活动报名列表
 */
class EventRegistrationActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    private var isJoin = false
    private var isMe = false
    private var eventId = ""
    /**
     * The next page to request, starting at 1. It advances only after a non-empty page has been
     * applied.
     */
    private var page = 1
    private lateinit var adapter: EventRegistrationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_registration)
    }

    override fun setListeners() {
        // initView and every request read these values, so this must run before them.
        eventId = intent.getStringExtra("id")
        isJoin = intent.getBooleanExtra("isJoin", false)
        isMe = intent.getBooleanExtra("isMe", false)
    }

    override fun initView() {
        setTitleText("报名详情")
        enableBackButton(true)

        adapter = EventRegistrationAdapter(ArrayList())
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // A click on any child view in a row opens that person's profile. The uid is null if the
        // item is not a ResultBean.
        adapter.setOnItemChildClickListener { _, _, position ->
            startActivity(Intent(this, UserDataActivity::class.java)
                    .putExtra("uid", (adapter.getItem(position) as? EventRegistrationBean.ResultBean)?.getUid()))
        }
        // The join button is hidden for the user's own event or one already joined; otherwise a
        // click sends the registration.
        if (isMe || isJoin) {
            tvEventRegistrationJoin.visibility = View.GONE
        } else {
            tvEventRegistrationJoin.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onReport()
                }
            })
        }
        slEventRegistrationList.setOnLoadMoreListener(this)
        slEventRegistrationList.setOnRefreshListener(this)
    }

    override fun initData() {
        loadList(true)
    }

    override fun onLoadMore() {
        loadList(false)
    }

    override fun onRefresh() {
        loadList(true)
    }

    private fun loadList(refresh: Boolean) {
        // A refresh restarts from page 1, so its response replaces the list instead of being
        // appended.
        if (refresh) page = 1
        Logger.logDebug("page:" + page)
        ApiClient.getTogetherApi().getActiveEnrollDetail(
                TokenUtil.getToken(this@EventRegistrationActivity),
                eventId, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        object : ResponseObserver<EventRegistrationBean>() {

                            public override fun onSuccess(bean: EventRegistrationBean?) {
                                if (bean != null) {
                                    val beans = bean.result
                                    // A null or empty page leaves the adapter and page unchanged.
                                    // For example, with pages 1 and 2 loaded, page is 3; if page 3
                                    // comes back empty, the next load-more asks for page 3 again.
                                    if (beans != null && !beans.isEmpty()) {
                                        if (refresh) adapter.replaceData(bean.result)
                                        else adapter.addData(bean.result)
                                        // For example, after a refresh loads page 1, page becomes
                                        // 2, so the next load-more requests page 2.
                                        page++
                                    }
                                }
                            }

                            override fun showError(message: String?) {
                                // The list and page are left as they were on failure; only a toast
                                // is shown.
                                ToastUtils.show(this@EventRegistrationActivity, message
                                        ?: "获取列表失败...")
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                // Both indicators are checked, so one handler serves both refresh
                                // and load-more.
                                if (slEventRegistrationList.isRefreshing) slEventRegistrationList.setRefreshing(false)
                                if (slEventRegistrationList.isLoadingMore) slEventRegistrationList.setLoadingMore(false)
                            }
                        })
    }

    private fun onReport() {
        // The dialog is hidden again in onCompleted.
        progressDialog.show()
        // Sends the token, the event id and the app's version name.
        ApiClient.getTogetherApi().enrollRelease(
                TokenUtil.getToken(this), eventId, AppUtils().getVersionName(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        object : ResponseObserver<BooleanBean>() {

                            public override fun onSuccess(bean: BooleanBean?) {
                                // Reloading from page 1 shows the new registration, and hiding the
                                // button keeps the user from registering twice.
                                loadList(true)
                                tvEventRegistrationJoin.visibility = View.GONE
                            }

                            override fun showError(message: String?) {
                                ToastUtils.show(this@EventRegistrationActivity, message
                                        ?: "报名失败...")
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                progressDialog.hide()
                            }
                        })
    }
}
