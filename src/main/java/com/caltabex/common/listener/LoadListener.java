package com.caltabex.common.listener;

import com.caltabex.common.request.ResponseCallback;

/**
 * Request callback for the order actions. Error toasts are left to the listener: the request
 * layer shows none.
 */
public abstract class LoadListener<T> extends ResponseCallback<T> {

    @Override
    public boolean showToastError() {
        return false;
    }
}
