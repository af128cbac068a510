package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * PLAIN STAND-IN for Alipay billing: no Alipay app or service can be reached, so nothing is ever paid. payV2
 * answers resultStatus "6001" (cancelled by the user) unless a test has set the next outcome.
 */
public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payV2 answers (e.g. "9000"), once. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // This is always empty here, even for 9000, where Alipay returns the payment result
        // string.
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }
}
