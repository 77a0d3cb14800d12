/*
 * Receives the WeChat SDK's payment answer. onCreate and onNewIntent pass the intent to
 * handleIntent, which calls onResp. A failed answer is reported at once. A successful one first
 * asks the server to confirm the order, then reports success or a pending state. Each branch
 * finishes the activity after notifying.
 */
package com.soldavio.six.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.event.IntNotifier;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.pay.PayManager;
import com.soldavio.six.pay.WxPayManager;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.util.TokenUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信支付结果回调 (WeChat starts <package>.wxapi.WXPayEntryActivity). A paid answer counts only
 * once the server confirms the order WxPayManager.rechargeId; the result goes to IntNotifier's
 * listeners (WeChat's errCode, 1 when the server has not confirmed it) and to PayManager
 * (0 paid, 1 failed, 2 cancelled, 3 pending).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return the newest answer rather than the one the activity
        // was created with.
        setIntent(intent);
        MyApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // For a failure, IntNotifier gets WeChat's raw errCode, while PayManager gets 2 for a user
        // cancel and 1 for any other error.
        if (resp.errCode != BaseResp.ERR_OK) {
            IntNotifier.getInstance().dispatchCount(resp.errCode);
            PayManager.INSTANCE.notifyResult(resp.errCode == BaseResp.ERR_USER_CANCEL ? 2 : 1);
            finish();
            return;
        }
        // Confirms using the order id held in WxPayManager.rechargeId. The request runs on the io
        // scheduler and its answer is handled on the main thread, where finish() is called.
        ApiClient.getUserApi().confirmRechargePolling(TokenUtil.getToken(this), WxPayManager.rechargeId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean response) {
                        IntNotifier.getInstance().dispatchCount(0);
                        PayManager.INSTANCE.notifyResult(0);
                        finish();
                    }

                    @Override
                    public void showError(String error) {
                        IntNotifier.getInstance().dispatchCount(1);
                        PayManager.INSTANCE.notifyResult(3);
                        finish();
                    }
                });
    }
}
