/*
 * Shows the user's VIP status above two tabs of VIP offers, one for paid renewal and one for
 * diamond exchange. The presenter created in initData loads both list types and calls back
 * showVipInfo, which fills the header and hands both lists to the adapter. Switching tabs only
 * changes the adapter's view type. Adapter clicks go either to a PayDialog purchase or to the
 * presenter's exchange call, and result text comes back through onResult as a toast.
 */
package com.soldavio.six.ui.activity.vipRecharge

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.RadioGroup
import com.soldavio.six.R
import com.soldavio.six.adapter.VipRechargeAdapter
import com.soldavio.six.bean.VipRechargeBean
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.utils.TimeUtils
import com.soldavio.six.util.TicketCounter
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.pay.PayManager
import com.soldavio.six.view.dialog.PayDialog
import kotlinx.android.synthetic.main.activity_vip_recharge.*

/**
 * 描述:充值和续费VIP界面
 */
class VipRechargeActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, VipRechargeAdapter.VipRechargeListener, VipRechargeContract.VipInfoView {
    private var presenter: VipRechargeContract.VipRechargePresenter? = null
    private var adapter: VipRechargeAdapter? = null
    // Starting tab, true for the money tab; it is set from the intent extra in setListeners,
    // defaults to true when the extra is absent, and is read in initData.
    private var moneyPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_recharge)
    }

    override fun setListeners() {
        moneyPage = intent.getBooleanExtra("pageMoney", true)
    }

    override fun initView() {
        setTitleText("续费")
        enableBackButton(true)
        adapter = VipRechargeAdapter()
        adapter?.setListener(this)
        rvVipRechargeList.layoutManager = LinearLayoutManager(this)
        rvVipRechargeList.adapter = adapter
        rgVipRechargeTit.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        presenter = VipRechargePresenterImpl(this)
        // Both types are requested because the presenter shows data only after the user info and
        // both lists are cached.
        presenter?.loadVipList(1)
        presenter?.loadVipList(2)
        // This check fires onCheckedChanged if the listener from initView is already registered,
        // so the adapter's view type follows the starting tab.
        rgVipRechargeTit.check(if (moneyPage) R.id.rbVipRechargeMoney else R.id.rbVipRechargeDiamond)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == rbVipRechargeMoney.id) {
            adapter?.setViewType(1)
        } else if (checkedId == rbVipRechargeDiamond.id) {
            adapter?.setViewType(2)
        }
    }

    override fun onExchangeClick(id: Int) {
        presenter?.exchangeVip(id.toString())
    }

    override fun onBuyClick(id: Int) {
        // resultCode is ignored, so the type 1 list and the ticket count reload after any pay
        // outcome.
        PayDialog().showPay(id.toString(), "2", supportFragmentManager, object : PayManager.PayListener {
            override fun onPayResult(resultCode: Int) {
                presenter?.loadVipList(1)
                TicketCounter.loadTicketCount(this@VipRechargeActivity)
            }
        })
    }

    override fun showVipInfo(userBean: VipRechargeBean.ResultBean.UserInfoBean, rechargeList: List<VipRechargeBean.ResultBean.RenewalsVipListBean>, diamondList: List<VipRechargeBean.ResultBean.ExchangeVipListBean>) {
        ImageLoader.loadImage(this, userBean.header_img, ivVipRechargeAvatar)
        nbVipRechargenNick.setNickText(userBean.nickname)
        nbVipRechargenNick.setVipForGender(userBean.is_vip, userBean.sex == 0, false)
        // A non-VIP user gets a prompt and one fixed expiry value gets a fixed label. Otherwise
        // the expiry is taken as seconds and multiplied by 1000, so 1700000000 becomes
        // 1700000000000 ms before it is formatted as yyyy-MM-dd.
        if (userBean.is_vip == 0) {
            tvVipRechargeTime.text = "开通VIP获得更多专享特权"
        } else if (userBean.vip_expire_date == 6666666666L) {
            tvVipRechargeTime.text = "永久VIP"
        } else {
            tvVipRechargeTime.text = TimeUtils.getStrTime(userBean.vip_expire_date * 1000, "yyyy-MM-dd") + "  到期"
        }
        adapter?.setVipLists(rechargeList, diamondList)
    }

    override fun onResult(contant: String) {
        ToastUtils.show(this, contant)
    }
}
