package com.fast.library.http;

import android.os.Handler;
import android.os.Looper;

import com.fast.library.http.callback.HttpCallback;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.StringUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request on OkHttp. execute() sends it asynchronously; every callback runs on the main
 * thread, in the order onStart, onProgress (multipart uploads), onHttpSuccess or onError,
 * onFinish. A task whose RequestParams carry a task key is registered in CallTaskManager and
 * CallRegistry under that key, so it can be cancelled by key. After cancel, no callback runs.
 */
public class RequestTask {

    /**
     * The request could not be built (for example a url without http:// or https://).
     */
    public static final int ERROR_REQUEST = 1002;
    /**
     * Connecting, sending or reading timed out.
     */
    public static final int ERROR_TIMEOUT = 1003;
    /**
     * The server could not be reached (unknown host, connection refused, no route).
     */
    public static final int ERROR_CONNECT = 1004;
    /**
     * Any other I/O failure while the request was exchanged.
     */
    public static final int ERROR_IO = 1005;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final RequestParams params;
    private final HttpCallback callback;
    private final int timeout;
    private final String taskKey;
    private volatile boolean cancelled;
    private volatile Call call;

    /**
     * @param method  "GET" sends the params in the query; any other method sends them as the body
     * @param timeout seconds, for connect, write and read each
     */
    public RequestTask(String method, String url, RequestParams params, HttpCallback callback, int timeout) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.timeout = timeout;
        this.taskKey = params != null ? params.getTaskKey() : null;
    }

    public void execute() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !isCancelled()) {
                    callback.onStart();
                }
            }
        });
        if (StringUtils.isNotEmpty(taskKey)) {
            CallTaskManager.getInstance().addTask(taskKey, this);
        }
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            LogUtils.error(e);
            deliverError(ERROR_REQUEST, e.getMessage());
            return;
        }
        OkHttpClient client = HttpConfig.getInstance().createClient(timeout);
        Call newCall = client.newCall(request);
        call = newCall;
        if (StringUtils.isNotEmpty(taskKey)) {
            CallRegistry.getInstance().addCall(taskKey, newCall);
        }
        if (isCancelled()) {
            newCall.cancel();
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                unregister(c);
                if (isCancelled() || c.isCanceled()) {
                    return;
                }
                LogUtils.error(e);
                deliverError(errorCodeOf(e), e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                unregister(c);
                HttpResult result = new HttpResult();
                try {
                    ResponseBody body = response.body();
                    result.setStatusCode(response.code());
                    result.setHeaders(response.headers());
                    result.setFromCache(response.networkResponse() == null && response.cacheResponse() != null);
                    result.setSuccess(response.isSuccessful());
                    result.setBody(body != null ? body.string() : "");
                } catch (IOException e) {
                    if (!isCancelled() && !c.isCanceled()) {
                        LogUtils.error(e);
                        deliverError(errorCodeOf(e), e.getMessage());
                    }
                    return;
                } finally {
                    response.close();
                }
                if (isCancelled() || c.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    deliverSuccess(result);
                } else {
                    String message = response.message();
                    result.setErrorMessage("HTTP " + response.code() + (StringUtils.isEmpty(message) ? "" : " " + message));
                    deliverError(response.code(), result.getErrorMessage());
                }
            }
        });
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        List<FormParam> formParams = params != null ? params.getParams() : Collections.<FormParam>emptyList();
        if ("GET".equalsIgnoreCase(method)) {
            builder.url(UrlBuilder.buildUrl(url, formParams, true)).get();
        } else {
            RequestBody body = params != null ? params.buildBody() : null;
            if (body == null) {
                body = RequestBody.create(null, new byte[0]);
            } else if (body instanceof MultipartBody) {
                body = new ProgressRequestBody(body, this);
            }
            builder.url(url).method(method.toUpperCase(), body);
        }
        if (params != null) {
            builder.headers(params.getHeaders());
            if (params.cacheControl != null) {
                builder.cacheControl(params.cacheControl);
            }
        }
        return builder.build();
    }

    private static int errorCodeOf(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException) {
            return ERROR_CONNECT;
        }
        return ERROR_IO;
    }

    /**
     * Drops the key's entry in CallRegistry when it still points at this finished call.
     */
    private void unregister(Call finished) {
        if (StringUtils.isNotEmpty(taskKey) && CallRegistry.getInstance().getCall(taskKey) == finished) {
            CallRegistry.getInstance().removeCall(taskKey);
        }
    }

    private void deliverSuccess(final HttpResult result) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null || isCancelled()) {
                    return;
                }
                callback.onHttpSuccess(result);
                callback.onFinish();
            }
        });
    }

    private void deliverError(final int code, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null || isCancelled()) {
                    return;
                }
                callback.onError(code, message);
                callback.onFinish();
            }
        });
    }

    /**
     * Upload progress from ProgressRequestBody; complete is 1 on the last write.
     */
    public void onProgress(final int progress, final long networkSpeed, final int complete) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !isCancelled()) {
                    callback.onProgress(progress, networkSpeed, complete == 1);
                }
            }
        });
    }

    /**
     * Marks the task cancelled, so no further callback runs. With mayInterruptIfRunning the
     * OkHttp call is cancelled too; otherwise it runs on and its result is dropped.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        Call current = call;
        if (mayInterruptIfRunning && current != null) {
            current.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
