/*
 * Callback with a single no-argument method that signals a load has succeeded.
 */
package com.syrarex.app.callback;

public interface OnLoadSuccessCallBack {
    void loadSuccess();
}
