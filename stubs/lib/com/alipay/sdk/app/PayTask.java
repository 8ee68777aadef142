// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app): a small replacement written for
// this app, keeping only the members the app calls. It is a billing stand-in and never pays.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Alipay payment. Here every payment ends as cancelled by the user (resultStatus 6001). */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus "6001" (cancelled); nothing is paid. Call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
