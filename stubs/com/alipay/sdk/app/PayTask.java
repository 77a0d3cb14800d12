// Stand-in for Alipay's PayTask (a billing service): no Alipay app or server is reached. payV2
// answers "6001" (the user cancelled, i.e. unpaid) unless a test sets another resultStatus with
// setResultStatus (for tests only). The orders it was handed can be read back with getOrders().
// An order answered paid ("9000") is kept as Alipay's own record (isPaid, its order query) and
// Alipay's asynchronous notify goes to the backend (<six.server>/recharge/alipay_notify).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayTask {
    private static final List<String> orders = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<>());
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        orders.add(orderInfo);
        String status = resultStatus;
        if ("9000".equals(status)) {
            paid.add(orderInfo);
            // Posted on the calling thread before payV2 returns, whereas Alipay's own server sends
            // its notify.
            notifyServer(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // Empty even for 9000, unlike Alipay, whose result carries the signed trade response.
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }

    /** Alipay's order query: whether it answered this order string paid. */
    public static boolean isPaid(String orderInfo) {
        return orderInfo != null && paid.contains(orderInfo);
    }

    /** The trade notify Alipay posts to the merchant's server: out_trade_no of the paid order. */
    private static void notifyServer(String orderInfo) {
        String server = System.getProperty("six.server");
        if (server == null) return;
        for (String kv : orderInfo.split("&")) {
            if (!kv.startsWith("out_trade_no=")) continue;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server + "/recharge/alipay_notify").openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((kv + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
                }
                c.getResponseCode();
                c.disconnect();
            } catch (IOException e) {
                // Alipay retries its notify later; the stand-in does not.
            }
        }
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
