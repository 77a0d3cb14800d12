/*
 * Logs the user out in a fixed order: first the chat client, then the server, then local state. If
 * chat logout fails, the chain stops, loading is hidden and the error is shown. The result of the
 * server call does not matter, because both success and error clear local data. Clearing removes
 * stored user keys, the cached token and the login uid, deletes the push alias, and then calls
 * onReport so the view can restart the app.
 */
package com.soldavio.six.ui.activity.setting

import android.app.Activity
import cn.jpush.android.api.JPushInterface
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.db.LocalDataManager
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SettingPresenter(val mView : SettingContract.SettingView, private val activity: Activity) {

    /**
     * 先登出环信然后再调用服务器接口
     */
    fun logout(){
        logoutChat()
    }

    /**
     * 登出环信
     */
    private fun logoutChat() {
        mView?.showLoading(true)
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                // The server request reads the stored token, so it has to run before
                // clearLocalData removes it.
                requestServerLogoutApi()
            }

            override fun onError(i: Int, s: String?) {
                mView?.showLoading(false)
                // A null message becomes an empty string, which SettingActivity.onResult ignores.
                mView?.onResult(s?:"")
            }

            override fun onProgress(i: Int, s: String?) {}
        })
    }
    private fun requestServerLogoutApi(){
        val token:String? = TokenUtil.getToken(activity)
        ApiClient.getAccountApi()
                .logoutSubmit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>(){
                    override fun onSuccess(t: ResultBean?) {
                        clearLocalData()
                    }

                    // A server failure still clears local data, so the user is always logged out
                    // locally once chat logout has succeeded.
                    override fun showError(s: String?) {
                        clearLocalData()
                    }
                })
    }

    /**
     * 清空本地数据
     */
    private fun clearLocalData(){
        clearLocalDataStore()
    }
    private fun clearLocalDataStore(){
        SpUtils.removeValue(activity,"user_id")
        SpUtils.removeValue(activity,"message_num")
        SpUtils.removeValue(activity,"message_avatar")
        //Token去除
        TokenUtil.clearCachedToken()
        LocalDataManager.getInstance(activity).resetLoginUid()
        //清除别名
        JPushInterface.deleteAlias(activity, 1)
        // onReport is called last, after every local removal above has run.
        mView?.onReport()
    }
}
