/*
 * Personal settings menu whose two rows open the message setting screen and the blacklist screen.
 * The activity itself is the click listener for both rows, and onClick chooses the target by view
 * id.
 */
package com.soldavio.six.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.soldavio.six.R
import com.soldavio.six.ui.activity.setting.blackList.BlackListActivity
import com.soldavio.six.ui.activity.setting.messageSetting.MessageSettingActivity
import com.soldavio.six.ui.base.BaseActivity

class PersonSettingActivity : BaseActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preson_setting)
    }

    override fun initView() {
        ButterKnife.bind(this)
        enableBackButton(true)
        setTitleText("个人设置")
        onReport()

    }

    /**
     * Only registers this activity as the click listener on the message row and the blacklist row.
     * It does not report anything.
     */
    private fun onReport(){

        findViewById<TextView>(R.id.tvPersonSettingMessage).setOnClickListener(this@PersonSettingActivity)
        findViewById<TextView>(R.id.tvPersonSettingBlacklist).setOnClickListener(this@PersonSettingActivity)

    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch, so the click does nothing.
        when(view?.id){
            R.id.tvPersonSettingMessage ->{
                val intent = Intent(this,MessageSettingActivity::class.java)
                startActivity(intent)
            }
            R.id.tvPersonSettingBlacklist -> {
                val intent = Intent(this, BlackListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initData() {

    }

    override fun setListeners() {

    }
}
