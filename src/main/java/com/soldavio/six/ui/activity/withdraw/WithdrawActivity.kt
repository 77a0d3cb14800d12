/*
 * Takes a withdrawal in whole yuan, checks it against the balance passed as the float extra
 * "withdrawNum", and submits it with the user's token. The balance is read in setListeners and
 * shown truncated in initView. A progress dialog is shown before the request and hidden in
 * onCompleted. On success the screen sets result code 1 and closes, which the wallet page uses to
 * reload its balances.
 */
package com.soldavio.six.ui.activity.withdraw

import android.os.Bundle
import com.soldavio.six.R
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import kotlinx.android.synthetic.main.activity_withdraw.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 提现: withdraws whole yuan up to "withdrawNum"; answers result code 1 once the server took it.
 */
class WithdrawActivity : BaseActivity() {

    /**
     * Stays 0 without the extra, and then every amount fails the check in submit.
     */
    private var withdrawNum = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
    }

    override fun setListeners() {
        withdrawNum = intent.getFloatExtra("withdrawNum", 0f)
    }

    override fun initView() {
        setTitleText("提现")
        enableBackButton(true)
        // toInt truncates the balance, so 12.8 displays as 可提现12元.
        tvWithdrawBalance.text = "可提现" + withdrawNum.toInt() + "元"
        tvWithdrawSubmit.setOnClickListener { submit() }
    }

    override fun initData() {
    }

    private fun submit() {
        // Empty or non-integer input such as "5.5" becomes 0 and is refused by the check below.
        val money = etWithdrawMoney.text.toString().toIntOrNull() ?: 0
        // The whole-number amount is compared with the float balance: with 12.8 available, 12
        // passes and 13 fails.
        if (money <= 0 || money > withdrawNum) {
            ToastUtils.show(this, "请输入不超过可提现金额的整数")
            return
        }
        progressDialog.show()
        ApiClient.getWalletApi().submitWithdrawCash(mapOf("param" to TokenUtil.getToken(this), "withdraw_cash" to money.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {

                    override fun onSuccess(bean: ResultBean?) {
                        ToastUtils.show(this@WithdrawActivity, "提现申请已提交")
                        // Result code 1 tells the caller that the server accepted the request.
                        setResult(1)
                        finish()
                    }

                    override fun showError(error: String?) {
                        ToastUtils.show(this@WithdrawActivity, error ?: "提现失败...")
                    }

                    override fun onCompleted() {
                        progressDialog.hide()
                    }
                })
    }
}
