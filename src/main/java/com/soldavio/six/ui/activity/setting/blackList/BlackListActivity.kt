/*
 * Lists blocked phone numbers in a RecyclerView and lets the user unblock one. The adapter reports
 * a remove request through OnRemoveListener, and the activity asks for confirmation. Only a tap on
 * "是" sends the number to the presenter. The presenter then calls back removePhone to drop the
 * row, setLoading to show or hide the progress dialog, and onResult for a failure toast. Creating
 * the presenter starts loading the list immediately.
 */
package com.soldavio.six.ui.activity.setting.blackList

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.soldavio.six.R
import com.soldavio.six.adapter.BlackListAdapter
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_black_list.*

class BlackListActivity : BaseActivity(), BlackListAdapter.OnRemoveListener, BlackListContract.BlackListView {
    private var adapter: BlackListAdapter? = null
    private var presenter: BlackListContract.BlackListPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
    }

    override fun initView() {
        ButterKnife.bind(this)
        enableBackButton(true)
        setTitleText("黑名单")

        adapter = BlackListAdapter(this)
        rvBlackList.layoutManager = LinearLayoutManager(this)
        rvBlackList.adapter = adapter
        adapter?.setOnRemoveListener(this)

        // This must come after the adapter is attached, because the presenter's init starts
        // loading and later hands the list to showBlackList, which uses the adapter.
        presenter = BlackListPresenterImpl(this,this)
    }

    override fun setListeners() {
    }

    override fun initData() {
    }

    override fun onRemoveRequested(phone: String) {
        // The removal waits for confirmation. The negative button has no listener, so "否" only
        // closes the dialog and leaves the list unchanged.
        AlertDialog.Builder(this)
        .setTitle("确认移除黑名单么")
        .setPositiveButton("是") { _, _ ->
            presenter?.removeFromBlackList(phone)
        }
        .setNegativeButton("否",null)
        .show()
    }

    override fun setLoading(isShow: Boolean) {
        if (isShow){
            progressDialog.show()
        }else{
            progressDialog.hide()
        }
    }

    // The list may be null, and it is passed to the adapter unchanged.
    override fun showBlackList(infos: MutableList<String>?) {
        adapter?.setBlacklist(infos)
    }

    override fun removePhone(phone: String) {
        adapter?.removeUser(phone)
    }

    override fun onResult(value: String) {
        ToastUtils.showToast(this,value)
    }

}
