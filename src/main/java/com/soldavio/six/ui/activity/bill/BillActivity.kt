/*
 * Shows the user's withdrawal records in a swipe list with pull-to-refresh and load-more, handing
 * every fetch to BillPresenterImpl and taking results back through the BillView callbacks. Refresh
 * and the first load call loadBills(false), load-more calls loadBills(true), and onReport clears
 * the spinners when a request finishes.
 */
package com.soldavio.six.ui.activity.bill

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.soldavio.six.R
import com.soldavio.six.adapter.BillAdapter
import com.soldavio.six.bean.WithdrawBillBean
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_bill.*

class BillActivity : BaseActivity(), OnLoadMoreListener,
    OnRefreshListener, BillContract.BillView {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill)
    }

    override fun setListeners() {
    }


    // Both stay null until initView runs, so the safe calls in initData and the listeners do
    // nothing before then.
    private var adapter: BillAdapter? = null
    private var presenter: BillContract.BillPresenter? = null

    override fun initView() {
        setTitleText("提现记录")
        enableBackButton(true)
        swipe_target.layoutManager = LinearLayoutManager(this)
        adapter = BillAdapter()
        swipe_target.adapter = adapter
        presenter = BillPresenterImpl(this)
        slWithdrawBill.setOnRefreshListener(this)
        slWithdrawBill.setOnLoadMoreListener(this)
    }

    override fun initData() {
        presenter?.loadBills(false)
    }

    override fun onRefresh() {
        presenter?.loadBills(false)
    }

    // isRefresh goes straight to the adapter; the presenter returns the flag it was called with,
    // so it is true for load-more results.
    override fun showBills(beanList: List<WithdrawBillBean.ResultBean>, isRefresh: Boolean) {
        adapter?.addBills(beanList, isRefresh)
    }

    override fun onResult(contant: String) {
        ToastUtils.showToast(this, contant)
    }

    override fun onLoadMore() {
        presenter?.loadBills(true)
    }

    // Called by the presenter when a request completes; it turns off whichever indicator is still
    // active.
    override fun onReport() {
        if (slWithdrawBill.isLoadingMore)
            slWithdrawBill.setLoadingMore(false)
        if (slWithdrawBill.isRefreshing)
            slWithdrawBill.setRefreshing(false)
    }
}
