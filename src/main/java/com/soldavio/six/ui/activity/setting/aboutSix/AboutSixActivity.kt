/*
 * Shows the app's version and lets the user ask for a newer build. Creating the presenter in
 * initView makes it push the version text at once, and the button in initData starts a check.
 * While a check runs, setCheckingState(false) disables the button and shows the title bar's
 * loading state. Answers come back as a toast through onResult or as an update dialog.
 */
package com.soldavio.six.ui.activity.setting.aboutSix

import android.os.Bundle
import com.soldavio.six.R
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.view.dialog.UpdateDialog
import kotlinx.android.synthetic.main.activity_about_six.*

class AboutSixActivity : BaseActivity(), AboutSixContract.AboutSixView {
    private var presenter: AboutSixContract.AboutSixPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_six)
    }

    override fun initView() {
        hideTitleLayout()
        tbAboutTitle.setTitleContent("关于66")
        // The presenter's init calls showVersion right away, so tvAboutVersion must already be
        // inflated by setContentView.
        presenter = AboutSixPresenterImpl(this, this)
    }

    override fun initData() {
        tvAboutBtn.setOnClickListener {
            presenter?.checkUpdate()
        }
    }

    override fun setListeners() {

    }

    override fun showVersion(version: String) {
        tvAboutVersion.text = version
    }

    // One flag drives two widgets in opposite directions: false disables the button and turns
    // loading on, and true reverses both.
    override fun setCheckingState(canCheckingUpData: Boolean) {
        tvAboutBtn.isEnabled = canCheckingUpData
        tbAboutTitle.setLoading(!canCheckingUpData)
    }

    override fun onResult(value: String) {
        ToastUtils.showToast(this, value)
    }

    // The second argument holds the package size text that the presenter passes, whatever the
    // contract's parameter name says.
    override fun showUpdateDialog(version: String, size: String, updateLog: String, apkUrl: String) {
        val dialog = UpdateDialog()
        dialog.setUpdateInfo(version, size, updateLog, apkUrl)
                .showUpdate(fragmentManager, "upData")
    }

}
