package com.caltabex.common.pay;

/**
 * Both pay paths report on this scale; WXPayEntryActivity converts WeChat errCode values to it.
 */
public interface PayCallback {

    /**
     * 1:成功 -1:取消 -2:失败
     */
    void onResult(int result);
}
