// Stand-in for the WeChat OpenSDK's WXAPIFactory (WeChat share and WeChat Pay, a billing service):
// no WeChat app is reached. WeChat counts as installed; every request sent (share or pay) is kept
// and can be read back with getSentRequests(). A PayReq is answered the way WeChat answers: the
// app's <package>.wxapi.WXPayEntryActivity, if the manifest declares one, is started and its
// handleIntent call gets a PayResp. The answer is "cancelled by the user" (errCode -2), i.e.
// unpaid, unless a test sets another one with setPayResult (for tests only). The prepay ids it
// answered paid are WeChat Pay's own record, which the backend stand-in queries (isPaid).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<>());
    private static volatile int payResult = BaseResp.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored, so no signature is checked.
        return new StandInApi(context.getApplicationContext());
    }

    /** Every request the app has sent to WeChat, oldest first. */
    public static List<BaseReq> getSentRequests() {
        return sentRequests;
    }

    /** WeChat Pay's order query: whether it answered this prepay id paid. */
    public static boolean isPaid(String prepayId) {
        return prepayId != null && paid.contains(prepayId);
    }

    /** For tests only: the errCode WeChat Pay answers with (default -2, cancelled). */
    public static void setPayResult(int errCode) {
        payResult = errCode;
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            sentRequests.add(req);
            if (req instanceof PayReq) {
                int result = payResult;
                // The prepay id is recorded as paid when the request is sent, even if no
                // WXPayEntryActivity is declared to receive the answer.
                if (result == BaseResp.ERR_OK) paid.add(((PayReq) req).prepayId);
                Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, result)
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_COMM);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
