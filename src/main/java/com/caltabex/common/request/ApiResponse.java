/*
 * Abstract base for a server response format. One subclass instance serves as the shared parser
 * installed in ApiClient (convert, isSuccess, getString, getModle, getList, getApi), and each
 * parsed response is another instance that holds its result, data, code and message. ApiClient
 * calls convert on the shared instance, then reads isSuccess, getMessage, getCode and handleError
 * from the object it returns. The setters return this so they can be chained.
 */
package com.caltabex.common.request;

import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

/**
 * 服务器返回信息封装
 */
public abstract class ApiResponse {

    /**
     * Fallback text that getMessage returns whenever the stored message is empty.
     */
    public static final String TOAST_NET_ERROR = "网络不给力";
    /**
     * 响应数据
     */
    private String responseData = "";

    /**
     * 请求结果
     */
    private String responseResult = "";

    /**
     * 响应码
     */
    private int responseCode = -1;

    /**
     * 响应消息
     */
    private String responseMessage = "";

    /**
     * 数据转换
     *
     * @param result 要转换的字符串
     */
    public abstract ApiResponse convert(String result);

    /**
     * 是否请求成功
     *
     * @return true 请求数据正常返回，false 请求失败
     */
    public abstract boolean isSuccess();


    /**
     * 将data转换为string对象
     */
    public abstract String getString(ApiResponse response);

    /**
     * 将data转换为实体对象
     */
    public abstract <T> T getModle(ApiResponse response, Class<T> clazz);


    /**
     * 将data转换为实体对象列表
     */
    public abstract <T> ArrayList<T> getList(ApiResponse response, Class<T> clazz);


    /**
     * 获取服务器地址
     */
    public abstract String getApi();

    /**
     * 设置响应数据
     */
    public ApiResponse setData(String responseData) {
        this.responseData = responseData;
        return this;
    }

    /**
     * 获取响应数据
     */
    public String getData() {
        return responseData;
    }

    /**
     * 设置请求结果
     */
    public ApiResponse setResult(String responseResult) {
        this.responseResult = responseResult;
        return this;
    }

    /**
     * 获取请求结果
     */
    public String getResult() {
        return responseResult;
    }

    /**
     * 设置响应码
     */
    public ApiResponse setCode(int code) {
        responseCode = code;
        return this;
    }

    /**
     * 获取响应提示
     */
    public String getMessage() {
        // Substitutes TOAST_NET_ERROR for an empty message, so ApiClient's toasts and error
        // callbacks still receive text.
        return StringUtils.isNotEmpty(responseMessage) ? responseMessage : TOAST_NET_ERROR;
    }

    /**
     * 设置响应消息
     */
    public ApiResponse setMessage(String msg) {
        responseMessage = msg;
        return this;
    }

    /**
     * 是否已自行处理错误
     *
     * @return 默认为 false；isSuccess为false且此处返回 true 时，不再提示错误也不回调onError。
     */
    public boolean handleError() {
        // Subclasses override this to deal with a failed response themselves; ApiClient checks it
        // only when isSuccess is false.
        return false;
    }

    /**
     * 获取响应码
     */
    public int getCode() {
        // Stays -1 unless setCode is called.
        return responseCode;
    }
}
