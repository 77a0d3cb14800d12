package com.soldavio.six.ui.activity.setting.blackList

import android.app.Activity
import com.soldavio.six.util.ChatHelpUtils
import com.soldavio.six.db.LocalDataManager
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class BlackListPresenterImpl(val view: BlackListContract.BlackListView, val activity: Activity) : BlackListContract.BlackListPresenter {
    /**
     * The list loads as soon as the presenter is constructed, so the view must be fully set up
     * first.
     */
    init {
        loadBlackList()
    }

    fun loadBlackList() {
        view.setLoading(true)
        ChatHelpUtils.getInstance().fetchBlacklist()
                .b(rx.g.a_2.c())
                .a(AndroidSchedulers.mainThread())
                .b(object : Subscriber<MutableList<String>>() {
                    override fun onNext(infos: MutableList<String>) {
                        onBlacklistLoaded(infos)
                    }

                    override fun onCompleted() {
                        view.setLoading(false)
                    }

                    // A failed load only hides the progress dialog and shows no message.
                    override fun onError(e: Throwable) {
                        view.setLoading(false)
                    }

                    fun onBlacklistLoaded(strings: MutableList<String>) {
                        view.showBlackList(strings)
                    }

                })
    }

    override fun removeFromBlackList(phone: String) {
        view.setLoading(true)
        ChatHelpUtils.getInstance().removeFromBlacklist(phone)
                .b(rx.g.a_2.c())
                .a(AndroidSchedulers.mainThread())
                .b(object : Subscriber<Boolean?>() {
                    override fun onNext(value: Boolean?) {
                        onRemoved(value)
                    }

                    override fun onCompleted() {
                        view.setLoading(false)
                    }

                    override fun onError(e: Throwable) {
                        // A failed removal shows a retry message and leaves the list unchanged.
                        view.setLoading(false)
                        view.onResult2("移除失败,请重试...")
                    }

                    fun onRemoved(removed: Boolean?) {
                        // A null result throws instead of being treated as false.
                        if (removed == null) throw NullPointerException()

                        // A false result means nothing is removed and the user gets no message.
                        if (removed) {
                            view.removePhone(phone)
                            // After a successful removal, the local relation record for this phone
                            // is also reset to empty and zero values.
                            LocalDataManager.getInstance(activity).saveFriendNexus(phone,"",0, 0)
                        }
                    }
                })
    }
}
