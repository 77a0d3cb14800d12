// Stand-in for Alipay's PayTask (a billing service): no Alipay app or server is reached. payV2
// answers "6001" (the user cancelled, i.e. unpaid) unless a test sets another resultStatus with
// setResultStatus (for tests only). The orders it was handed can be read back with getOrders().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {
    private static final List<String> orders = Collections.synchronizedList(new ArrayList<>());
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        orders.add(orderInfo);
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }

    /** For tests only: the resultStatus payV2 answers with (default "6001", cancelled). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Every order string payV2 was handed, oldest first. */
    public static List<String> getOrders() {
        return orders;
    }
}
