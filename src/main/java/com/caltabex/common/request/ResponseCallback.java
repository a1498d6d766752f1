/*
 * Caller-side hooks for one request. Only onSuccess is required, the others do nothing by default,
 * and errors are toasted unless showToastError is overridden to return false.
 */
package com.caltabex.common.request;

public abstract class ResponseCallback<T> {

    protected ApiResponse mResponse;

    /**
     * 请求前
     */
    public void onStart() {

    }

    /**
     * 请求后
     */
    public void onFinish() {

    }

    /**
     * 成功
     */
    public abstract void onSuccess(String message, T content);

    /**
     * 错误回调处理
     */
    public void onError(int errCode, String errMsg) {

    }

    /**
     * 是否显示失败提示信息
     *
     * @return true:默认显示 false:不显示
     */
    public boolean showToastError() {
        return true;
    }


    public void setCommonResponse(ApiResponse mResponse) {
        this.mResponse = mResponse;
    }
}
