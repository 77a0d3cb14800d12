/*
 * Validates the password input and sends it to the account API with the stored user id. Both
 * passwords pass through TokenUtil.md5HexOrEmpty before sending. The request runs on an IO thread
 * and its callbacks run on the main thread. Success shows a message and finishes the activity.
 * Failure shows the server message or a fallback text.
 */
package com.soldavio.six.ui.activity.setting.passWordSetting

import android.app.Activity
import android.text.TextUtils
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.SharedPrefsUtils
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PassWordPresenter(private val view :PassWordContract.View2, private val activity: Activity) {
    private var userId: String = ""

    init {
        // Read once at construction; if no id is stored, the empty default is sent as is.
        this.userId = SharedPrefsUtils.getValue(activity, "user_id", "") as String
    }

    fun changePassword(oldPassword: String, newPassword: String, isSetting: Boolean) {
        // The new password is always required. The old one is required only when isSetting is
        // true; otherwise the activity sends an empty string for it.
        if (TextUtils.isEmpty(newPassword)) {
            view.onResult("请填全!!")
            return
        }
        if (isSetting) {
            if (TextUtils.isEmpty(oldPassword)) {
                view.onResult("请填全!!")
                return
            }
        }
        requestPasswordChange(oldPassword, newPassword)
    }

    /**
     * 请求接口
     */
    private fun requestPasswordChange(oldPassword: String, newPassword: String) {
        view.showLoading(true)
        // Argument order is user id, new password, then old password; when isSetting is false, the
        // hashed form of the empty string goes as the old one.
        ApiClient.getAccountApi().setPassword(userId, TokenUtil.md5HexOrEmpty(newPassword), TokenUtil.md5HexOrEmpty(oldPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {
                    override fun onSuccess(bean:ResultBean?) {
                        view.onResult("密码修改成功...")
                        activity.finish()
                    }

                    override fun showError(msg: String?) {
                        // A null message falls back to the fixed failure text.
                        view.onResult(msg?:"密码修改失败...")
                    }

                    // showError leaves the dialog as is; only this callback hides it.
                    override fun onCompleted() {
                        super.onCompleted()
                        view.showLoading(false)
                    }
                })
    }
}
