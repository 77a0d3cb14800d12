/*
 * Shows the user's diamond balance and withdrawable cash, and opens the VIP recharge, ticket
 * exchange, withdrawal and revenue detail screens. The presenter loads the wallet and calls back
 * showBalance on success or onResult on error. It also supplies the diamond and cash numbers
 * passed to the child screens. When a child launched with request code 1 returns result 1, the
 * result is passed up to this screen's caller and the balance is reloaded.
 */
package com.soldavio.six.ui.activity.diamond

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.soldavio.six.R
import com.soldavio.six.ui.activity.exchangeSixTicket.ExchangeTicketActivity
import com.soldavio.six.ui.activity.revenueBreakdown.RevenueBreakdownActivity
import com.soldavio.six.ui.activity.vipRecharge.VipRechargeActivity
import com.soldavio.six.ui.activity.withdraw.WithdrawActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_diamond_recharge.*

/**
 * 钻石充值界面
 */
class DiamondRechargeActivity : BaseActivity(), View.OnClickListener, DiamondRechargeContract.View2 {

    override fun setListeners() {

    }

    // Null until initView creates it. Every use goes through ?., so a refresh before then is
    // skipped and the float extras fall back to 0f.
    private var presenter: DiamondRechargeContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diamond_recharge)
    }

    override fun initView() {
        setTitleText("钻石")
        enableBackButton(true)
        // This activity is the click listener for the extra title button, which onClick handles
        // under R.id.tv_more.
        setMoreButtons(0, 0, "提现", this)

        // The presenter only gets a view if the activity it receives implements View2, which this
        // class does.
        presenter = DiamondRechargePresenter(this)
        onReport()
    }

    fun onReport() {
        tvDiamondRechargeDetails.setOnClickListener(this)
        clDiamondRechargeSix.setOnClickListener(this)
        clDiamondRechargeVip.setOnClickListener(this)
    }

    override fun initData() {
        presenter?.refresh()
    }

    override fun onClick(v: View?) {
        // The three launches that can change the balance use request code 1, which
        // onActivityResult checks.
        when (v?.id) {
            R.id.clDiamondRechargeVip -> {
                startActivityForResult(Intent(this@DiamondRechargeActivity, VipRechargeActivity::class.java)
                        .putExtra("pageMoney", false), 1)
            }
            R.id.clDiamondRechargeSix -> {
                startActivityForResult(
                        Intent(this@DiamondRechargeActivity, ExchangeTicketActivity::class.java)
                                .putExtra("diamondNum", presenter?.diamondNum ?: 0f), 1)
            }
            R.id.tv_more -> {
                startActivityForResult(
                        Intent(this@DiamondRechargeActivity, WithdrawActivity::class.java)
                                .putExtra("diamondNum", presenter?.diamondNum ?: 0f)
                                .putExtra("withdrawNum", presenter?.withdrawNum ?: 0f), 1)
            }
            R.id.tvDiamondRechargeDetails -> {
                // Launched without a request code, so coming back from the breakdown does not
                // trigger a refresh.
                startActivity(Intent(this@DiamondRechargeActivity, RevenueBreakdownActivity::class.java))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1 with result 1 counts. setResult(1) lets whoever opened this screen react
        // too, and refresh reloads the balance shown here.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1)
            presenter?.refresh()
        }
    }

    override fun showBalance(diamond: String, withdraw: String) {
        tvDiamondRechargeBalance.text = diamond
        // For example, withdraw "12.5" is shown as "可提现12.5元".
        tvDiamondRechargeCash.text = "可提现" + withdraw + "元"
    }

    override fun onResult(contant: String) {
        ToastUtils.show(this, contant)
    }
}
