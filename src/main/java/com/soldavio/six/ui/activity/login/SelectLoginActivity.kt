/*
 * Shows the entry screen where a user picks password login, registration, or third-party login
 * through Weibo, WeChat or QQ. Password login and registration open their own activities with a
 * shared-element transition. A third-party tap disables every button and starts platform
 * authorization; the PlatformActionListener callbacks then either re-enable the buttons or ask the
 * server whether the platform account is bound. An unbound account goes to registration with the
 * platform profile. A bound account logs into the chat server, retrying on error, then stores the
 * session and moves to MainActivity.
 */
package com.soldavio.six.ui.activity.login

import android.app.ActivityOptions
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.soldavio.six.R
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.CheckBindBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.home.MainActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.Logger
import com.soldavio.six.util.ShareLogin
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.view.AnimationView
import kotlinx.android.synthetic.main.activity_select_login.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 登录注册选择界面
 */
class SelectLoginActivity : BaseActivity(), View.OnClickListener, PlatformActionListener {

    /**
     * Remaining chat-server login retries. It is reset to 3 before each bound-account login, so
     * one login makes up to four attempts (3, 2, 1, 0, then failure).
     */
    private var retryCount = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_login)
    }

    /**
     * Registers this activity as the one click listener for all six views, so onClick tells them
     * apart only by view id.
     */
    override fun initView() {
        hideTitleLayout()
        tvSelectLogin.setOnClickListener(this)
        tvSelectRegistered.setOnClickListener(this)
        ivSelectWeibo.setOnClickListener(this)
        ivSelectWeichat.setOnClickListener(this)
        ivSelectQQ.setOnClickListener(this)
        avIcon.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Reads the launching intent so a forced-logout notice, if flagged, is shown as soon as the
     * screen opens.
     */
    override fun setListeners() {
        val intent = intent
        showConnectedChangeDialog(intent)

    }



    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSelectLogin -> {

                // Every transition from this screen uses the same shared-element name "loginBtn",
                // with the tapped view as the source.
                var options = ActivityOptions.makeSceneTransitionAnimation(this, tvSelectLogin, "loginBtn");
                startActivity(Intent(this, NewLoginActivity::class.java),options.toBundle())
            }
            R.id.tvSelectRegistered -> {
                var options = ActivityOptions.makeSceneTransitionAnimation(this, tvSelectRegistered, "loginBtn");
                // Extra "type" is 3 for plain registration; the bound-check path below sends 4
                // with a profile bundle instead.
                startActivity(Intent(this, NewRegisteredActivity::class.java).putExtra("type", 3),options.toBundle())
            }
            R.id.ivSelectWeibo -> {
                // Buttons stay disabled while authorization runs, so a second tap cannot start a
                // parallel login. onCancel, onError and each failure branch of loginWithPlatform
                // turn them back on.
                setButtonsEnabled(false)
                ivSelectWeibo.startPulse()
                ShareLogin().loginPlatform(SinaWeibo.NAME, this)
            }
            R.id.ivSelectWeichat -> {
                setButtonsEnabled(false)
                ivSelectWeichat.startPulse()
                ShareLogin().loginPlatform(Wechat.NAME, this)
            }
            R.id.ivSelectQQ -> {
                setButtonsEnabled(false)
                ivSelectQQ.startPulse()
                ShareLogin().loginPlatform(QQ.NAME, this)
            }
            R.id.avIcon ->{
            }

        }

    }

    /**
     * Successful authorization goes straight to the server bind check; the returned hashMap is not
     * used.
     */
    override fun onComplete(platform: Platform?, actionId: Int, hashMap: HashMap<String, Any>?) {
        loginWithPlatform(platform)
    }

    override fun onCancel(platform: Platform?, actionId: Int) {
        ToastUtils.showToast(this, "已取消授权")
        setButtonsEnabled(true)
    }

    override fun onError(platform: Platform?, actionId: Int, throwable: Throwable?) {
        ToastUtils.showToast(this, "请确保安装此软件后重试")
        // Clears the platform's cached account so the next attempt authorizes again instead of
        // reusing stale state.
        platform?.removeAccount(true)
        setButtonsEnabled(true)
    }

    /**
     * The positive button needs no action, because tapping an AlertDialog button dismisses the
     * dialog on its own.
     */
    private object NoopClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {

        }

    }

    private fun showConnectedChangeDialog(intent: Intent) {
        // Defaults to false, so a normal launch shows no dialog.
        var isChangeConnect = intent.getBooleanExtra("connected_change", false);
        if (isChangeConnect) {
            var info = intent.getStringExtra("connected_change_str")
            // The dialog title carries the message from the intent. With setCancelable(false),
            // back or an outside tap cannot close it; only the button can.
            AlertDialog.Builder(this)
                    .setTitle(info)
                    .setPositiveButton("重新登陆", NoopClickListener)
                    .setCancelable(false)
                    .show()
        }
    }

    /**
     * Passing false does not start any pulse, since onClick pulses only the tapped icon. Passing
     * true stops all three pulses, whichever one was running.
     */
    private fun setButtonsEnabled(enable: Boolean) {
        tvSelectLogin.isEnabled = enable
        tvSelectRegistered.isEnabled = enable
        ivSelectWeibo.isEnabled = enable
        ivSelectWeichat.isEnabled = enable
        ivSelectQQ.isEnabled = enable
        if (enable) {
            ivSelectWeibo.stopPulse()
            ivSelectWeichat.stopPulse()
            ivSelectQQ.stopPulse()
        }
    }


    /**
     *  第三方登录
     */
    private fun loginWithPlatform(platform: Platform?) {
        if (platform != null) {
            // A missing user id or platform name becomes an empty string, which fails the check
            // below and falls through to the error toast.
            val uid = platform.db?.userId ?: ""
            val username = platform.name ?: ""
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(username)) {
                Logger.logDebug("第三方登录信息:" + platform.db?.exportData())
                var map = HashMap<String, String>();
                map.put("bind_account", uid)
                // Maps the platform to the server's bind type: Weibo gives "4", WeChat gives "2",
                // and any other name, QQ included, gives "3".
                map.put("bind_type", when (username) {
                    SinaWeibo.NAME -> "4"
                    Wechat.NAME -> "2"
                    else -> "3"
                })
                map.put("device", "android")
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, so the callbacks below can touch views directly.
                ApiClient.getAccountApi().checkIsBind(TokenUtil.encodeToken(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResponseObserver<CheckBindBean>() {
                            override fun onSuccess(response: CheckBindBean?) {
                                val result = response?.result
                                // A null result or an is_bind value other than 0 or 1 matches no
                                // branch, and the buttons are left as they are.
                                when (result?.is_bind) {
                                    0 -> {
                                        setButtonsEnabled(true)
                                        var bundle = Bundle();
                                        bundle.putString("oatherName", platform.name)
                                        bundle.putString("oatherUid", platform.db?.userId)
                                        bundle.putString("oatherAvatar", platform.db?.userIcon)
                                        bundle.putString("oatherNick", platform.db?.userName)
                                        bundle.putString("oatherGender", platform.db?.userGender)

                                        // Chooses the tapped platform's icon as the shared element
                                        // for the transition; an unknown platform name falls back
                                        // to the QQ icon.
                                        var imgeView =    when (platform.name) {
                                            SinaWeibo.NAME -> {
                                                ivSelectWeibo
                                            }
                                            Wechat.NAME -> {
                                                ivSelectWeichat
                                            }
                                            QQ.NAME -> {
                                                ivSelectQQ
                                            }
                                            else ->  ivSelectQQ
                                        }

                                        // Type 4 plus the "oatherBundle" profile tells the
                                        // registration screen to bind this platform account.
                                        var intent = Intent(this@SelectLoginActivity, NewRegisteredActivity::class.java)
                                                .putExtra("type", 4)
                                                .putExtra("oatherBundle", bundle)
                                        var options = ActivityOptions.makeSceneTransitionAnimation(this@SelectLoginActivity, imgeView, "loginBtn");
                                        startActivity(intent,options.toBundle())
                                    }
                                // The retry budget is reset here, so each bound-account login
                                // starts with a full three retries.
                                1 -> {
                                    //登录环信服务器
                                    retryCount = 3
                                    // Missing server fields become empty strings before they are
                                    // passed to the chat login and stored.
                                    var phone = result?.phone ?: ""
                                    var id = result?.hh_id ?: ""
                                    var userId = result?.uid ?: ""
                                    var token = result?.token ?: ""
                                    var device = result?.device ?: ""
                                    loginChatServer(phone, id, userId, token, device)
                                }
                            }

                        }

                        // Network or server errors show the message and re-enable the buttons so
                        // the user can try again.
                        override fun showError(errorMessage: String) {
                            ToastUtils.showToast(this@SelectLoginActivity, errorMessage)
                            setButtonsEnabled(true)
                        }

                        })

                // Returning here stops the success path from reaching the error toast below.
                return
            }
        }
        // Reached when the platform is null or its user id or name is empty.
        ToastUtils.showToast(this, "登录信息有误,请重试")
        setButtonsEnabled(true)
    }

    //登录聊天服务器
    private fun loginChatServer(phone: String, id: String, userId: String, token: String, device: String) {
        EMClient.getInstance().login(phone, "111111", object : EMCallBack {
            override fun onSuccess() {
                // The SDK callback is moved onto the UI thread before it changes views,
                // preferences and navigation.
                runOnUiThread {
                    setButtonsEnabled(true)

                    // Groups and conversations are loaded into the chat client before the app
                    // moves on to the main screen.
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    //更新资料
                    SpUtils.putValue(this@SelectLoginActivity, "id", id)
                    SpUtils.putValue(this@SelectLoginActivity, "user_id", userId)
                    SpUtils.putValue(this@SelectLoginActivity, "phone_num", phone)
                    SpUtils.putValue(this@SelectLoginActivity, "token", token)
                    SpUtils.putValue(this@SelectLoginActivity, "device", device)
                    // Sets the push alias to the server user id, with sequence number 1.
                    JPushInterface.setAlias(this@SelectLoginActivity, 1, userId)

                    // Navigation to MainActivity goes through appManager rather than a direct
                    // startActivity call.
                    appManager.logoutToActivity(application,MainActivity::class.java)
                }
            }

            override fun onError(i: Int, s: String?) {
                Logger.logWarn("-----------------------------登录聊天服务器失败!code:$i" + "message:" + s + "----------------------------------")
                // Each error uses one retry and calls the login again from inside the callback.
                if (retryCount > 0) {
                    retryCount--
                    loginChatServer(phone, id, userId, token, device)
                } else {
                    // Once the retries are used up, the failure is reported on the UI thread and
                    // the buttons are re-enabled.
                    runOnUiThread {
                        progressDialog.hide()
                        ToastUtils.showToast(this@SelectLoginActivity, "聊天服务器登录失败,请稍后重试.")
                        setButtonsEnabled(true)
                    }
                }
            }

            override fun onProgress(i: Int, s: String?) {

            }
        })
    }

    companion object
}
