/*
 * Shows a paged list of income entries in a RecyclerView inside a SwipeToLoadLayout and leaves the
 * fetching to RevenueBreakdownPresenterImpl. The first load and pull-to-refresh call
 * loadData(false), which restarts at page one. Load-more calls loadData(true) to fetch the next
 * page. The presenter sends results back through showData with the same flag, which goes straight
 * to the adapter's setItems. It then calls onReport from its completion callback, which stops
 * whichever swipe indicator is running.
 */
package com.soldavio.six.ui.activity.revenueBreakdown

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.soldavio.six.R
import com.soldavio.six.adapter.RevenueBreakdownAdapter
import com.soldavio.six.bean.RevenueBreakdownBean
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils

class RevenueBreakdownActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener,RevenueBreakdownContract.RevenueBreakdownView {

    private var presenter:RevenueBreakdownContract.RevenueBreakdownPresenter? = null
    private var adapter: RevenueBreakdownAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_revenue_breakdown)
    }

    override fun initView() {
        setTitleText("收益明细")
        enableBackButton(true)
        // The presenter finds this activity's view side by casting it. initData and both swipe
        // callbacks use presenter?., so they do nothing until this line has run.
        presenter = RevenueBreakdownPresenterImpl(this)
        adapter = RevenueBreakdownAdapter(this)

        val findViewById = findViewById<RecyclerView>(R.id.swipe_target)
        // The RecyclerView gets a vertical linear layout and the adapter created just above.
        findViewById.layoutManager = LinearLayoutManager(this)
        findViewById.adapter = adapter
        findViewById<SwipeToLoadLayout>(R.id.slRevenueBreakdown).setOnLoadMoreListener(this)
        findViewById<SwipeToLoadLayout>(R.id.slRevenueBreakdown).setOnRefreshListener(this)
    }


    override fun initData() {
        presenter?.loadData(false)
    }


    override fun onLoadMore() {
        //加载下一页
        presenter?.loadData(true)
    }

    override fun onRefresh() {
        //从第一页重新加载
        presenter?.loadData(false)
    }

    override fun setListeners() {
    }

    /**
     * isRefresh is true for a next-page load and false for a first-page load. It is passed to the
     * adapter as it is.
     */
    override fun showData(beanList: List<RevenueBreakdownBean.ResultBean>, isRefresh: Boolean) {
        adapter?.setItems(beanList,isRefresh)
    }

    /**
     * Checks each indicator before clearing it, so an idle layout is left alone and a single call
     * covers both the refresh case and the load-more case.
     */
    override fun onReport() {
        if (findViewById<SwipeToLoadLayout>(R.id.slRevenueBreakdown).isRefreshing) {
            findViewById<SwipeToLoadLayout>(R.id.slRevenueBreakdown).isRefreshing = false
        }
        if (findViewById<SwipeToLoadLayout>(R.id.slRevenueBreakdown).isLoadingMore) {
            findViewById<SwipeToLoadLayout>(R.id.slRevenueBreakdown).isLoadingMore = false
        }
    }

    /**
     * Shows the presenter's error text, or its fallback message, as a toast.
     */
    override fun onResult(contant: String) {
        ToastUtils.show(this,contant)
    }


}
