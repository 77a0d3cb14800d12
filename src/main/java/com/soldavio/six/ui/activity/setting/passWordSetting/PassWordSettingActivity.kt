/*
 * Password screen with an old-password field, a new-password field and a show-password checkbox.
 * The isSetting extra is read in setListeners, and initView uses it to make the old field editable
 * and required, or disabled and skipped. initView sees the extra only if setListeners has already
 * run. Each text change re-checks whether the header button may be enabled. A tap hands the
 * trimmed values to PassWordPresenter.
 */
package com.soldavio.six.ui.activity.setting.passWordSetting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.soldavio.six.R
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_pass_word_settin.*

class PassWordSettingActivity : BaseActivity(), TextWatcher,PassWordContract.View2{

    // Defaults to false when the extra is missing, which leaves the old-password field disabled.
    private var isSetting = false
    private var presenter: PassWordPresenter? = null
    override fun setListeners() {
        isSetting = intent.getBooleanExtra("isSetting",false)
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pass_word_settin)
    }

    override fun initView() {
        presenter = PassWordPresenter(this,this)
        enableBackButton(true)
        setTitleText("密码设置")
        setMoreButtons(0, 0, "完成", View.OnClickListener {
            // When isSetting is false, the old field is ignored and an empty string is sent, which
            // the presenter accepts in that mode.
            presenter?.let { it.changePassword(if(isSetting){etPassInit.text.toString().trim()}else{""},etPassNew.text.toString().trim(), isSetting) }

        })
        if(isSetting){
            etPassInit.hint = "填写原密码"
            etPassInit.isEnabled = true
        }else{
            etPassInit.hint = "没有密码，不用填写"
            etPassInit.isEnabled = false
        }
        etPassInit.addTextChangedListener(this)
        etPassNew.addTextChangedListener(this)
        // Checked shows the new password as plain text; only the new field's transformation
        // changes.
        cbPassEyes.setOnCheckedChangeListener { compoundButton, isOpen ->
            if(isOpen){
                etPassNew.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else{
                etPassNew.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        onReport()
    }

    // Enables the header button only when every required field has text. For example, with
    // isSetting true, a filled new field and an empty old field leave it disabled. Untrimmed text
    // is checked, so spaces alone enable the button; the presenter then rejects them after
    // trimming.
    private fun onReport() {
        var isSure = false
        if (isSetting) {
            if (etPassInit.text.isNotEmpty() && etPassNew.text.isNotEmpty()) {
                isSure = true
            }
        } else {
            if ( etPassNew.text.isNotEmpty()) {
                isSure = true
            }
        }
        moreTextView.isEnabled = isSure
    }

    override fun showLoading(isLoading: Boolean) {
        // Called by the presenter around the request to show or hide the progress dialog.
        if (isLoading)progressDialog.show()else progressDialog.hide()
    }

    override fun onResult(contant: String) {
        ToastUtils.showToast(this,contant)
    }

}
