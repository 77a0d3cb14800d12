/*
 * Main settings menu. Four rows open the account safety, personal settings, about and feedback
 * screens. The exit row asks for confirmation and then logs out through SettingPresenter. During
 * logout the presenter drives this view through showLoading, through onResult for chat logout
 * errors, and through onReport once local data is cleared. At that point the app is logged out and
 * restarted through appManager.
 */
package com.soldavio.six.ui.activity.setting

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.soldavio.six.R
import com.soldavio.six.ui.activity.setting.aboutSix.AboutSixActivity
import com.soldavio.six.ui.activity.setting.feedBack.FeedBackActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils

class SettingActivity : BaseActivity(), View.OnClickListener, SettingContract.SettingView {
    private var presenter: SettingPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }

    override fun initView() {
        enableBackButton(true)
        setTitleText("设置")

        // The same activity is passed as both the view and the Activity. The presenter uses the
        // Activity for token, preference and push access.
        presenter = SettingPresenter(this, this)
        
        bindListeners()

    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.tvSettingPassword).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSettingAbout).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSettingPerson).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSettingFeedback).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSettingExit).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSettingPassword -> {
                startActivity(Intent(this, AccountSafetyActivity::class.java))
            }
            R.id.tvSettingPerson -> {
                startActivity(Intent(this, PersonSettingActivity::class.java))
            }
            R.id.tvSettingAbout -> {
                startActivity(Intent(this, AboutSixActivity::class.java))
            }
            R.id.tvSettingFeedback -> {
                startActivity(Intent(this, FeedBackActivity::class.java))
            }
            R.id.tvSettingExit -> {
                // Logout starts only from the positive button. The negative button has no handler,
                // so it just dismisses the dialog.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("登出").setMessage("确定登出此帐号吗？").setPositiveButton("是", { _, _ ->
                    presenter?.logout()
                }).setNegativeButton("否", null).show()
            }
        }
    }

    /**
     * The presenter calls this with true before chat logout and with false when chat logout fails.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading)
            progressDialog.show()
        else
            progressDialog.hide()
    }

    override fun onResult(content: String) {
        // Empty content is skipped, so a chat error with a null message, which the presenter turns
        // into an empty string, shows no toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.show(this, content)
        }
    }

    /**
     * Last step of logout. It hides the progress dialog and passes the application context to
     * appManager.logoutAndRestart.
     */
    override fun onReport() {
        showLoading(false)
        appManager.logoutAndRestart(application)
    }

    override fun initData() {

    }

    override fun setListeners() {

    }

}
