/*
 * Runs the 6票 recharge screen: it loads the wallet balance, coupon count and recharge options
 * through the presenter, and opens a payment dialog when an option is chosen. The dialog reports
 * back through onPayResult, which reloads the wallet and sets result 1 when payment succeeded or
 * is still processing.
 */
package com.soldavio.six.ui.activity.recharge

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.soldavio.six.R
import com.soldavio.six.adapter.RechargeChooseAdapter
import com.soldavio.six.bean.WalletBean
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.pay.PayManager
import com.soldavio.six.view.dialog.PayDialog
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : BaseActivity(), RechargeChooseAdapter.OnRechargeSelectedListener,
PayManager.PayListener, RechargeContract.View2 {// 充值6票

    private var presenter: RechargeContract.Presenter? = null
    private var adapter: RechargeChooseAdapter? = null
    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_recharge)
    }

    override fun initView() {
        setTitleText("充值6票")
        enableBackButton(true)
        // This must run before initData, because while presenter is null the safe call there skips
        // loading.
        presenter = RechargePresenter(this)
        adapter = RechargeChooseAdapter(this)
        rvRechargeList.layoutManager = LinearLayoutManager(this)
        rvRechargeList.adapter = adapter
    }

    override fun initData() {
        presenter?.loadData()
    }


    override fun showWalletInfo(bean: WalletBean.ResultBean) {
        tvRechargeBalance.text = bean.six_picket
        tvRechargeBalanceTit2.text = "您有" + bean.cashcoupon_num + "张充值抵现券"
        adapter?.setItems(bean.recharge_list)
    }

    override fun onResult(contant: String) {
        ToastUtils.showToast(this, contant)
    }

    override fun setListeners() {

    }

    /** 选择了充值选项 */
    override fun onRechargeSelected(comId: String) {
        // This activity is passed as the PayListener, so the dialog's outcome arrives in
        // onPayResult.
        PayDialog().showPay(comId, "1", supportFragmentManager,this)
    }

    // Codes 0 and 3 both refresh the balance and return result 1 to the caller. Codes 1 and 2 only
    // show a toast, and any other code is ignored.
    override fun onPayResult(result: Int) {
        when (result) {
            0 -> {
                onResult("支付成功")
                presenter?.loadData()
                setResult(1)
            }
            1 -> onResult("支付失败")
            2 -> onResult("取消支付")
            3 -> {
                onResult("支付订单处理中,请稍候查看,如有疑问请联系小6")
                presenter?.loadData()
                setResult(1)
            }
        }
    }

}
