/*
 * Loads and edits the chat blacklist through ChatHelper. Each call runs on the io scheduler, and
 * its results are delivered on the main thread. Construction starts loadBlackList immediately.
 * Both operations show loading first and clear it on completion or error. A load error is silent,
 * while a failed removal shows a retry toast. A successful removal drops the number from the view
 * and then saves a local record for it through LocalDataManager.
 */
package com.soldavio.six.ui.activity.setting.blackList

import android.app.Activity
import com.soldavio.six.util.ChatHelper as ChatHelpUtils
import com.soldavio.six.db.LocalDataManager
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BlackListPresenterImpl(val view: BlackListContract.BlackListView, val activity: Activity) : BlackListContract.BlackListPresenter {
    init {
        loadBlackList()
    }

    /**
     * The method is public, so calling it again fetches the list again and sends the new list to
     * showBlackList.
     */
    fun loadBlackList() {
        view.setLoading(true)
        ChatHelpUtils.getInstance().fetchBlacklist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<MutableList<String>>() {
                    override fun onNext(infos: MutableList<String>) {
                        onBlacklistLoaded(infos)
                    }

                    override fun onCompleted() {
                        view.setLoading(false)
                    }

                    // Only the progress dialog is hidden here. No message is shown, and any rows
                    // already displayed stay as they are.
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean?>() {
                    override fun onNext(value: Boolean?) {
                        onRemoved(value)
                    }

                    override fun onCompleted() {
                        view.setLoading(false)
                    }

                    override fun onError(e: Throwable) {
                        view.setLoading(false)
                        view.onResult("移除失败,请重试...")
                    }

                    fun onRemoved(removed: Boolean?) {
                        // With RxJava 1's subscribe, an exception thrown from onNext is sent to
                        // onError, so a null result ends in the failure toast.
                        if (removed == null) throw NullPointerException()

                        // A false result changes nothing and shows no message, and onCompleted
                        // still clears the loading state.
                        if (removed) {
                            view.removePhone(phone)
                            // The local record is written only after the view has dropped the
                            // number, and only for a true result.
                            LocalDataManager.getInstance(activity).saveFriendNexus(phone,"",0, 0)
                        }
                    }
                })
    }
}
