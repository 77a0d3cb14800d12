/*
 * Collects a phone number and moves on to PhoneCodeActivity, either directly or, when type is 4,
 * after asking the account API for a verification code tied to a third-party account. The type and
 * the third-party Bundle and name are read from saved state in onCreate, filled from the intent in
 * setListeners if still unset, and written back in onSaveInstanceState. initView sets the texts
 * for the chosen type and attaches listeners, onTextChanged enables the next button, and onClick
 * picks the next step by view id.
 */
package com.soldavio.six.ui.activity.login

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.soldavio.six.R
import com.soldavio.six.bean.OatherCodeBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.ProtocolActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import kotlinx.android.synthetic.main.activity_new_registered.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewRegisteredActivity : BaseActivity(), TextWatcher, View.OnClickListener {

    /**
     * Selects the flow: 3 shows the registration texts, 4 is third-party binding with an extra
     * request first, and 0 means not yet resolved.
     */
    private var type = 0
    /**
     * 三方登录相关数据
     */
    private var oatherBundle: Bundle? = null
    /**
     * 三方登录相关数据
     */
    private var oatherName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state this yields 0, which setListeners then replaces with the intent's
        // "type" extra.
        type = savedInstanceState?.getInt("type") ?: 0
        if (type == 4) {
            // Saved state uses the keys "oather" and "name", while the intent supplies
            // "oatherBundle" and a name nested under "oatherName" inside that bundle.
            oatherBundle = savedInstanceState?.getBundle("oather")
            oatherName = savedInstanceState?.getString("name") ?: ""
        }
        setContentView(R.layout.activity_new_registered)
    }

    override fun initData() {
    }

    override fun setListeners() {
        /* 如果从上个页面传过来的时候没得出type值，则从intent中自动获取，避免特殊情况 */
        if (type == 0) {
            type = intent.getIntExtra("type", 0)
        }
        /* 如果是第三方登录，则需要获取三方相关数据 */
        if (type == 4) {
            if (oatherBundle == null) {
                oatherBundle = intent.getBundleExtra("oatherBundle")
            }
            if (TextUtils.isEmpty(oatherName)) {
                // If the bundle is also null the name stays empty, so bindAccount later sends
                // bind_type "4".
                oatherName = oatherBundle?.getString("oatherName") ?: ""
            }
        }
    }

    /**
     * The texts depend on type, so this needs type already resolved; any value other than 3 or 4
     * keeps the layout's own texts.
     */
    override fun initView() {
        hideTitleLayout()
        /* 按照type来加载不同的文本 */
        when (type) {
            3 -> {
                tbRegisteredTitle.setTitleContent("注册")
                tvRegisteredBtn.setText("下一步")
                tvRegisteredStr.setText("注册即表示同意")
            }
            4 -> {
                tbRegisteredTitle.setTitleContent("验证手机")
                tvRegisteredBtn.setText("下一步")
                tvRegisteredStr.setText("绑定即表示同意")
            }
        }
        bindListeners()
    }

    /**
     * Writes type and the third-party data under the same keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        /* 防止被杀后只剩下默认值0 */
        outState?.putInt("type", type)
        /* 三方登录时才保存三方数据 */
        if (type == 4) {
            outState?.putBundle("oather", oatherBundle)
            outState?.putString("name", oatherName)
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * The elvis operator binds tighter than ==, so null text counts as length 0; 11 characters
     * enable the button, while 10 or 12 disable it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        /* 当输入框没有内容时隐藏掉删除按钮 */
        if (TextUtils.isEmpty(s)) {
            ivRegisteredCancel.setVisibility(View.INVISIBLE)
        } else {
            ivRegisteredCancel.setVisibility(View.VISIBLE)
        }
        /* 当输入的长度在11位的时候让按钮可以使用 */
        tvRegisteredBtn.setEnabled(s?.length ?: 0 == 11)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onClick(v: View?) {
        val resId = v?.id
        when (resId) {
        /* 当点击下一步按钮时开始核心处理 */
            tvRegisteredBtn.id -> {
                /* 如果不是第三方登录，则直接进入验证码页面 */
                if (type != 4) {
                    /* 获取Bundle，原生页面切换动画 */
                    startActivity(Intent(this@NewRegisteredActivity, PhoneCodeActivity::class.java)
                            .putExtra("type", type)
                            .putExtra("phone", etRegisteredPhone.getText().toString()),
                            ActivityOptions.makeSceneTransitionAnimation(this@NewRegisteredActivity, tvRegisteredBtn, "loginBtn").toBundle())
                } else {
                    // For type 4 the phone number is sent to the server first, and the next page
                    // opens only from the success callback.
                    bindAccount()
                }
            }
        /* 点击协议文本去协议页面 */
            tvRegisteredAgreement.id -> startActivity(Intent(NewRegisteredActivity@ this, ProtocolActivity::class.java))
        /* 将输入文本清空 */
            ivRegisteredCancel.id -> etRegisteredPhone.setText("")
        }
    }

    /**
     * 设置按钮和输入框是否可用
     *
     * @param isEnabled 是否可用
     */
    private fun setFormEnabled(isEnabled: Boolean) {
        etRegisteredPhone.setEnabled(isEnabled)
        tvRegisteredBtn.setEnabled(isEnabled)
        tvRegisteredAgreement.setEnabled(isEnabled)
        // The title bar shows its loading state exactly while the form is disabled.
        tbRegisteredTitle.setLoading(!isEnabled)
    }

    private fun bindAccount() {
        // Disabling the form while the request runs keeps the button from starting a second
        // request and the number from changing mid-request.
        setFormEnabled(false)
        val map = HashMap<String, String>()
        map.put("username", etRegisteredPhone.getText().toString())
        map.put("tag", "bind")
        /* 绑定类型：微信为2，QQ为3，其它为4 */
        map.put("bind_type", if (oatherName == Wechat.NAME) "2" else if (oatherName == QQ.NAME) "3" else "4")
        // The parameter map is passed through TokenUtil.encodeToken before sending; the call runs
        // on the io scheduler and its callbacks arrive on the main thread, so the views can be
        // touched there.
        ApiClient.getAccountApi()
                .getOtherVerifyCode(TokenUtil.encodeToken(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<OatherCodeBean>() {
                    // Forwards the server's is_register flag and the third-party bundle (through
                    // onReport) so PhoneCodeActivity can tell whether the number already has an
                    // account.
                    override fun onSuccess(response: OatherCodeBean?) {
                        /* 跳转到验证码页面，并带上是否已注册和三方数据 */
                        startActivity(Intent(this@NewRegisteredActivity, PhoneCodeActivity::class.java)
                                .putExtra("type", type)
                                .putExtra("phone", etRegisteredPhone.getText().toString())
                                .putExtra("isRegister", response?.result?.is_register)
                                .putExtra("oatherBundle", onReport),
                                ActivityOptions.makeSceneTransitionAnimation(this@NewRegisteredActivity, tvRegisteredBtn, "loginBtn").toBundle())
                    }

                    /* 出错时，提示出错信息 */
                    override fun showError(msg: String?) {
                        ToastUtils.show(this@NewRegisteredActivity, msg)
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        // Re-enables the form once the request finishes, so the number can be
                        // edited or resubmitted.
                        setFormEnabled(true)
                    }
                })
    }

    /**
     * 给需要的控件绑定listener
     */
    private fun bindListeners() {
        // This activity is the single text watcher and click listener for all these views; onClick
        // tells the clicks apart by view id.
        etRegisteredPhone.addTextChangedListener(this)
        tvRegisteredBtn.setOnClickListener(this)
        tvRegisteredAgreement.setOnClickListener(this)
        ivRegisteredCancel.setOnClickListener(this)
    }

    /**
     * 获取三方登录返回的bundle
     */
    val onReport: Bundle?
        get() = oatherBundle
}
