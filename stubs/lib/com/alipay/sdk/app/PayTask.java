// Stand-in for the Alipay SDK (com.alipay.sdk.app), not served by any registry: billing answers unpaid (user cancelled) unless a test's own call sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
