/*
 * Checks that the feedback text is not empty, then sends it with the user's token through the user
 * API. The request runs on an IO thread and its result is handled on the main thread. The outcome
 * goes back to the view as a message, and on success the host activity is closed.
 */
package com.soldavio.six.ui.activity.setting.feedBack

import android.app.Activity
import android.text.TextUtils
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.TokenUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FeedBackPresenter(val view :FeedBackContract.View2, val activity:Activity) :FeedBackContract.Presenter{

    /**
     * 提交意见反馈
     * */
    override fun submitFeedback(content: String) {
        // The activity trims before calling, so text made only of spaces is also caught here and
        // never reaches the network.
        if (TextUtils.isEmpty(content)) {
            view.onResult("内容不能为空!!!")
        } else {
            sendFeedback(content)
        }
    }

    /**
     * 请求接口，发送反馈
     *
     * @param content
     */
    fun sendFeedback(content: String) {
        // Loading is turned on before subscribing and turned off in both onSuccess and showError,
        // so either outcome hides the dialog.
        view.showLoading(true)
        ApiClient.getUserApi().submitQuestionFeedback(TokenUtil.getToken(activity), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {
                    override fun onSuccess(baseResponse: ResultBean) {
                        view.onResult("提交成功")
                        view.showLoading(false)
                        // The message toast is queued before finishing, so it still appears after
                        // the screen closes.
                        activity.finish()
                    }

                    override fun showError(msg: String) {
                        view.onResult(msg)
                        view.showLoading(false)
                    }
                })
    }
}
