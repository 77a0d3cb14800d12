/*
 * Screen where the user enters a new password once the phone number and code are known. What the
 * button does depends on type. With type 3 it hands the password on to the profile screen. With
 * type 2 it resets the password on the server, logs in with the new password and then logs in to
 * the chat server. After all three succeed it stores the account fields and switches to
 * MainActivity. Inputs stay disabled while a request runs, and every failure path enables them
 * again.
 */
package com.soldavio.six.ui.activity.login

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.soldavio.six.R
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.LoginBean
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.home.MainActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.Logger
import com.soldavio.six.util.SharedPrefsUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import kotlinx.android.synthetic.main.activity_reset_password.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

/**
 * 功能描述: 重置密码
 */

class ResetPasswordActivity : BaseActivity(), TextWatcher, View.OnClickListener {

    /**
     * Only 2 and 3 change the titles and the button; any other value leaves the button with no
     * action.
     */
    private var type: Int = 0// 2登陆忘记密码  3注册验证码验证
    private var phone = ""
    private var code = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring saved values here lets setListeners skip the intent extras that are already
        // filled, since it only reads fields still at their defaults.
        type = savedInstanceState?.getInt("type") ?: 0
        phone = savedInstanceState?.getString("phone") ?: ""
        code = savedInstanceState?.getString("code") ?: ""
        setContentView(R.layout.activity_reset_password)
    }

    override fun initData() {

    }

    override fun setListeners() {
        // Extras are read only when nothing was restored, so a restored type of 3 wins over the
        // intent.
        if (type == 0) type = intent.getIntExtra("type", 0)
        if (TextUtils.isEmpty(phone)) phone = intent.getStringExtra("phone")
        if (TextUtils.isEmpty(code)) code = intent.getStringExtra("code")
    }

    override fun initView() {
        hideTitleLayout()
        // type must be set before this runs, otherwise neither branch applies and the default
        // title and label stay.
        when (type) {
            2 -> {
                tbResetPasswordTitle.setTitleContent("重置密码")
                tvResetPasswordBtn.text = "登录"
            }
            3 -> {
                tbResetPasswordTitle.setTitleContent("设置密码")
                tvResetPasswordBtn.text = "下一步"
            }
        }
        bindClickListeners()
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        outState?.putInt("type", type)
        outState?.putString("phone", phone)
        outState?.putString("code", code)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The button needs at least six characters: "abcde" leaves it disabled and "abcdef"
        // enables it, and a null sequence counts as length 0.
        tvResetPasswordBtn.isEnabled = (s?.length ?: 0) >= 6
        if (TextUtils.isEmpty(s)) {
            ivResetPasswordCancel.visibility = View.INVISIBLE
        } else {
            ivResetPasswordCancel.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {}


    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            ivResetPasswordCancel.id -> {
                etResetPassword.setText("")
            }
            ivResetPasswordEyes.id -> {
                // A selected eye means the password is shown as plain text; each tap flips the
                // state and the transformation.
                if (ivResetPasswordEyes.isSelected) {
                    ivResetPasswordEyes.isSelected = false
                    etResetPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Changing the transformation method can move the caret, so it is put back at
                    // the end of the text.
                    etResetPassword.setSelection(etResetPassword.text.toString().length)
                } else {
                    ivResetPasswordEyes.isSelected = true
                    etResetPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    etResetPassword.setSelection(etResetPassword.text.toString().length)
                }
            }
            tvResetPasswordBtn.id -> {
                when (type) {
                    // The trimmed plain password is forwarded unhashed, with a shared-element
                    // transition on the button named "loginBtn".
                    3 -> startActivity(Intent(this@ResetPasswordActivity, PerfectInformationActivity::class.java)
                            .putExtra("type", type)
                            .putExtra("phone", phone)
                            .putExtra("password", etResetPassword.text.toString().trim()),
                            ActivityOptions.makeSceneTransitionAnimation(this@ResetPasswordActivity, tvResetPasswordBtn, "loginBtn").toBundle())
                    2 -> {
                        submitNewPassword()
                    }
                }
            }
        }
    }


    /**
     * 设置输入框按钮等是否可用
     */
    private fun setInputsEnabled(enabled: Boolean) {
        // Passing false also turns on the title bar's loading indicator, so it doubles as the busy
        // state.
        etResetPassword.isEnabled = enabled
        ivResetPasswordCancel.isEnabled = enabled
        ivResetPasswordEyes.isEnabled = enabled
        tvResetPasswordBtn.isEnabled = enabled
        tbResetPasswordTitle.setLoading(!enabled)
    }


    private fun bindClickListeners() {
        etResetPassword.addTextChangedListener(this)
        ivResetPasswordCancel.setOnClickListener(this)
        ivResetPasswordEyes.setOnClickListener(this)
        tvResetPasswordBtn.setOnClickListener(this)
    }

    private fun submitNewPassword() {
        // just("") only starts the chain. Because of subscribeOn(mainThread), doOnNext disables
        // the inputs on the main thread before the request moves to the io scheduler.
        Observable.just("")
                .doOnNext { setInputsEnabled(false) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { ApiClient.getAccountApi().findPassword(phone, code, TokenUtil.md5HexOrEmpty(etResetPassword.text.toString().trim())) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {
                    // A successful reset leaves the inputs disabled, because the login chain that
                    // follows re-enables them only on failure.
                    override fun onSuccess(bean: ResultBean?) {
                        ToastUtils.showToast(this@ResetPasswordActivity, "修改成功,正在登录...")
                        loginWithPassword()
                    }

                    override fun showError(errorMsg: String?) {
                        ToastUtils.showToast(this@ResetPasswordActivity, errorMsg)
                        setInputsEnabled(true)
                    }
                })
    }

    private fun loginWithPassword() {
        Observable.just("")
                .map {
                    // The password is hashed the same way as in submitNewPassword, so the login
                    // uses the value that was just set on the server.
                    val params = HashMap<String, String>()
                    params["username"] = phone
                    params["password"] = TokenUtil.md5HexOrEmpty(etResetPassword.text.toString().trim())
                    params["login_tag"] = "pass_login"
                    params["device"] = "android"
                    return@map params
                }.flatMap(LoginMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<LoginBean>() {
                    // Missing result fields fall back to empty strings instead of aborting, and
                    // the retry budget is restored to 3 before the chat login starts.
                    override fun onSuccess(bean: LoginBean?) {
                        //登录成功
                        retryCount = 3
                        val phone = bean?.result?.phone ?: ""
                        val hh_id = bean?.result?.hh_id ?: ""
                        val uid = bean?.result?.uid ?: ""
                        val token = bean?.result?.token ?: ""
                        val device = bean?.result?.device ?: ""
                        loginIm(phone, hh_id, uid, token, device)
                    }

                    // A login failure after a successful reset keeps the new password; the user
                    // only sees the error and can press the button again.
                    override fun showError(errorMsg: String?) {
                        ToastUtils.showToast(this@ResetPasswordActivity, errorMsg)
                        setInputsEnabled(true)
                    }
                })
    }

    /**
     * Chat-login retries left: after a first failure there are up to 3 more attempts, 4 calls to
     * loginIm in all.
     */
    private var retryCount = 3
    /**
     * Recurses through its own onError until the budget runs out, and reports success or failure
     * on the UI thread.
     */
    private fun loginIm(phone: String, hhId: String, uid: String, token: String, device: String) {
        EMClient.getInstance().login(phone, "111111", object : EMCallBack {
            override fun onSuccess() {
                // The callback may not run on the main thread, so the UI and preference work is
                // posted through runOnUiThread.
                runOnUiThread {
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()

                    // Account fields are saved only after the chat login succeeds, so a chat
                    // failure leaves no partial login stored.
                    SharedPrefsUtils.putValue(this@ResetPasswordActivity, "id", hhId)
                    SharedPrefsUtils.putValue(this@ResetPasswordActivity, "user_id", uid)
                    SharedPrefsUtils.putValue(this@ResetPasswordActivity, "phone_num", phone)
                    SharedPrefsUtils.putValue(this@ResetPasswordActivity, "token", token)
                    SharedPrefsUtils.putValue(this@ResetPasswordActivity, "device", device)
                    // The push alias is the uid, with sequence 1, so pushes can be addressed to
                    // this user.
                    JPushInterface.setAlias(this@ResetPasswordActivity, 1, uid)
                    appManager.logoutToActivity(application, MainActivity::class.java)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger.logWarn("-----------------------------登录聊天服务器失败!code:${code}message:$message----------------------------------")
                // With retryCount at 1, the call goes out again with 0 left; a failure after that
                // shows the toast instead.
                if (retryCount > 0) {
                    retryCount--
                    loginIm(phone, hhId, uid, token, device)
                } else {
                    // Only this final failure enables the inputs again; failed retries stay silent
                    // apart from the warning log.
                    runOnUiThread {
                        ToastUtils.showToast(this@ResetPasswordActivity, "聊天服务器登录失败,请稍后重试.")
                        setInputsEnabled(true)
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {}
        })
    }
}
