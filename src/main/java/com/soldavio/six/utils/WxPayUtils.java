/*
 * Asks the server for a recharge order through MineApi.pay and, on success, passes the returned
 * order fields to the WeChat SDK as a PayReq. The recharge id stays in the static RechargeId. It
 * is cleared when the order request reports a message through showToast, which also calls
 * PayManageUtils.payFinish(-1). The caller's Handler gets message 2, which the code marks as
 * closing the loading indicator, only when the order request succeeds.
 */
package com.soldavio.six.utils;

import android.content.Context;
import android.os.Handler;

import com.soldavio.six.bean.WxPayBean;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.MineApi;
import com.soldavio.six.network.response.ResponseMaster;
import com.soldavio.six.ui.base.myApplication;
import com.soldavio.six.utils.manager.PayManageUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxPayUtils {

    private Context context;
    /**
     * Public and static, so other classes can read the id of the last requested order until
     * showToast resets it to the empty string.
     */
    public static String RechargeId="";//充值id

    public WxPayUtils(Context context) {
        this.context = context;
    }

    /**
     *
     * @param id 充值id
     * @param handler 传递的handler 用来关闭加载
     */
    public void getOrde(String id,final Handler handler){
        // Set before the request is sent, so the id is already readable while the order is
        // pending.
        RechargeId=id;
        MineApi mineApi = NetWorkMaster.getMineApi();
        mineApi.pay(MD5.getParam(context),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseMaster<WxPayBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(WxPayBean baseResponse) {
                        handler.sendEmptyMessage(2);//关闭加载
                        if (baseResponse!=null){
                            WxPayBean.ResultBean result = baseResponse.getResult();
                            pay(result.getPartner_id(),result.getPrepay_id(),result.getPackageX(),result.getNoce_str(),result.getTimeStamp(),result.getSign());
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        RechargeId="";//把得到订单号置为空
                        PayManageUtils.getInstance().payFinish(-1);
                        ToastUtil.show(context,msg);
                    }
                });
    }
    /*
     * 获取到支付信息后调起微信支付
     *
     * */
    public void pay(String partner_id,String prepay_id,String packageX,String noce_str,String timeStamp,String sign) {
        // Returns before building any request when the check fails; judgWxInstalled has already
        // shown the toast.
        if(!judgWxInstalled()){
            return;
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partner_id;
        req.prepayId = prepay_id;
        req.packageValue = packageX;
        req.nonceStr = noce_str;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The request goes through the IWXAPI held by the application object; the payment outcome
        // is not returned to this method.
        myApplication.getAppInstance().getIwxapi().sendReq(req);
    }
    //判断是否安装了微信
    private boolean judgWxInstalled() {
        // Both checks must pass: WeChat is installed and its version supports the API.
        if(myApplication.getAppInstance().getIwxapi().isWXAppInstalled() && myApplication.getAppInstance().getIwxapi().isWXAppSupportAPI()){
            return true;
        }else{
            ToastUtil.show( context,"未安装微信或微信版本过低...");
            return false;
        }
    }
}
