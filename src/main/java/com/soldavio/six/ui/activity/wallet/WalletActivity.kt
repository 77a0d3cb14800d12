/*
 * Shows the user's wallet balances fetched from the server and opens the related pages. initData
 * requests the wallet with the stored token and, on the main thread, writes the 6票 count, the
 * diamonds and the withdrawable cash into the views. The ticket count is also copied into
 * TicketCounter when it parses as a whole number. The diamond row is opened for a result with
 * request code 1, and result code 1 from it runs initData again so the shown balances are
 * reloaded.
 */
package com.soldavio.six.ui.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.soldavio.six.R
import com.soldavio.six.bean.WalletBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.bill.BillActivity
import com.soldavio.six.ui.activity.diamond.DiamondRechargeActivity
import com.soldavio.six.ui.activity.revenueBreakdown.RevenueBreakdownActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.TicketCounter
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import kotlinx.android.synthetic.main.activity_wallet.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 我的钱包: 6票, diamonds and the cash that can be withdrawn; leads to the diamond page, the income
 * details and the withdrawal records.
 */
class WalletActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
    }

    override fun setListeners() {
    }

    override fun initView() {
        setTitleText("我的钱包")
        enableBackButton(true)
        llWalletDiamond.setOnClickListener(this)
        tvWalletRevenue.setOnClickListener(this)
        tvWalletBill.setOnClickListener(this)
    }

    override fun initData() {
        ApiClient.getWalletApi().getUserWallet(TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<WalletBean>() {

                    override fun onSuccess(bean: WalletBean?) {
                        // A response without a result leaves the values already on screen
                        // untouched.
                        val wallet = bean?.result ?: return
                        // Only a whole number updates TicketCounter: "12" sets 12, while "12.5" or
                        // null changes nothing, though the text view below still shows the raw
                        // string.
                        wallet.six_picket?.toIntOrNull()?.let { TicketCounter.ticketCount = it }
                        tvWalletTickets.text = wallet.six_picket ?: "0"
                        tvWalletDiamond.text = wallet.six_diamond ?: "0"
                        // A null amount reads 可提现0元.
                        tvWalletCash.text = "可提现" + (wallet.get_withdrawcash ?: "0") + "元"
                    }

                    override fun showError(error: String?) {
                        // The server's message is shown when present; the fallback text covers a
                        // null error.
                        ToastUtils.show(this@WalletActivity, error ?: "获取钱包失败...")
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only this page is started for a result, and onActivityResult checks for its request
            // code 1.
            R.id.llWalletDiamond -> startActivityForResult(Intent(this, DiamondRechargeActivity::class.java), 1)
            R.id.tvWalletRevenue -> startActivity(Intent(this, RevenueBreakdownActivity::class.java))
            R.id.tvWalletBill -> startActivity(Intent(this, BillActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The diamond page answers 1 after an exchange or a withdrawal changed the balances.
        if (requestCode == 1 && resultCode == 1) initData()
    }
}
