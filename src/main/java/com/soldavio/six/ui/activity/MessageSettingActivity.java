package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.ui.base.myApplication;
import com.soldavio.six.utils.SharePreferenceUtils;

public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.sw_message_news)
    Switch swMessageNews;
    @BindView(R.id.sw_message_details)
    Switch swMessageDetails;
    @BindView(R.id.sw_message_sound)
    Switch swMessageSound;
    @BindView(R.id.sw_message_vibrate)
    Switch swMessageVibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);

        // Listeners are attached before the saved values are loaded. Each setChecked below
        // therefore fires onCheckedChanged and writes the same value back, reapplying the push
        // settings.
        swMessageNews.setOnCheckedChangeListener(this);
        swMessageDetails.setOnCheckedChangeListener(this);
        swMessageSound.setOnCheckedChangeListener(this);
        swMessageVibrate.setOnCheckedChangeListener(this);

        boolean isNews = (boolean) SharePreferenceUtils.get(this, "MsgNotify", true);
        boolean isDetails = (boolean) SharePreferenceUtils.get(this, "MsgNtifyDetails", true);
        boolean isSound = (boolean) SharePreferenceUtils.get(this, "Msg_Sound", true);
        boolean isVibrate = (boolean) SharePreferenceUtils.get(this, "Msg_Vibrate", true);

        swMessageNews.setChecked(isNews);
        swMessageDetails.setChecked(isDetails);
        swMessageSound.setChecked(isSound);
        swMessageVibrate.setChecked(isVibrate);

        // Sound, details and vibrate can only be changed while the main notification switch is on.
        swMessageSound.setEnabled(isNews);
        swMessageDetails.setEnabled(isNews);
        swMessageVibrate.setEnabled(isNews);
    }

    @Override
    protected void getIntentExt() {

    }

    @Override
    protected void initViews() {
        setIsShowBackButton(true);
        setTitle("消息推送");
    }

    @Override
    protected void setUpViews() {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_message_news:
                SharePreferenceUtils.put(this, "MsgNotify", isChecked);
                ((myApplication) getApplication()).setJPush(isChecked);
                swMessageSound.setEnabled(isChecked);
                swMessageDetails.setEnabled(isChecked);
                swMessageVibrate.setEnabled(isChecked);
                break;
            case R.id.sw_message_details:
                SharePreferenceUtils.put(this, "MsgNtifyDetails", isChecked);
                break;
            case R.id.sw_message_sound:
                SharePreferenceUtils.put(this, "Msg_Sound", isChecked);
                ((myApplication) getApplication()).setJPushNotify(isChecked, swMessageVibrate.isChecked());
                break;
            case R.id.sw_message_vibrate:
                SharePreferenceUtils.put(this, "Msg_Vibrate", isChecked);
                ((myApplication) getApplication()).setJPushNotify(swMessageSound.isChecked(), isChecked);
                break;
        }
    }
}
