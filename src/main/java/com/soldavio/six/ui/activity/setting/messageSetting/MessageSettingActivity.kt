/*
 * Screen with four switches for message alerts: new messages, detail display, sound and vibration.
 * The presenter is created in initView and reads the saved values in its constructor. It pushes
 * those values in through the show methods and then calls start, which attaches this activity as
 * the change listener of each switch. From then on, each toggle goes through onCheckedChanged to
 * the matching presenter setter. That setter saves the value and calls the show method again.
 */
package com.soldavio.six.ui.activity.setting.messageSetting

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Switch
import com.soldavio.six.R
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils

/**
 * 消息提醒
 * */
class MessageSettingActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, MessageSettingContract.View2 {
    /**
     * Stays null until initView runs; the safe calls below skip any toggle made before that.
     */
    private var presenter: MessageSettingContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting)
    }

    override fun setListeners() {

    }

    override fun initData() {

    }

    override fun initView() {
        enableBackButton(true)
        setTitleText("消息推送")
        presenter = MessageSettingPresenter(this, this)
    }

    /**
     * Routes by the id of the switch that changed. Ids not listed here are ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.swMessageNews -> {
                //新消息
                presenter?.setNotifyEnabled(isChecked)
            }

            R.id.swMessageDetails -> {
                //详情显示
                presenter?.setDetailsEnabled(isChecked)
            }

            R.id.swMessageSound -> {
                //提示声音
                presenter?.setSoundEnabled(isChecked)
            }

            R.id.swMessageVibrate ->
                //震动
                presenter?.setVibrateEnabled(isChecked)
        }
    }

    /**
     * Listeners are attached only after the presenter has set the saved states. So restoring those
     * states with setChecked does not fire onCheckedChanged and write the same values back.
     */
    override fun start() {
        val swNew = findViewById<Switch>(R.id.swMessageNews)
        swNew.setOnCheckedChangeListener(this)
        val swDetail = findViewById<Switch>(R.id.swMessageDetails)
        swDetail.setOnCheckedChangeListener(this)
        val swSound = findViewById<Switch>(R.id.swMessageSound)
        swSound.setOnCheckedChangeListener(this)
        val swVibrate = findViewById<Switch>(R.id.swMessageVibrate)
        swVibrate.setOnCheckedChangeListener(this)
    }

    /**
     * Besides checking the new-message switch, this enables or disables the other three. Turning
     * notifications off greys them out but keeps their checked states.
     */
    override fun showNotify(isEnabled: Boolean) {
        val swNew = findViewById<Switch>(R.id.swMessageNews)
        swNew.setChecked(isEnabled)
        val swDetail = findViewById<Switch>(R.id.swMessageDetails)
        swDetail.setEnabled(isEnabled)
        val swSound = findViewById<Switch>(R.id.swMessageSound)
        swSound.setEnabled(isEnabled)
        val swVibrate = findViewById<Switch>(R.id.swMessageVibrate)
        swVibrate.setEnabled(isEnabled)
    }

    override fun showDetails(isEnabled: Boolean) {
        val swDetail = findViewById<Switch>(R.id.swMessageDetails)
        // After a toggle, the presenter calls this with the value the switch already holds.
        // setChecked then changes nothing, so the listener does not fire again.
        swDetail.setChecked(isEnabled)
    }

    override fun showSound(isEnabled: Boolean) {
        val swSound = findViewById<Switch>(R.id.swMessageSound)
        swSound.setChecked(isEnabled)
    }

    override fun showVibrate(isEnabled: Boolean) {
        val swVibrate = findViewById<Switch>(R.id.swMessageVibrate)
        swVibrate.setChecked(isEnabled)
    }

    override fun onResult(contant: String) {
        ToastUtils.showToast(this,contant)
    }

}
