/*
 * Screen where the user types feedback and submits it with the header button. The tap hands the
 * trimmed text to the presenter. The presenter answers through showLoading, which shows or hides
 * the progress dialog, and onResult, which shows its message as a toast.
 */
package com.soldavio.six.ui.activity.setting.feedBack

import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.soldavio.six.R
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_feed_back.*

/**
 * 意见反馈
 * 
 * */
class FeedBackActivity : BaseActivity(),FeedBackContract.View2 {
    var presenter: FeedBackContract.Presenter? = null
    override fun setListeners() {

    }
    override fun initData() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
    }

    override fun initView() {
        ButterKnife.bind(this)
        // The listener reads the text field at tap time, not when it is set up. The safe call
        // skips the submit while presenter is still null.
        setMoreButtons(0, 0, "提交", View.OnClickListener {
            presenter?.let { it.submitFeedback(etFeedbackContent.text.toString().trim()) }
        })
        enableBackButton(true)
        setTitleText("意见反馈")
        presenter = FeedBackPresenter(this, this)
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) progressDialog.show() else progressDialog.hide()
    }

    override fun onResult(contant: String) {
        ToastUtils.showToast(this,contant)
    }

}
