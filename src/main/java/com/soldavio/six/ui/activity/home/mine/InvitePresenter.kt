/*
 * Fetches the signed-in user's profile and pushes each part of it to a MineContract.MineView.
 * loadMineInfo runs the request on an io thread and delivers the answer on the main thread. On
 * success it stores the result, then calls the bind methods and setStatus in turn. The request is
 * held in a CompositeSubscription so that cancelRequests can drop it. loadFriendCount separately
 * counts local friend records off the main thread.
 */
package com.soldavio.six.ui.activity.home.mine

import android.app.Activity
import android.text.TextUtils
import com.soldavio.six.MyConstant
import com.soldavio.six.R
import com.soldavio.six.bean.MineBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.db.LocalDataManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class InvitePresenter(val activity: Activity, val view: MineContract.MineView) {
    init {
        // Shows the invitation text before any load; setStatus shows the same text for an empty or
        // "0" status.
        view.showTicketCount("邀请好友瓜分三十万")
    }

    private val shareTier = 3
    private val labelColors = intArrayOf(R.drawable.red_label_bg, R.drawable.blue_light_label_bg, R.drawable.orange_label_bg
            , R.drawable.blue_deep_label_bg, R.drawable.purple_label_bg, R.drawable.violet_label_bg)
    /**
     * Holds the last enroll status, and can be written only through setStatus.
     */
    var status = ""
        private set
    /**
     * Replaced only by a successful load with a non-null result, so a failed load keeps the
     * earlier value.
     */
    var result: MineBean.ResultBean? = null
    private val subscriptions = CompositeSubscription()

    fun loadMineInfo() {
        subscriptions.add(ApiClient.getUserApi()
                .getUserInfoByVersion(TokenUtil.getToken(activity), AppUtils().getVersionName(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MineBean>() {
                    override fun onSuccess(baseResponse: MineBean?) {
                        // Both checks are needed because the bind methods read bean.result without
                        // null checks.
                        if (baseResponse != null && baseResponse.result != null) {
                            result = baseResponse.result
                            bindMineInfo(baseResponse)
                            bindSayImages(baseResponse.result.say_img)
                            bindReleaseInfo(baseResponse.result.release_info)
                            setStatus(baseResponse.result.enroll_status)
                        }
                    }

                    override fun showError(msg: String?) {
                        // A null message reaches the view as an empty string.
                        view.onResult(msg ?: "")
                    }

                }))
    }

    /** Cancels the profile requests still running, once the view they fill is gone. */
    fun cancelRequests() {
        // clear unsubscribes the held requests but leaves the composite open, so loadMineInfo can
        // still add new ones.
        subscriptions.clear()
    }

    fun bindMineInfo(bean: MineBean) {
        bean.result.header_img.run {
            if (!TextUtils.isEmpty(this)) view.showAvatar(this)
        }
        bean.result.nickname.run {
            if (!TextUtils.isEmpty(this)) view.showNickname(this)
        }
        bean.result.vip_grade.run {
            // A null or empty sex is sent to the view as "0".
            val gender = if (TextUtils.isEmpty(bean.result.sex)) "0" else bean.result.sex
            view.setGender(this, gender, false)
        }
        view.showSixId(bean.result.hh_id)
        bean.result.personalized_label.run {
            if (!TextUtils.isEmpty(this)) view.showSign(this)
        }
    }

    fun bindSayImages(images: String?) {
        if (TextUtils.isEmpty(images)) view.showEmptyAlbum()
        else {
            // For example, "a.jpg,b.jpg" gives showAlbumImage(0, "a.jpg") and then
            // showAlbumImage(1, "b.jpg").
            images?.split(",")?.forEachIndexed { index, s -> view.showAlbumImage(index, s) }
        }
    }

    fun bindReleaseInfo(infoBeans: List<MineBean.ResultBean.ReleaseInfoBean>?) {
        // A null list leaves the activities untouched; unlike the album, it gets no empty state.
        infoBeans?.let {
            view.showActivities(it)
        }
    }

    fun loadFriendCount() {
        // Emits one count; if the query returns null, the count is 0.
        Observable.create(Observable.OnSubscribe<Int> { subscriber ->
            subscriber.onNext(LocalDataManager.getInstance(activity).getFriendNexusByRequest(MyConstant.REQUEST_TO_HAVE)?.size
                    ?: 0)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Int> { integer -> view.showUnreadCount(integer ?: 0) })
    }

    fun setStatus(status: String) {
        this.status = status
        // For example, "" or "0" shows the invitation text, and "1" shows the ticket text.
        if (TextUtils.isEmpty(status) || status == "0") {
            view.showTicketCount("邀请好友瓜分三十万")
        } else {
            view.showTicketCount("门票")
        }
    }
}
