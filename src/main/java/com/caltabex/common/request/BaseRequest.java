/*
 * Base for request parameter sets: a subclass fills one RequestParams object in add, optionally
 * with shared values in addCommon, and ApiClient reads it through getReqeustParams.
 */
package com.caltabex.common.request;

import com.fast.library.http.RequestParams;
import com.fast.library.utils.StringUtils;

/**
 * 数据封装
 */
public abstract class BaseRequest {

    private RequestParams requestParams;

    public BaseRequest() {
        requestParams = new RequestParams();
    }

    public final RequestParams getReqeustParams() {
        // The parameters are cleared and rebuilt on every call, common values first, so anything
        // put in through addParams outside add or addCommon does not outlast the next call.
        requestParams.clearParams();
        addCommon(requestParams);
        add(requestParams);
        return requestParams;
    }

    /**
     * 添加通用参数
     */
    public void addCommon(RequestParams params) {

    }

    /**
     * 添加参数
     */
    public abstract void add(RequestParams params);

    /**
     * 设置请求的任务KEY
     */
    public void setKey(String key) {
        if (StringUtils.isNotEmpty(key)) {
            requestParams.setTaskKey(key);
        }
    }


    /**
     * 设置超时时间
     */
    public void setTimeOut(int timeout) {
        requestParams.setTimeout(timeout);
    }

    /**
     * 添加请求参数
     */
    public void addParams(String key, String value) {
        if (StringUtils.isNotEmpty(value) && StringUtils.isNotEmpty(key)) {
            requestParams.addParam(key, value);
        }
    }


    /**
     * 添加请求参数
     */
    public void addIntParams(String key, int value) {
        // Integer.MIN_VALUE acts as a no-value marker and is skipped, as are empty keys.
        if (StringUtils.isNotEmpty(key) && value != Integer.MIN_VALUE) {
            requestParams.addParam(key, value);
        }
    }
}
