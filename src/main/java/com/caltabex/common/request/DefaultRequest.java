/*
 * Request that adds no parameters; ApiClient uses it when none was set.
 */
package com.caltabex.common.request;

import com.fast.library.http.RequestParams;

public class DefaultRequest  extends  BaseRequest{

    @Override
    public void add(RequestParams params) {

    }
}
