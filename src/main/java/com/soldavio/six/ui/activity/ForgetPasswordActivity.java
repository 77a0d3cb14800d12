/*
 * Password reset screen for the account passed in the "account" extra. Tapping the code button
 * sends the encoded username and tag to getVerifyCode and, on success, starts a 60-second
 * countdown on that button. The finish button is enabled only while the trimmed code is exactly 4
 * characters and the trimmed password is at least 6. Finishing sends the account, the code and the
 * MD5 of the new password to findPassword, then shows a toast and closes the screen. A progress
 * dialog is shown before each request and hidden on error or completion.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.api.AccountApi;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.CountdownText;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.tv_forget_code)
    TextView tvForgetCode;
    @BindView(R.id.et_forget_newpass)
    EditText etForgetNewpass;
    @BindView(R.id.et_forget_finish)
    TextView etForgetFinish;
    /**
     * Countdown shown on the get-code button, created in initView with a 60000 ms (60 s) duration.
     */
    private CountdownText codeCountDown;
    /**
     * Read from the intent in setListeners and used by both requests; it is null if the extra is
     * missing.
     */
    private String account;

    /**
     * Shared by both input fields, so an edit in either one re-checks both values.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = etForgetCode.getText().toString().trim();
            String pw = etForgetNewpass.getText().toString().trim();
            // For example, code "123" with password "abcdef" disables the button, while "1234"
            // with "abcdef" enables it.
            if (!TextUtils.isEmpty(code) && code.length() == 4 && !TextUtils.isEmpty(pw) && pw.length() >= 6) {
                etForgetFinish.setEnabled(true);
            } else {
                etForgetFinish.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void setListeners() {
        account = getIntent().getStringExtra("account");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("忘记密码");
        // The countdown takes the button text shown when idle, two colours and the duration in
        // milliseconds.
        codeCountDown = new CountdownText(tvForgetCode, "获取", "#FFFFFF", "#3688FF", 60000L);
        etForgetCode.addTextChangedListener(inputWatcher);
        etForgetNewpass.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_forget_code, R.id.et_forget_finish})
    public void onViewClicked(View view) {
        // One click handler serves both bound views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.tv_forget_code:
                sendCode(account);
                break;
            case R.id.et_forget_finish:
                onDispatch();
                break;
        }
    }

    private void sendCode(String account) {
        progressDialog.show();
        AccountApi accountApi = ApiClient.getAccountApi();
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("tag", "login");
        // The username and tag are packed by TokenUtil.encodeToken into a single value before
        // being sent.
        accountApi.getVerifyCode(TokenUtil.encodeToken(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    @Override
                    public void showError(String message) {
                        ToastUtils.showToast(ForgetPasswordActivity.this, message);
                        // The dialog is hidden here as well as in onCompleted.
                        progressDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }

                    public void handleResponse(ResultBean response) {
                        // The countdown starts only after the server accepts the request.
                        codeCountDown.startCountdown();
                    }
                });
    }


    private void onDispatch() {
        progressDialog.show();
        // The code and password are trimmed as in the watcher, and the password is sent only as an
        // MD5 hex string.
        ApiClient.getAccountApi().findPassword(account, etForgetCode.getText().toString().trim(), TokenUtil.md5HexOrEmpty(etForgetNewpass.getText().toString().trim()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    @Override
                    public void showError(String message) {
                        ToastUtils.showToast(ForgetPasswordActivity.this, message);
                        progressDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }

                    public void handleResponse(ResultBean response) {
                        ToastUtils.showToast(ForgetPasswordActivity.this, "修改成功");
                        // On success the screen closes and returns to whatever started it.
                        finish();
                    }

                });
    }
}
