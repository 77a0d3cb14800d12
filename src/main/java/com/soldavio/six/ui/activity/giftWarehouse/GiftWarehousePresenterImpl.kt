/*
 * Loads the gift catalogue and wallet balance, restores any selection passed in by the launching
 * activity, keeps a running total, and decides whether submitting is allowed. getGiftList leads to
 * applyGiftList, which builds a fresh GiftInfo, merges the preselected maps, prices them, and then
 * publishes the gifts, the balance and the submit state. giftInfo and balance are the shared
 * state; chooseGift needs the list loaded first, because calculateTotalPrice dereferences giftInfo
 * with !!. Leaving, with or without a selection, sets result code 100 on the activity and finishes
 * it.
 */
package com.soldavio.six.ui.activity.giftWarehouse

import android.app.Activity
import android.content.Intent
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.bean.GiftListBean
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.TokenUtil
import java.io.Serializable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GiftWarehousePresenterImpl(activity: Activity) : GiftWarehouseContract.GiftWarehousePresenter {

    /**
     * Stays null unless the activity implements the view interface, and then every view call below
     * is skipped.
     */
    private var view: GiftWarehouseContract.GiftWarehouseView? = null
    private val context: Activity = activity
    private var giftInfo: GiftInfo? = null
    private var balance = 0

    init {
        if (context is GiftWarehouseContract.GiftWarehouseView) {
            view = context
        }
        // giftInfo is still null here, so this always shows a total of 0 before any loading.
        view?.showTotalPrice(giftInfo?.totalPrice?:0)
    }

    override fun getGiftList() {
        ApiClient.getWalletApi()
                .getComGiftList(TokenUtil.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<BaseResponse>() {
                    override fun onSuccess(baseResponse: BaseResponse?) {
                        applyGiftList(baseResponse as GiftListBean?)
                    }
                    override fun showError(s: String?) {
                        view?.onResult(s?: "礼物列表获取失败...")
                    }
                })
    }

    /**
     * Calls the same list endpoint as getGiftList but applies only the wallet balance, so the
     * current selections and GiftInfo are kept.
     */
    private fun refreshBalance() {
        ApiClient.getWalletApi()
                .getComGiftList(TokenUtil.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<BaseResponse>() {
                    override fun onSuccess(baseResponse: BaseResponse?) {
                        applyBalance(baseResponse as GiftListBean?)
                    }
                    override fun showError(s: String?) {
                        view?.onResult(s?: "余额刷新失败...")
                    }
                })
    }

    private fun applyGiftList(gifts: GiftListBean?) {
        val giftList: List<GiftListBean.ResultBean.GiftListInfoBean>? = gifts?.result?.gift_list
        val giftMealList: List<GiftListBean.ResultBean.GiftSetMealBean>? = gifts?.result?.gift_set_meal
        // Each load replaces the previous GiftInfo, which drops any selection held only in the old
        // object.
        this.giftInfo = GiftInfo(giftList, giftMealList)
        // Runs before showGiftInfo, so the adapters receive the restored selection and the
        // computed total.
        getGiftData()
        view?.showGiftInfo(giftInfo)
        // A missing wallet or picket value gives a balance of 0.
        this.balance = gifts?.result?.user_wallet_info?.six_picket?.toInt()?:0
        view?.showBalance(balance)
        updateSubmitState()
    }

    private fun applyBalance(gifts: GiftListBean?) {
        this.balance = gifts?.result?.user_wallet_info?.six_picket?.toInt()?:0
        view?.showBalance(balance)
        updateSubmitState()
    }

    fun getGiftData() {
        val mGiftInfo: GiftInfo? = context.intent?.getSerializableExtra("giftInfo") as GiftInfo?
        //用传入的已选礼物初始化数据
        giftInfo?.initData(mGiftInfo?.chooseGiftMap, mGiftInfo?.chooseGiftMealMap)
        calculateTotalPrice()
    }
    override fun chooseGift() {
        calculateTotalPrice()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            // Only request code 0, the recharge screen, triggers a balance refresh, whatever the
            // result code is.
            refreshBalance()
        }
    }

    override fun onSubmit() {
        val intent = Intent()
        // GiftInfo is attached only when at least one single gift or package is chosen; otherwise
        // result 100 carries an empty intent.
        if (giftInfo != null && giftInfo!!.chooseGiftMap != null && !giftInfo!!.chooseGiftMap.isEmpty()) {
            intent.putExtra("GiftInfo", giftInfo as Serializable?)
        } else if (giftInfo?.chooseGiftMealMap != null && !giftInfo?.chooseGiftMealMap!!.isEmpty()) {
            intent.putExtra("GiftInfo", giftInfo as Serializable?)
        }
        context?.setResult(100, intent)
        context?.finish()
    }

    override fun onCleanFinish() {
        // 未选择任何礼物时返回空结果
        if (giftInfo?.chooseGiftMap != null && giftInfo!!.chooseGiftMap.isEmpty()
                && giftInfo?.chooseGiftMealMap != null && giftInfo!!.chooseGiftMealMap.isEmpty()) {
            val intent = Intent()
            context?.setResult(100, intent)
            context?.finish()
        }
        context?.finish()
    }

    /**
     * Worked example: gift "a" at price 10 chosen 3 times, plus package group 7 at price 50 chosen
     * once, gives 30 + 50 = 80. Gifts are keyed by id, packages by group_id as a string.
     */
    private fun calculateTotalPrice() {
        var price = 0
        if (giftInfo != null && giftInfo?.chooseGiftMap != null && !giftInfo?.chooseGiftMap!!.isEmpty()) {
            for (info in giftInfo?.giftList!!) {
                if (giftInfo?.chooseGiftMap!!.containsKey(info.id)) {
                    val giftPrice = info.gift_need_picket.toInt()
                    price += giftPrice * (giftInfo?.chooseGiftMap!![info.id] ?: 0)
                }
            }
        }

        if (giftInfo?.chooseGiftMealMap != null && !giftInfo?.chooseGiftMealMap!!.isEmpty()) {
            for (info in giftInfo?.giftMealList!!) {
                if (giftInfo?.chooseGiftMealMap!!.containsKey(info.group_id.toString())) {
                    val giftPrice = info.gift_need_picket
                    price += giftPrice * (giftInfo?.chooseGiftMealMap!![info.group_id.toString()] ?: 0)
                }
            }
        }

        // Storing the total on giftInfo lets updateSubmitState and the submitted GiftInfo carry
        // it.
        giftInfo!!.totalPrice = price
        view?.showTotalPrice(giftInfo!!.totalPrice)

        updateSubmitState()
    }

    private fun updateSubmitState() {
        // For example, a total of 80 with a balance of 50 disables submit, a total of 80 with a
        // balance of 100 enables it, and a total of 0 always disables it.
        view?.setSubmitEnabled((giftInfo?.totalPrice ?: 0) > 0 && balance >= (giftInfo?.totalPrice ?: 0))
    }
}
