/*
 * Shows whether the user has set a password and opens PassWordSettingActivity from the title row.
 * initData asks the server using the stored token. Only a successful response fills the status
 * text and attaches the row's click listener. Before that, or after an error, this code has set no
 * listener on the title row.
 */
package com.soldavio.six.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.soldavio.six.R
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.IsPassBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.setting.passWordSetting.PassWordSettingActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ObservableTransformers
import com.soldavio.six.util.TokenUtil

class AccountSafetyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_safety)
    }

    override fun initView() {
        setTitleText("帐号与安全")
        enableBackButton(true)

    }
    override fun initData() {
        val token:String? = TokenUtil.getToken(this)
        ApiClient.getAccountApi().checkIsSetPass(token).compose(ObservableTransformers().ioToMain())
                .subscribe(object : ResponseObserver<IsPassBean>() {

                    // Errors are ignored. The status text is not updated and the click listener is
                    // not set.
                    override fun showError(s: String?) {
                    }

                    override fun onSuccess(t: IsPassBean?) {
                        handleStatus(t)
                    }

                    fun handleStatus(bean: IsPassBean?) {
                        val findViewById = findViewById<TextView>(R.id.tvAccountSafetyStatus)
                        // Only is_set_pass == 1 counts as set. A null bean, result or field, or
                        // any other value, gives false.
                        val isSetting: Boolean = bean?.result?.is_set_pass == 1
                        findViewById.text = if (isSetting) "已设置" else "未添加"
                        findViewById<TextView>(R.id.tvAccountSafetyTitle).setOnClickListener({
                            val intent = Intent(this@AccountSafetyActivity, PassWordSettingActivity::class.java)
                            // The flag is captured when the response arrives and sent as the
                            // isSetting extra. It is not read again if the user comes back to this
                            // screen.
                            intent.putExtra("isSetting", isSetting)
                            startActivity(intent)
                        })
                    }
                })
    }

    override fun setListeners() {
    }
}
