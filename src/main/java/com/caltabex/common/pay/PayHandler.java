/*
 * Handler that turns a payment result message (what == 1, obj a String-to-String map) into a
 * PayCallback code, using the instance callback when set and otherwise the static globalCallback.
 */
package com.caltabex.common.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

public class PayHandler extends Handler {

    private PayCallback callback;

    public static PayCallback globalCallback;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PayCallback callback = this.callback != null ? this.callback : globalCallback;
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                if (callback != null) {
                    callback.onResult(1);
                }
            } else {
                // Every status other than 9000, including a null status, is reported as -2
                // (failure), so this handler never sends a cancel code.
                if (callback != null) {
                    callback.onResult(-2);
                }
            }
        }
    }
}
