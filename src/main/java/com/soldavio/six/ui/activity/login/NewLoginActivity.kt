/*
 * Drives a password login screen: text and focus listeners gate the login button and the clear
 * icons, and taps either open the phone-code screen or start login. Login runs in two stages: an
 * HTTP submit of the account and hashed password, then a sign-in to the chat client with the
 * returned phone number. Only after the chat sign-in succeeds are the returned ids, phone, token
 * and device saved to shared preferences, the push alias set to the uid and the app sent to
 * MainActivity. The controls stay disabled throughout and are re-enabled only when either stage
 * finally fails.
 */
package com.soldavio.six.ui.activity.login

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.soldavio.six.R
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.LoginBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.home.MainActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.Logger
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import kotlinx.android.synthetic.main.activity_new_login.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class NewLoginActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)
    }

    override fun initData() {}

    override fun initView() {
        hideTitleLayout()
        initListeners()
        tbLoginTitle.setTitleContent("登录")
    }

    override fun setListeners() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLoginBtn ->
                // 登录
                login()
            R.id.tvLoginCode -> {

                // 获取验证码
                if (TextUtils.isEmpty(etLoginAccount.text.toString())) {
                    ToastUtils.showToast(this, "请输入手机号/66号")
                } else {
                    // The code-login and forgot-password branches send the same intent with a
                    // shared-element transition on the login button, differing only in the type
                    // extra: 1 here and 2 below.
                    startActivity(Intent(this, PhoneCodeActivity::class.java)
                            .putExtra("type", 1)
                            .putExtra("phone", etLoginAccount.text.toString()), ActivityOptions.makeSceneTransitionAnimation(this, tvLoginBtn, "loginBtn").toBundle())
                }
            }
            R.id.tvLoginForget -> {

                // 忘记密码
                if (TextUtils.isEmpty(etLoginAccount.text.toString())) {
                    ToastUtils.showToast(this, "请输入手机号/66号")
                } else {
                    startActivity(Intent(this, PhoneCodeActivity::class.java)
                            .putExtra("type", 2)
                            .putExtra("phone", etLoginAccount.text.toString()), ActivityOptions.makeSceneTransitionAnimation(this, tvLoginBtn, "loginBtn").toBundle())
                }
            }
            // Clearing a field fires its text watcher, which then hides the icon because the text
            // is empty.
            R.id.ivLoginAccount -> etLoginAccount.setText("")
            R.id.ivLoginPassword -> etLoginPassword.setText("")
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            // A clear icon shows only while its field has focus and holds text; losing focus hides
            // it even when the field still has text.
            R.id.etLoginAccount -> ivLoginAccount.visibility = if (TextUtils.isEmpty(etLoginAccount.text.toString()) || !hasFocus) View.INVISIBLE else View.VISIBLE
            R.id.etLoginPassword -> ivLoginPassword.visibility = if (TextUtils.isEmpty(etLoginPassword.text.toString()) || !hasFocus) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * 操作监听事件
     */
    fun initListeners() {
        ivLoginAccount.setOnClickListener(this)
        ivLoginPassword.setOnClickListener(this)
        tvLoginBtn.setOnClickListener(this)
        tvLoginForget.setOnClickListener(this)
        tvLoginCode.setOnClickListener(this)
        etLoginAccount.onFocusChangeListener = this
        etLoginPassword.onFocusChangeListener = this
        etLoginAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only when the account is non-empty and the password has at
                // least 6 characters, so a 5-character password keeps it disabled; the password
                // watcher applies the same rule from its own side.
                tvLoginBtn.isEnabled = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(etLoginPassword.text.toString()) && etLoginPassword.text.toString().length >= 6
                ivLoginAccount.visibility = if (TextUtils.isEmpty(s) || !etLoginAccount.isFocused) View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        etLoginPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvLoginBtn.isEnabled = !TextUtils.isEmpty(s) && s.toString().length >= 6 && !TextUtils.isEmpty(etLoginAccount.text.toString())
                ivLoginPassword.visibility = if (TextUtils.isEmpty(s) || !etLoginPassword.isFocused) View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    // 设置控件状态
    private fun setControlsEnabled(enabled: Boolean) {
        // Toggles every input and the title loading indicator together, so no tap or edit can
        // start another request while one is running.
        tvLoginBtn.isEnabled = enabled
        etLoginPassword.isEnabled = enabled
        etLoginAccount.isEnabled = enabled
        tvLoginCode.isEnabled = enabled
        tvLoginForget.isEnabled = enabled
        ivLoginPassword.isEnabled = enabled
        ivLoginAccount.isEnabled = enabled
        tbLoginTitle.setLoading(!enabled)
    }

    private fun login() {
        Observable.just("")
                .doOnNext { setControlsEnabled(false) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map {
                    val map = HashMap<String, String>()
                    map["username"] = etLoginAccount.text.toString().trim()
                    // The username is trimmed, the password is trimmed and hashed, and the whole
                    // map is encoded before it is sent.
                    map["password"] = TokenUtil.md5HexOrEmpty(etLoginPassword.text.toString().trim())
                    map["login_tag"] = "pass_login"
                    map["device"] = "android"
                    map
                }
                .flatMap { map: HashMap<String, String> ->
                    ApiClient.getAccountApi().loginSubmit(TokenUtil.encodeToken(map))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<LoginBean>() {
                    override fun onSuccess(bean: LoginBean?) {
                        // Resets the chat retry budget before each chat sign-in sequence starts.
                        days = 3
                        loginIm(bean?.result?.phone ?: "", bean?.result?.hh_id ?: "", bean?.result?.uid
                                ?: "", bean?.result?.token ?: "", bean?.result?.device ?: "")
                    }

                    override fun showError(s: String?) {
                        ToastUtils.showToast(this@NewLoginActivity, s)
                        setControlsEnabled(true)
                    }
                })
    }

    /**
     * Retry budget for the chat sign-in, shared across recursive loginIm calls: a failure retries
     * while it is above zero, so starting at 3 allows 4 attempts.
     */
    var days = 3
    private fun loginIm(phone: String, hhId: String, uid: String, token: String, device: String) {
        EMClient.getInstance().login(phone, "CHAT_PASSWORD", object : EMCallBack {
            override fun onSuccess() {
                // The work is posted with runOnUiThread, so the view and navigation calls run on
                // the main thread.
                runOnUiThread {
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    SpUtils.putValue(this@NewLoginActivity, "id", hhId)
                    SpUtils.putValue(this@NewLoginActivity, "user_id", uid)
                    SpUtils.putValue(this@NewLoginActivity, "phone_num", phone)
                    SpUtils.putValue(this@NewLoginActivity, "token", token)
                    SpUtils.putValue(this@NewLoginActivity, "device", device)
                    JPushInterface.setAlias(this@NewLoginActivity, 1, uid)
                    // Moves to MainActivity through the app manager with the application context,
                    // which happens only after the preferences above are written.
                    appManager.logoutToActivity(application, MainActivity::class.java)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger.logWarn("-----------------------------登录聊天服务器失败!code:$code" + "message:$message----------------------------------")
                // Starting at 3, failures leave days at 2, 1 and then 0, each followed by a retry;
                // the failure seen at 0 shows the toast and re-enables the controls.
                if (days > 0) {
                    days -= 1
                    loginIm(phone, hhId, uid, token, device)
                } else {
                    runOnUiThread {
                        ToastUtils.showToast(this@NewLoginActivity, "聊天服务器登录失败,请稍后重试.")
                        setControlsEnabled(true)
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {

            }

        })
    }
}
