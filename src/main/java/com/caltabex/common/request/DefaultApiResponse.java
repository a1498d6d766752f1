/*
 * Fallback parser that accepts every body as a success, keeps the raw text as the result, returns
 * null for models and lists, and adds no URL prefix.
 */
package com.caltabex.common.request;

import java.util.ArrayList;

/**
 * 默认解析配置
 */
public class DefaultApiResponse extends ApiResponse {

    @Override
    public ApiResponse convert(String content) {
        // A fresh instance per body leaves the shared processor's own fields untouched.
        ApiResponse response = new DefaultApiResponse();
        response.setResult(content);
        return response;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public String getString(ApiResponse response) {
        return response.getResult();
    }

    @Override
    public <T> T getModle(ApiResponse response, Class<T> clazz) {
        return null;
    }

    @Override
    public <T> ArrayList<T> getList(ApiResponse response, Class<T> clazz) {
        return null;
    }

    @Override
    public String getApi() {
        return "";
    }
}
