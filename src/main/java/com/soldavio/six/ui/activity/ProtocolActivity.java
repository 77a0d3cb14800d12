/*
 * Shows the activity_protocol layout under a back-enabled title. It sends no requests, and
 * setListeners() and initData() do nothing.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;

/**
 * 用户协议, opened from the registration page.
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
        setTitleText("用户协议");
        enableBackButton(true);
    }

    @Override
    protected void initData() {
    }
}
