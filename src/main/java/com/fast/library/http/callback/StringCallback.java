package com.fast.library.http.callback;

import com.fast.library.http.HttpResult;

/**
 * HttpCallback that hands over the body text of a successful response.
 */
public abstract class StringCallback extends HttpCallback {

    @Override
    public final void onHttpSuccess(HttpResult result) {
        onSuccess(result.getBody());
    }

    public abstract void onSuccess(String content);
}
