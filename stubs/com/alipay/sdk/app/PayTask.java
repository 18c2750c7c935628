// Stand-in for the Alipay SDK's payment (billing, not rebuilt): every payment answers unpaid, status "6001"
// (the user left the payment); only a test's own call of setResultStatusForTest changes that.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /**
     * Ignores orderInfo and showPayLoading; the real payV2 submits the order and awaits the
     * payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "payment not completed");
        return result;
    }
}
