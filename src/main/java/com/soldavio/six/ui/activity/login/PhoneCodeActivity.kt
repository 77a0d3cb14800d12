/*
 * Drives a phone SMS-code screen whose title, button label and submit path depend on an integer
 * type, taken from saved state or from the launch intent. Sending and checking a code run as
 * RxJava chains: they disable the inputs on the main thread, build a parameter map on an I/O
 * thread, pass it to SmsCodeFunc, LoginCodeFunc or VerifyCodeFunc, and handle the result back on
 * the main thread. Type 1 logs in with the code, types 2 and 3 open ResetPasswordActivity, and
 * type 4 either opens PerfectInformationActivity or binds the third-party account, depending on
 * registerFlag. A successful login or bind then logs in to the EMClient chat server with retries,
 * stores the returned identifiers in shared preferences and moves to MainActivity through
 * appManager. initView reads type, registerFlag and the bind fields, so they must be set before it
 * runs.
 */
package com.soldavio.six.ui.activity.login

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.soldavio.six.R
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.BindPhoneBean
import com.soldavio.six.bean.LoginBean
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.home.MainActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.Logger
import com.soldavio.six.util.SmsCodeTimer
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.view.InputCodeBar
import com.soldavio.six.view.TitleBar
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 根据不同类型显示不同页面的
 * 验证手机页面
 */
class PhoneCodeActivity : BaseActivity(), View.OnClickListener, InputCodeBar.InputListener {
    /**
     * Created in initView and started after a code is sent, or by initData for type 4. It is null
     * before initView, which is why every use is a safe call.
     */
    private var timer: SmsCodeTimer? = null
    private var type = 0//页面类型:1验证码登录2忘记密码3注册4其他方式登录（绑定手机号）
    private var inputLength = 0//输入的验证码长度
    /**
     * Set to 3 just before each chat-server login and lowered on each failed attempt. One login
     * therefore makes at most four attempts in all.
     */
    private var retryCount = 0//重试次数
    /**
     * True only when onCreate received a bundle written by saveState. It makes setListeners skip
     * the intent and initData skip sending a code, so a recreated screen does not request another
     * SMS.
     */
    private var isSaved = false//是否被系统回收了

    /**
     * For type 4, its "oatherName" and "oatherUid" entries fill bindName and bindId. It is also
     * forwarded unchanged to PerfectInformationActivity.
     */
    private var otherBundle: Bundle? = null//其他方式登录时返回的数据
    /**
     * Sent as "username" in every code request and as "phone" when binding.
     */
    private var phone = ""

    /**
     * Only 0 and 1 are routed. 0 leads to PerfectInformationActivity and 1 to bindPhoneAccount.
     * initView shows an error and finishes for any other value, including the default -1.
     */
    private var registerFlag = -1//注册标志

