/*
 * Builds and sends GET or POST requests through HttpUtils and adapts the library's string
 * callbacks to ResponseCallback. A caller chains get or post, an optional setRequest and
 * setHttpCallback, then execute or executeAs. The builder resolves the URL, fills the request
 * parameters and passes in a StringCallback made by createHttpCallback. That callback has the
 * shared static apiProcessor parse the body, passes successful responses to the builder's inner
 * handler, and routes failures through handleError, which picks the toast and the error message.
 * apiProcessor is shared by all requests; setApiProcessor sets it, or execute fills it lazily with
 * DefaultApiResponse.
 */
package com.caltabex.common.request;

import android.text.TextUtils;

import com.fast.library.HttpUtils;
import com.fast.library.http.HttpTaskKeyProvider;
import com.fast.library.http.RequestTask;
import com.fast.library.http.callback.StringCallback;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;
import com.caltabex.common.helper.MessageConfig;

/**
 * 统一请求块
 */
public class ApiClient {

    /**
     * apiProcessor 服务器返回解析实现类
     */
    private static ApiResponse apiProcessor;

    /**
     * Replaces the processor for every later request; passing null makes the next execute fall
     * back to DefaultApiResponse, which then stays installed.
     */
    public static void setApiProcessor(ApiResponse response) {
        apiProcessor = response;
    }

    /**
     * Get 请求
     */
    public static RequestBuilder get(String api) {
        return new RequestBuilder(api, "GET");
    }

    /**
     * Post请求
     */
    public static RequestBuilder post(String api) {
        return new RequestBuilder(api, "POST");
    }

