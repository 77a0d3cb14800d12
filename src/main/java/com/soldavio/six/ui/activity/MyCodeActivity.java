/*
 * Shows the QR code image for the stored token. initView binds the image view and sets up the
 * title bar, and initData has Glide fetch the image from a server URL that carries the token as
 * its param value and draw it into that view.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.TokenUtil;

public class MyCodeActivity extends BaseActivity {

    @BindView(R.id.iv_code_img)
    ImageView ivCodeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitleText("我的二维码");
        enableBackButton(true);
    }

    @Override
    protected void initData() {
        // ivCodeImg is only assigned by ButterKnife.bind in initView, so this load depends on
        // initView having run first.
        String token = TokenUtil.getToken(this);
        Glide.with(this)
                .load(ApiClient.serverUrl("https://www.app-server.example/happen/get_qr_code?param=" + token))
                .into(ivCodeImg);
    }

    @Override
    protected void setListeners() {

    }
}
