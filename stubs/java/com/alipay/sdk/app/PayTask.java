// Stand-in for the Alipay SDK's PayTask, written from the app's caller (ui/common/util/AliPayUtil).
// No Alipay app or service is here: every payment answers "cancelled" and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string through Alipay and answers with resultStatus, result and memo.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks until the payment ends; call it off the main thread. Always answers resultStatus
     * "6001" (cancelled by the user).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
