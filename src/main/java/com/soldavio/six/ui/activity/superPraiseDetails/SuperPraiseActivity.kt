/*
 * Shows the super praises on one comment, picked by the "cmtId" intent extra, in a pull-to-refresh
 * list whose rows open the praising user's profile. Pull-to-refresh and the adapter's load-more
 * both go through requestPraises. It asks SuperPraisePresenter for a page, then replaces or
 * appends the adapter data and closes the refresh and load-more indicators.
 */
package com.soldavio.six.ui.activity.superPraiseDetails

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldavio.six.R
import com.soldavio.six.adapter.SuperPraiseListAdapter
import com.soldavio.six.bean.SuperPraiseDetailsBean
import com.soldavio.six.ui.activity.UserDataActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_super_praise.*

class SuperPraiseActivity : BaseActivity(), SuperPraiseContract.SuperPraiseView2 {
    private lateinit var presenter: SuperPraisePresenter
    private lateinit var adapter: SuperPraiseListAdapter
    // Read from the intent in setListeners, and initView builds the presenter with it, so
    // setListeners must run before initView or this lateinit access throws.
    private lateinit var cmtId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_praise)
    }

    override fun initView() {
        setTitleText("超级赞")
        this.enableBackButton(true)

        presenter = SuperPraisePresenter(this, cmtId)

        adapter = SuperPraiseListAdapter(ArrayList())
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // Reaching the end of the list appends the next page instead of replacing the list.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            requestPraises(false)
        }, swipe_target)

        sllSuperPraiseList.setOnRefreshListener { requestPraises(true) }
        // The refresh layout's own load-more is off, so paging comes only from the adapter
        // listener above.
        sllSuperPraiseList.isLoadMoreEnabled = false

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SuperPraiseDetailsBean.ResultBean
            startActivity(Intent(this, UserDataActivity::class.java).putExtra("uid", item.uid))
        }
    }

    override fun initData() {
        requestPraises(true)
    }

    override fun setListeners() {
        // The !! throws if the intent has no "cmtId" extra.
        cmtId = intent.getStringExtra("cmtId")!!
    }

    private fun requestPraises(clean: Boolean) {
        presenter.loadPraises(true) { data ->
            if (clean)
                this.adapter.setNewData(data)
            else
                this.adapter.addData(data)
            // A page with fewer than 10 rows is taken as the last one. For example, 7 rows calls
            // loadMoreEnd and stops further load-more requests, while 10 rows lets the adapter ask
            // again.
            when (data.size < 10) {
                true -> this.adapter.loadMoreEnd()
                else -> this.adapter.loadMoreComplete()
            }
            if (sllSuperPraiseList.isRefreshing)
                sllSuperPraiseList.isRefreshing = false
        }
    }

    override fun onResult(response: String) {
        ToastUtils.showToast(this, response)
    }

}
