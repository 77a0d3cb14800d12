/*
 * Turns a server-side recharge order into a WeChat Pay request. Both public methods call the API
 * on an IO thread and handle the reply on the main thread. The reply's result is decoded into JSON
 * and parsed into WxPayNewBean; its recharge id goes into the static rechargeId and its prepay
 * fields go out as a PayReq through the application's WeChat API. On an error reply, rechargeId is
 * cleared, -1 is dispatched through IntNotifier and the error is shown as a toast.
 */
package com.soldavio.six.pay;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.google.gson.Gson;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.bean.WxPayEncryptionBean;
import com.soldavio.six.bean.WxPayNewBean;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.event.IntNotifier;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxPayManager {
    private Context context;
    /**
     * This is static, so every WxPayManager shares it. It holds the id of the recharge in
     * progress, then the server's id after a successful reply, and is cleared after an error.
     */
    public static String rechargeId = "";

    public WxPayManager(Context context) {
        this.context = context;
    }

    public void payWeChatOrder(String mUuid, final Handler handler) {
        // This is set before the request, so rechargeId names this order while the reply is
        // pending; a successful reply overwrites it with the server's recharge_id.
        rechargeId = mUuid;
        ApiClient.getUserApi().createRechargeById(TokenUtil.getToken(context),
                mUuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The cast means the endpoint's reply must be a WxPayEncryptionBean, or
                        // this throws ClassCastException.
                        handleResponse((WxPayEncryptionBean) response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(WxPayEncryptionBean body) {
                        // This is sent before the null check, so the handler gets message 2 for
                        // every successful reply, including one with no body.
                        handler.sendEmptyMessage(2);
                        // The outer Base64 layer is removed first and its text is decoded again to
                        // give the JSON. Both byte-to-String steps use the platform default
                        // charset.
                        if (body != null) {
                            // result 经过两次 Base64 编码
                            String base64Decode1 = new String(Base64.decode(
                                    new String(Base64.decode(body.getResult(), Base64.DEFAULT)), Base64.DEFAULT));
                            Gson gson = new Gson();
                            WxPayNewBean wxPayBean = gson.fromJson(base64Decode1, WxPayNewBean.class);
                            rechargeId = wxPayBean.getRecharge_id();
                            // The fixed package value "Sign=WXPay" is the one that WeChat Pay app
                            // payments use, and the timestamp is turned into a String by
                            // concatenation.
                            sendWeChatRequest("YOUR_WX_PARTNER_ID",
                                    wxPayBean.getPrepay_id(),
                                    "Sign=WXPay",
                                    wxPayBean.getNoce_str(),
                                    "" + wxPayBean.getTimeStamp(),
                                    wxPayBean.getSign());
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {
                        rechargeId = "";
                        // Every registered IntListener receives -1 before the toast appears.
                        IntNotifier.getInstance().dispatchCount(-1);
                        ToastUtils.showToast(context, errorMsg);
                    }
                });
    }

    public void requestWeChatPrepay(String orderId, String price) {
        // Unlike payWeChatOrder, this creates the order from orderId, the WeChat channel and
        // price, does not preset rechargeId and sends no handler message. The reply is otherwise
        // handled the same way.
        ApiClient.getUserApi().createRechargeOrder(TokenUtil.getToken(context), orderId,
                PayManager.PayChannel.CHANNEL_WX_PAY.getChannel(), price)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((WxPayEncryptionBean) response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(WxPayEncryptionBean body) {
                        if (body != null) {
                            // result 经过两次 Base64 编码
                            String base64Decode1 = new String(Base64.decode(
                                    new String(Base64.decode(body.getResult(), Base64.DEFAULT)), Base64.DEFAULT));
                            Gson gson = new Gson();
                            WxPayNewBean wxPayBean = gson.fromJson(base64Decode1, WxPayNewBean.class);
                            rechargeId = wxPayBean.getRecharge_id();
                            sendWeChatRequest("YOUR_WX_PARTNER_ID",
                                    wxPayBean.getPrepay_id(),
                                    "Sign=WXPay",
                                    wxPayBean.getNoce_str(),
                                    "" + wxPayBean.getTimeStamp(),
                                    wxPayBean.getSign());
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {
                        rechargeId = "";
                        IntNotifier.getInstance().dispatchCount(-1);
                        ToastUtils.showToast(context, errorMsg);
                    }
                });
    }

    private void sendWeChatRequest(String partnerId, String prepayid, String packageValue,
                                   String noncestr, String times, String sign) {
        // If WeChat is missing or too old, the request is dropped after a toast; rechargeId keeps
        // the value from the reply and no -1 is dispatched.
        if(!isWeChatAvailable()){
            return;
        }
        com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = partnerId;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = noncestr;
        request.timeStamp = times;
        request.sign = sign;
        MyApplication.getInstance().getWxApi().sendReq(request);
    }

    private boolean isWeChatAvailable(){
        // Both checks must pass: the WeChat app is installed and its version supports the open
        // API. The toast says WeChat is not installed or its version is too old.
        if ((!MyApplication.getInstance().getWxApi().isWXAppInstalled()) || (!MyApplication.getInstance().getWxApi().isWXAppSupportAPI())) {
            ToastUtils.showToast(context,"未安装微信或微信版本过低...");
            return false;
        }
        return true;
    }
}
