/*
 * Lets the user change their password with the stored user id. The title-bar "完成" action reads
 * three fields, checks that all are filled and that the two new entries match, then calls submit.
 * submit sends the id and MD5 hashes of the new and old passwords to the login API. The dialog is
 * shown before the request and hidden on an error message or on completion; success shows a toast
 * and closes the screen.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.LoginApi;
import com.soldavio.six.network.response.ResponseMaster;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.utils.MD5;
import com.soldavio.six.utils.SharePreferenceUtils;
import com.soldavio.six.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassWordSettinActivity extends BaseActivity {
    @BindView(R.id.et_password_init)
    EditText etPasswordInit;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_settin);
    }

    @Override
    protected void getIntentExt() {
        // Falls back to "" when no id is stored; submit sends whatever is here.
        uid=(String)SharePreferenceUtils.get(this,"user_id","");
    }

    @Override
    protected void initViews() {
        // Must run before the click listener reads the three EditText fields.
        ButterKnife.bind(this);
        setIsShowBackButton(true);
        setTitle("密码设置");
        showMore(0, 0, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p1 = etPasswordInit.getText().toString().trim();
                String p2 = etPasswordNew.getText().toString().trim();
                String p3 = etPasswordAgain.getText().toString().trim();
                // Values are trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(p1)|| TextUtils.isEmpty(p2)||TextUtils.isEmpty(p3)){
                    ToastUtil.show(PassWordSettinActivity.this,"数据不全");
                }else {
                    // Compares only the new password with its confirmation; the old one is checked
                    // by the server call.
                    if (!p2.equals(p3)){
                        ToastUtil.show(PassWordSettinActivity.this,"两次密码输入不正确");
                    }
                    else {
                        submit(p1,p2);
                    }
                }
            }
        });
    }

    @Override
    protected void setUpViews() {

    }

    /**
     * 提交
     */
    private void submit(String old, String now){
        sixDialog.show();
        LoginApi loginApi = NetWorkMaster.getLoginApi();
        // Argument order is new hash, then old hash. The request runs on an IO thread and the
        // callbacks run on the main thread, so they can touch views.
        loginApi.setPass(uid, MD5.md5(now), MD5.md5(old)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseMaster<ResultBean>() {
            @Override
            public void onSuccess(ResultBean baseResponse) {
                ToastUtil.show(PassWordSettinActivity.this,"修改成功");
                finish();
            }

            @Override
            public void showToast(String msg) {
                ToastUtil.show(PassWordSettinActivity.this,msg);
                // Hides the dialog on the error path; onCompleted hides it after success.
                sixDialog.hide();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                sixDialog.hide();
            }
        });
    }
}
