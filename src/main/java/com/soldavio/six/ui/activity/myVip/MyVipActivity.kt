/*
 * Shows the user's VIP status screen: initView builds the privilege list and the presenter,
 * initData asks the presenter to load, and the presenter calls back into showVipInfo or onResult.
 * Tapping the header layout opens VipRechargeActivity with pageMoney set to true, but for
 * permanent members that listener is removed once their data arrives.
 */
package com.soldavio.six.ui.activity.myVip

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.soldavio.six.R
import com.soldavio.six.adapter.MyVipTagAdapter
import com.soldavio.six.bean.VipBean
import com.soldavio.six.ui.activity.vipRecharge.VipRechargeActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.utils.TimeUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.image.ImageLoader
import kotlinx.android.synthetic.main.activity_my_vip.*

class MyVipActivity : BaseActivity(),MyVipContract.View2 {
    //我的VIP
    private var presenter : MyVipContract.Presenter ?= null
    private var adapter : MyVipTagAdapter ?= null

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_my_vip)
    }

    override fun initView() {
        setTitleText("我的VIP")
        enableBackButton(true)
        adapter = MyVipTagAdapter(this)
        rvMyVipList.layoutManager = LinearLayoutManager(this)
        rvMyVipList.adapter = adapter
        // The presenter binds to this activity as its view. initData depends on it, because while
        // presenter is null its safe call makes loadData a silent no-op.
        presenter = MyVipPresenter(this)
        clMyVipLayout.setOnClickListener {
            startActivity(Intent(this, VipRechargeActivity::class.java).putExtra("pageMoney", true))
        }
    }

    override fun initData() {
        presenter?.loadData()
    }

    override fun setListeners() {

    }

    override fun showVipInfo(bean: VipBean.ResultBean) {
        nbMyVipNick.setNickText(bean.user_info.nickname)
        nbMyVipNick.setVipForGender(bean.user_info.is_vip, false, false)
        ImageLoader.loadImage(this,bean.user_info.header_img,ivMyVipAvatar)
        if(bean.user_info.is_vip == 0){
            tvMyVipContent.text ="您还不是会员"
            tvMyVipTag.text = "开通"
        }else{
            // Only this exact expiry value counts as permanent: the label reads 永久VIP, the tag is
            // hidden and tapping no longer opens the recharge page.
            if(bean.user_info.vip_expire_date==6666666666L){
                tvMyVipContent.text ="永久VIP"
                tvMyVipTag.visibility= View.GONE
                clMyVipLayout.setOnClickListener (null)
            }else{
                // The expiry is multiplied by 1000 before formatting, so 1700000000 is passed as
                // 1700000000000.
                tvMyVipContent.text =TimeUtils.getStrTime(bean.user_info.vip_expire_date*1000,"yyyy-MM-dd")+"  到期"
                tvMyVipTag.text = "续费"
            }
        }
        // Any non-zero is_vip counts as a member, both for this title and for marking every
        // privilege as checked.
        tvMyVipTit.text = if(bean.user_info.is_vip != 0) "已尊享会员特权" else "会员特权"
        adapter?.setCheckedAll(bean.user_info.is_vip != 0)
        adapter?.setPrivileges(bean.vip_privilege)
    }

    override fun onResult(contant: String) {
        ToastUtils.showToast(this, contant)
    }
}