    private var bindName = ""//第三方登录的类型，qq wx 微博等
    private var bindId = ""//第三方登录的唯一标识

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every key read here must match what saveState writes. With no saved bundle every field
        // keeps its default, so type stays 0 and isSaved stays false.
        isSaved = savedInstanceState?.getBoolean("isSave") ?: false
        phone = savedInstanceState?.getString("phone") ?: ""
        type = savedInstanceState?.getInt("type") ?: 0
        // The bind fields are saved only for type 4, so they are restored only for it.
        if (type == 4) {
            otherBundle = savedInstanceState?.getBundle("oather")
            bindName = savedInstanceState?.getString("bindName") ?: ""
            bindId = savedInstanceState?.getString("bindId") ?: ""
            registerFlag = savedInstanceState?.getInt("isRegister") ?: -1
        }
        setContentView(R.layout.activity_phone_code)
    }

    override fun setListeners() {
        // A restored activity keeps its saved values, and only a fresh start reads the launch
        // intent.
        if (!isSaved) {
            type = intent.getIntExtra("type", 0)
            phone = intent.getStringExtra("phone")
            if (type == 4) {
                registerFlag = intent.getIntExtra("isRegister", -1)
                // The intent carries this bundle under "oatherBundle", while saveState stores it
                // under "oather".
                otherBundle = intent.getBundleExtra("oatherBundle")
                bindName = otherBundle?.getString("oatherName") ?: ""
                bindId = otherBundle?.getString("oatherUid") ?: ""
            }
        }
    }

    override fun initView() {
        hideTitleLayout()
        // Types 1 and 4 with registerFlag 1 label the button as login. Types 2, 3 and 4 with
        // registerFlag 0 label it as next step. Any other type leaves the layout defaults.
        when (type) {
            1 -> {
                findViewById<TitleBar>(R.id.tbPhoneCodeTitle).setTitleContent("验证手机")
                findViewById<TextView>(R.id.tvPhoneCodeBtn).text = "登录"
            }
            2 -> {
                findViewById<TitleBar>(R.id.tbPhoneCodeTitle).setTitleContent("找回密码")
                findViewById<TextView>(R.id.tvPhoneCodeBtn).text = "下一步"
            }
            3 -> {
                findViewById<TitleBar>(R.id.tbPhoneCodeTitle).setTitleContent("验证手机")
                findViewById<TextView>(R.id.tvPhoneCodeBtn).text = "下一步"
            }
            4 -> {
                findViewById<TitleBar>(R.id.tbPhoneCodeTitle).setTitleContent("验证手机")
                when (registerFlag) {
                    0 -> {
                        findViewById<TextView>(R.id.tvPhoneCodeBtn).text = "下一步"
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tvPhoneCodeBtn).text = "登录"
                    }
                    else -> {
                        // verifyCodeForReset cannot route an unknown registerFlag, so the screen
                        // reports bad registration data and closes.
                        ToastUtils.showToast(this, "注册数据错误")
                        finishAfterTransition()
                    }
                }
            }
        }
        // onClick tells the timer text and the submit button apart by their ids.
        onReport()
        //初始化输入验证码部件
        val inputCode = findViewById<InputCodeBar>(R.id.icbPhoneCode)
        // From here on, onInputLengthChanged controls whether the submit button is enabled.
        inputCode.setInputListener(this)
        //初始化计时器
        val timerView = findViewById<TextView>(R.id.tvPhoneCodeTimer)
        // The timer is bound to the same text view that resends a code when tapped. It only runs
        // once startCountdown is called.
        timer = SmsCodeTimer(timerView, 60000, 1000)
    }

    /**
     * Both overloads write the same keys through saveState, so onCreate can restore them whichever
     * one the system calls.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        saveState(outState)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun saveState(outState: Bundle?) {
        // onCreate turns this flag into isSaved, which stops initData from requesting a second SMS
        // after recreation.
        outState?.putBoolean("isSave", true)
        outState?.putInt("type", type)
        outState?.putString("phone", phone)
        if (type == 4) {
            outState?.putInt("isRegister", registerFlag)
            outState?.putString("bindName", bindName)
            outState?.putString("bindId", bindId)
            outState?.putBundle("oather", otherBundle)
        }
    }

    override fun initData() {
        // On a fresh start, types 1 to 3 request an SMS at once. Type 4 only starts the countdown
        // and makes no request here.
        if (!isSaved) {
            if (type != 4) {
                sendCode()
            } else {
                timer?.startCountdown()
            }
        }
    }

    override fun onInputLengthChanged(length: Int) {//输入验证码变化
        inputLength = length
        // The submit button is usable only at length 4. For example, length 3 leaves it disabled.
        findViewById<TextView>(R.id.tvPhoneCodeBtn).isEnabled = (length == 4)
    }

    override fun onClick(view: View?) {//按键
        when (view?.id) {
            // The ids come from looking up the views themselves, so the first branch resends a
            // code and the second submits it.
            findViewById<TextView>(R.id.tvPhoneCodeTimer).id -> {
                sendCode()
            }
            findViewById<TextView>(R.id.tvPhoneCodeBtn).id -> {
                submitCode()
            }
        }
    }

    /*************************************************************************************************************************************
     * 点击倒计时的控件可以重新发送验证码
     */
    private fun onReport() {
        findViewById<TextView>(R.id.tvPhoneCodeTimer).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPhoneCodeBtn).setOnClickListener(this)
    }

    /*************************************************************************************************************************************
     * 提交验证码
     */
    private fun submitCode() {
        // Type 1 logs in directly with the code. Types 2 to 4 first check the code through
        // VerifyCodeFunc and branch on success. Any other type does nothing.
        when (type) {
            1 -> {
                verifyCodeLogin()
            }
            2, 3, 4 -> {
                verifyCodeForReset()
            }
        }
    }

    /**
     * 设置输出框和控件的可用性
     */
    private fun setInputsEnabled(b: Boolean) {
        // The EditText is looked up inside the InputCodeBar.
        findViewById<InputCodeBar>(R.id.icbPhoneCode).findViewById<EditText>(R.id.etInputCode).isEnabled = b
        findViewById<TextView>(R.id.tvPhoneCodeTimer).isEnabled = b
        // Re-enabling still respects the code length, so the button stays off until exactly four
        // characters are entered.
        findViewById<TextView>(R.id.tvPhoneCodeBtn).isEnabled = b && (inputLength == 4)
        // The title bar shows loading for exactly as long as the inputs are disabled.
        findViewById<TitleBar>(R.id.tbPhoneCodeTitle).setLoading(!b)
    }

    /*************************************************************************************************************************************
     * 发送验证码
     */
    private fun sendCode() {
        // Observable.just("") only triggers the chain. subscribeOn(mainThread) runs doOnNext,
        // which disables the inputs, on the UI thread. observeOn(io) moves the map and the request
        // off it, and the later observeOn(mainThread) brings the result back to the UI.
        Observable.just("").doOnNext {
            setInputsEnabled(false)
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map {
                    val map = hashMapOf("username" to phone)
                    val tag: String //1登录 2忘记密码 3注册 4其他方式登录返回手机号
                    // Types 1 and 2 both send tag "login", type 3 sends "register" and type 4
                    // sends "bind". Only type 4 sends a non-empty bind_type. Any other type sends
                    // just "username".
                    when (type) {
                        1, 2 -> {
                            tag = "login"
                            map.put("tag", tag)
                            map.put("bind_type", "")
                        }
                        3 -> {
                            tag = "register"
                            map.put("tag", tag)
                            map.put("bind_type", "")
                        }
                        4 -> {
                            tag = "bind"
                            map.put("tag", tag)
                            // Wechat.NAME maps to "2" and QQ.NAME to "3". Any other name,
                            // including an empty one, maps to "4".
                            val bindType = when (bindName) {
                                Wechat.NAME -> {
                                    "2"
                                }
                                QQ.NAME -> {
                                    "3"
                                }
                                else -> {
                                    "4"
                                }
                            }
                            map.put("bind_type", bindType)
                        }
                    }
                    return@map map
                }.flatMap(SmsCodeFunc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {
                    override fun onSuccess(result: ResultBean) {
                        ToastUtils.showToast(this@PhoneCodeActivity, "验证码已发送")
                        setInputsEnabled(true)
                        // The countdown starts only after the server confirms. On error the
                        // re-enabled timer text can be tapped to try again.
                        timer?.startCountdown()
                    }

                    override fun showError(errDesc: String) {
                        ToastUtils.showToast(this@PhoneCodeActivity, errDesc)
                        setInputsEnabled(true)
                    }
                })
    }

    /*************************************************************************************************************************************
     * 验证码登录
     */
    private fun verifyCodeLogin() {
        Observable.just("").doOnNext {
            setInputsEnabled(false)
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map {
                    // The code is read from the InputCodeBar at request time, together with fixed
                    // "login_tag" and "device" values.
                    val map = hashMapOf("username" to phone, "very_code" to findViewById<InputCodeBar>(R.id.icbPhoneCode).strInput, "login_tag" to "ve_login", "device" to "android")
                    return@map map
                }.flatMap(LoginCodeFunc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<LoginBean>() {
                    override fun onSuccess(result: LoginBean) {
                        // Each successful login gets a fresh retry budget for the chat-server
                        // login.
                        retryCount = 3
                        // Fields missing from the response become empty strings before the chat
                        // login.
                        loginChatServer(result?.result?.phone ?: "", result?.result?.hh_id ?: "", result?.result?.uid ?: "", result?.result?.token ?: "", result?.result?.device ?: "")
                    }

                    override fun showError(errDesc: String) {
                        ToastUtils.showToast(this@PhoneCodeActivity, errDesc)
                        setInputsEnabled(true)

                    }
                })
    }

    /**
     * 先登录聊天服务器
     */
    private fun loginChatServer(phoneNum: String, id: String, user_id: String, token: String, device: String) {
        // The chat account name is the phone number returned by the server, not the one typed on
        // this screen.
        EMClient.getInstance().login(phoneNum, "CHAT_PASSWORD_PLACEHOLDER", object : EMCallBack {
            override fun onSuccess() {
                // The UI and storage work is posted with runOnUiThread, so it runs on the main
                // thread whichever thread calls the EMCallBack.
                runOnUiThread {
                    //初始化群组列表
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    // "id" stores the response's hh_id and "user_id" its uid.
                    SpUtils.putValue(this@PhoneCodeActivity, "id", id)
                    SpUtils.putValue(this@PhoneCodeActivity, "user_id", user_id)
                    SpUtils.putValue(this@PhoneCodeActivity, "phone_num", phoneNum)
                    SpUtils.putValue(this@PhoneCodeActivity, "token", token)
                    SpUtils.putValue(this@PhoneCodeActivity, "device", device)
                    //相对应的用户标识
                    JPushInterface.setAlias(this@PhoneCodeActivity, 1, user_id)
                    appManager.logoutToActivity(application, MainActivity::class.java)
                }
            }

            override fun onError(code: Int, error: String?) {
                Logger.logWarn("-----------------------------登录聊天服务器失败!code:" + code + "message:" + error + "----------------------------------")
                //在剩余重试次数内重试
                if (retryCount > 0) {
                    retryCount--
                    loginChatServer(phoneNum, id, user_id, token, device)
                } else {
                    // The inputs have stayed disabled since submit and are re-enabled only here,
                    // once the retries run out.
                    runOnUiThread {
                        ToastUtils.showToast(this@PhoneCodeActivity, "聊天服务器登录失败,请稍后重试.")
                        setInputsEnabled(true)
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }

    /*************************************************************************************************************************************
     * 验证验证码
     */
    private fun verifyCodeForReset() {
        Observable.just("").doOnNext {
            setInputsEnabled(false)
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map {
                    // Only the username and code are checked. The same code is later passed to
                    // ResetPasswordActivity as "code".
                    val map = hashMapOf("username" to phone, "very_code" to findViewById<InputCodeBar>(R.id.icbPhoneCode).strInput)
                    return@map map
                }.flatMap(VerifyCodeFunc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {
                    override fun onSuccess(result: ResultBean) {
                        when (type) {
                            2, 3 -> {
                                //password
                                setInputsEnabled(true)
                                // The shared-element transition animates the submit button under
                                // the name "loginBtn".
                                startActivity(Intent(this@PhoneCodeActivity, ResetPasswordActivity::class.java)
                                        .putExtra("type", type)
                                        .putExtra("phone", phone)
                                        .putExtra("code", findViewById<InputCodeBar>(R.id.icbPhoneCode).strInput),
                                        ActivityOptions.makeSceneTransitionAnimation(this@PhoneCodeActivity, findViewById<TextView>(R.id.tvPhoneCodeBtn), "loginBtn").toBundle())
                            }
                            4 -> {
                                when (registerFlag) {
                                    0 -> {
                                        setInputsEnabled(true)
                                        startActivity(Intent(this@PhoneCodeActivity, PerfectInformationActivity::class.java)
                                                .putExtra("type", type)
                                                .putExtra("phone", phone)
                                                .putExtra("oatherBundle", otherBundle),
                                                ActivityOptions.makeSceneTransitionAnimation(this@PhoneCodeActivity, findViewById<TextView>(R.id.tvPhoneCodeBtn), "loginBtn").toBundle())
                                        setInputsEnabled(true)
                                    }
                                    1 -> {
                                        // The inputs stay disabled through the bind request and
                                        // the chat login that follows.
                                        bindPhoneAccount()
                                    }
                                }
                            }
                        }
                    }

                    override fun showError(errDesc: String) {
                        ToastUtils.showToast(this@PhoneCodeActivity, errDesc)
                        setInputsEnabled(true)
                    }
                })
    }

    /**
     * 绑定已有的第三方账号与手机号
     */
    private fun bindPhoneAccount() {
        // Uses the same bind_type mapping as sendCode for type 4, and sends bindId as
        // bind_account.
        val maps = hashMapOf("phone" to phone,
                "bind_type" to when (bindName) {
            Wechat.NAME -> {
                "2"
            }
            QQ.NAME -> {
                "3"
            }
            else -> {
                "4"
            }
        }, "bind_account" to bindId, "device" to "android")
        // This calls the API directly instead of through a Func1. It does not disable the inputs
        // itself, because verifyCodeForReset already has.
        ApiClient.getAccountApi().bindThreeAccount(TokenUtil.encodeToken(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<BindPhoneBean>() {
                    override fun onSuccess(result: BindPhoneBean) {
                        // A successful bind continues exactly like a code login, with a fresh
                        // retry budget and the same chat-server login.
                        retryCount = 3
                        loginChatServer(result?.result?.phone ?: "", result?.result?.hh_id ?: "", result?.result?.uid ?: "", result?.result?.token ?: "", result?.result?.device ?: "")
                    }

                    // A failed bind re-enables the inputs, so the user can submit the code again.
                    override fun showError(errDesc: String) {
                        ToastUtils.showToast(this@PhoneCodeActivity, errDesc)
                        setInputsEnabled(true)
                    }
                })
    }
}