    /**
     * 创建请求
     *
     * @param callback      回调
     * @param successResult 返回成功的结果
     * @param processor     响应处理器
     */
    public static StringCallback createHttpCallback(final ResponseCallback callback,
                                                    final ResponseCallback<ApiResponse> successResult,
                                                    final ApiResponse processor) {
        // The returned callback keeps no state of its own: callback receives start, finish and
        // error events, successResult receives parsed successes, and processor parses the raw
        // body.
        StringCallback httpCallback = new StringCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                try {
                    // An empty body counts as a failure with code 1001 and takes the same onError
                    // path as errors from the library.
                    if (!TextUtils.isEmpty(content)) {
                        ApiResponse response = processor.convert(content);
                        // If convert returns null, neither the caller's onSuccess nor its onError
                        // is invoked for this body.
                        if (response != null) {
                            if (response.isSuccess()) {
                                successResult.onSuccess(response.getMessage(), response);
                            } else {
                                // A response whose handleError returns true has dealt with its own
                                // failure, so no toast is shown and callback.onError is skipped.
                                if (!response.handleError()) {
                                    if (callback.showToastError()) {
                                        ToastManager.getInstance().showShort(response.getMessage());
                                    }
                                    callback.onError(response.getCode(), response.getMessage());
                                }
                            }
                        }
                    } else {
                        onError(1001, "网络不给力");
                    }

                } catch (Exception e) {
                    // Exceptions thrown anywhere in the block, including from convert or from the
                    // caller's own onSuccess, are reported as error -1 with the exception's
                    // message.
                    onError(-1, e.getMessage());
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                handleError(errCode, errMsg, callback);
            }
        };
        return httpCallback;
    }

    /**
     * 错误处理
     *
     * @param errCode  错误码
     * @param errMsg   错误消息
     * @param callback 回调
     */
    private static void handleError(int errCode, String errMsg, ResponseCallback callback) {
        // IO, connect and timeout errors always show and report the default network message,
        // whatever errMsg says.
        if (errCode == RequestTask.ERROR_IO || errCode == RequestTask.ERROR_CONNECT || errCode == RequestTask.ERROR_TIMEOUT) {
            if (callback.showToastError()) {
                ToastManager.getInstance().showShort(MessageConfig.Defaults.networkErrorMessage);
            }
            callback.onError(errCode, MessageConfig.Defaults.networkErrorMessage);
        } else {
            // For other codes the given message is used when it is not empty, and the default
            // otherwise. msg1 serves only the toast and msg2 always goes to onError, and both
            // follow the same rule.
            String msg1 = MessageConfig.Defaults.networkErrorMessage;
            if (callback.showToastError()) {
                if (StringUtils.isNotEmpty(errMsg)) {
                    msg1 = errMsg;
                }
                ToastManager.getInstance().showShort(msg1);
            }
            String msg2 = MessageConfig.Defaults.networkErrorMessage;
            if (StringUtils.isNotEmpty(errMsg)) {
                msg2 = errMsg;
            }
            callback.onError(errCode, msg2);
        }
    }

    /**
     * 请求构建器
     */
    public static class RequestBuilder {
        private String url;
        private String method;

        /**
         * Optional source of a task key, read at execute time and set on the request parameters.
         */
        private HttpTaskKeyProvider httpCallback;
        private BaseRequest request;

        /**
         * Private, so method is always "GET" or "POST", as set by get and post.
         */
        private RequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        /**
         * 设置回调，获取请求任务KEY
         */
        public RequestBuilder setHttpCallback(HttpTaskKeyProvider taskCallback) {
            this.httpCallback = taskCallback;
            return this;
        }

        /**
         * 设置请求参数
         */
        public RequestBuilder setRequest(BaseRequest request) {
            this.request = request;
            return this;
        }

        /**
         * 设置请求参数，并指定超时时间
         */
        public RequestBuilder setRequestWithTimeout(BaseRequest request, int timeout) {
            // request must be non-null here, because the timeout is set on it at once.
            this.request = request;
            this.request.setTimeOut(timeout);
            return this;
        }

        /**
         * Absolute http or https URLs pass through unchanged, and any other URL gets the
         * processor's getApi prefix when that prefix is non-empty. The prefix is joined as it is,
         * with no separator added, so the base or the path must carry the slash between them.
         */
        private String resolveUrl(String url) {
            String urlTo = url;
            if (!urlTo.startsWith("http://") && !urlTo.startsWith("https://")) {
                // Called only from execute and executeAs, after apiProcessor has been made
                // non-null.
                if (!StringUtils.isEmpty(apiProcessor.getApi())) {
                    urlTo = apiProcessor.getApi() + urlTo;
                }
            }
            return urlTo;
        }

        /**
         * 执行该任务，返回为字符串时
         */
        public void execute(final ResponseCallback<String> callback) {
            // Returns silently, sending nothing and calling no callback, when the URL or method is
            // empty or no callback is given.
            if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(method) && callback != null) {
                // A missing processor is replaced once for all later requests, and a missing
                // request gets an empty DefaultRequest.
                if (apiProcessor == null) {
                    apiProcessor = new DefaultApiResponse();
                }
                if (request == null) {
                    request = new DefaultRequest();
                }
                if (httpCallback != null) {
                    request.getReqeustParams().setTaskKey(httpCallback.getHttpTaskKey());
                }
                // The field is overwritten, so calling execute again on the same builder resolves
                // the already resolved URL a second time.
                url = resolveUrl(url);
                switch (method) {
                    case "GET":
                        // The inner callback acts as successResult for createHttpCallback: it
                        // receives the parsed ApiResponse and turns it into the string the caller
                        // expects.
                        HttpUtils.get(url, request.getReqeustParams(), createHttpCallback(callback, new ResponseCallback() {
                            @Override
                            public void onSuccess(String message, Object content) {
                                handleSuccess(message, (ApiResponse) content);
                            }

                            public void handleSuccess(String message, ApiResponse response) {
                                // mResponse is set before onSuccess so that the caller can read
                                // the full parsed response, such as its code, inside onSuccess.
                                callback.setCommonResponse(response);
                                // The content comes from the current static processor's getString;
                                // with DefaultApiResponse that is the raw body text.
                                callback.onSuccess(message, apiProcessor.getString(response));
                            }
                        }, apiProcessor));
                        break;
                    case "POST":
                        HttpUtils.post(url, request.getReqeustParams(), createHttpCallback(callback, new ResponseCallback() {
                            @Override
                            public void onSuccess(String message, Object content) {
                                handleSuccess(message, (ApiResponse) content);
                            }

                            public void handleSuccess(String message, ApiResponse response) {
                                callback.setCommonResponse(response);
                                callback.onSuccess(message, apiProcessor.getString(response));
                            }
                        }, apiProcessor));
                        break;
                }
            }
        }


        /**
         * 执行该任务，返回响应对象时
         *
         * @param clazz    对象
         * @param callback 回调
         */
        public <T> void executeAs(Class<T> clazz, final ResponseCallback<T> callback) {
            // Same flow as execute, except that the successful response is turned into an instance
            // of clazz.
            if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(method) && callback != null) {
                if (apiProcessor == null) {
                    apiProcessor = new DefaultApiResponse();
                }
                if (request == null) {
                    request = new DefaultRequest();
                }
                if (httpCallback != null) {
                    request.getReqeustParams().setTaskKey(httpCallback.getHttpTaskKey());
                }
                url = resolveUrl(url);
                switch (method) {
                    case "GET":
                        HttpUtils.get(url, request.getReqeustParams(), createHttpCallback(callback, new ResponseCallback() {
                            @Override
                            public void onSuccess(String message, Object content) {
                                handleSuccess(message, (ApiResponse) content);
                            }

                            public void handleSuccess(String message, ApiResponse response) {
                                callback.setCommonResponse(response);
                                // getModle does the mapping; DefaultApiResponse returns null here,
                                // so without a registered processor the caller receives null
                                // content.
                                callback.onSuccess(message, apiProcessor.getModle(response, clazz));
                            }
                        }, apiProcessor));
                        break;
                    case "POST":
                        HttpUtils.post(url, request.getReqeustParams(), createHttpCallback(callback, new ResponseCallback() {
                            @Override
                            public void onSuccess(String message, Object content) {
                                handleSuccess(message, (ApiResponse) content);
                            }

                            public void handleSuccess(String message, ApiResponse response) {
                                callback.setCommonResponse(response);
                                callback.onSuccess(message, apiProcessor.getModle(response, clazz));
                            }
                        }, apiProcessor));
                        break;
                }
            }
        }

    }

}
