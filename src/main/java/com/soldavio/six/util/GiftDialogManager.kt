/*
 * Builds the gift-related dialogs on a given activity and runs the gift-box claim request. The
 * recharge prompt and the delete prompt are AlertDialogs: the first one's positive button opens
 * RechargeActivity, and the second's runs the caller's confirm action. The claim request runs on
 * the io scheduler and reports on the main thread, and it calls the caller's callback only on
 * success.
 */
package com.soldavio.six.util

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import com.soldavio.six.bean.GetGiftBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.recharge.RechargeActivity
import com.soldavio.six.view.dialog.NoviceGiftDialog
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 礼物相关弹框: 6票不足去充值, 新手礼物, 删除带礼物的内容, 领取礼物盒
 */
object GiftDialogManager {

    /**
     * 6票不足, 引导充值. type: 0 超级赞, 1 送礼物, 2 通话
     */
    fun showSuperPraiseRechargeDialog(activity: Activity, type: Int) {
        // Any type other than 0 or 1 reads as 通话, so 5 is also treated as a call.
        val use = when (type) {
            0 -> "超级赞"
            1 -> "送礼物"
            else -> "通话"
        }
        AlertDialog.Builder(activity)
                .setTitle("6票不足")
                .setMessage("您的6票不足, 无法" + use + ", 充值后再试吧")
                .setPositiveButton("去充值") { _, _ -> activity.startActivity(Intent(activity, RechargeActivity::class.java)) }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * 首次登录的新手礼物弹框
     */
    fun showFirstSuperPraiseDialog(activity: Activity) {
        // Shown through the activity's framework fragment manager under the tag NoviceGiftDialog.
        NoviceGiftDialog().show(activity.fragmentManager, "NoviceGiftDialog")
    }

    /**
     * 删除附带礼物的内容前确认, 确认后执行 onConfirm
     */
    fun showDeleteDialog(activity: Activity, onConfirm: () -> Unit) {
        // The negative button only closes the dialog; onConfirm runs only on 是.
        AlertDialog.Builder(activity)
                .setTitle("确认")
                .setMessage("该内容附带礼物, 删除后礼物不予退还, 确定删除吗？")
                .setPositiveButton("是") { _, _ -> onConfirm() }
                .setNegativeButton("否", null)
                .show()
    }

    /**
     * 打开礼物盒领取礼物. uid 发布者, type 1 动态, typeId 动态id; 领取成功后执行 callback 刷新
     */
    fun requestGetGiftWithCallback(activity: Activity, uid: String, type: String, typeId: String, callback: () -> Unit) {
        ApiClient.getWonderfulApi().getGiftByClickBox(TokenUtil.getToken(activity), uid, type, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<GetGiftBean>() {
                    override fun onSuccess(response: GetGiftBean?) {
                        // The server's errmsg replaces the default success text when present, and
                        // the callback still runs.
                        ToastUtils.showToast(activity, if (response?.errmsg.isNullOrEmpty()) "礼物领取成功" else response?.errmsg)
                        callback()
                    }

                    override fun showError(error: String?) {
                        // The callback is not run on error, so the caller does not refresh.
                        ToastUtils.showToast(activity, error)
                    }
                })
    }
}
