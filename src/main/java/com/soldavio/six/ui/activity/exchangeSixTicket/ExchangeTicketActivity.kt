/*
 * Exchanges diamonds for 6票. The diamond balance is read from the intent, and the ticket count is
 * previewed as the user types. On submit the input is checked against the balance, then the wallet
 * API is called with the token, the diamonds and the tickets. initView shows diamondNum, which
 * setListeners reads, so the balance text is correct only when setListeners runs first.
 */
package com.soldavio.six.ui.activity.exchangeSixTicket

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.soldavio.six.R
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import kotlinx.android.synthetic.main.activity_exchange_ticket.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 兑换6票: turns whole diamonds, up to "diamondNum", into 6票; answers result code 1 once done.
 */
class ExchangeTicketActivity : BaseActivity(), TextWatcher {

    /** 6票 per diamond (the code gives no rate; one for one). */
    private val ticketsPerDiamond = 1
    /**
     * Kept as a float from the extra and shown truncated. For example, 12.7 displays as 12, while
     * submit still compares against 12.7.
     */
    private var diamondNum = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_ticket)
    }

    override fun setListeners() {
        diamondNum = intent.getFloatExtra("diamondNum", 0f)
    }

    override fun initView() {
        setTitleText("兑换6票")
        enableBackButton(true)
        tvExchangeTicketBalance.text = "钻石余额" + diamondNum.toInt()
        etExchangeTicketDiamond.addTextChangedListener(this)
        tvExchangeTicketSubmit.setOnClickListener { submit() }
    }

    override fun initData() {
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty, non-numeric or out-of-range text parses to null and counts as 0, so the preview
        // shows 0 instead of failing.
        val diamond = s?.toString()?.toIntOrNull() ?: 0
        tvExchangeTicketGet.text = "可兑换" + diamond * ticketsPerDiamond + "张6票"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun submit() {
        val diamond = etExchangeTicketDiamond.text.toString().toIntOrNull() ?: 0
        // Rejects zero, negatives, unparsable text and anything above the balance. With a balance
        // of 5.0, an input of 6 is refused and 5 is sent.
        if (diamond <= 0 || diamond > diamondNum) {
            ToastUtils.show(this, "请输入不超过钻石余额的整数")
            return
        }
        progressDialog.show()
        ApiClient.getWalletApi().exchangeDiamondForPicket(TokenUtil.getToken(this), diamond, diamond * ticketsPerDiamond)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {

                    override fun onSuccess(bean: ResultBean?) {
                        ToastUtils.show(this@ExchangeTicketActivity, "兑换成功")
                        // Result code 1 tells the caller that the exchange went through.
                        setResult(1)
                        finish()
                    }

                    override fun showError(error: String?) {
                        ToastUtils.show(this@ExchangeTicketActivity, error ?: "兑换失败...")
                    }

                    // The progress dialog is hidden here rather than in onSuccess.
                    override fun onCompleted() {
                        progressDialog.hide()
                    }
                })
    }
}
