/*
 * Sends the saved token as token. It is read from SpHelper under the key TOKEN each time add runs,
 * so it reflects the latest saved value.
 */
package com.syrarex.app.request;

import com.syrarex.app.config.helper.SpHelper;
import com.fast.library.http.RequestParams;

public class TokenRequest extends CommonRequest {

    public static TokenRequest create() {
        return new TokenRequest();
    }

    @Override
    public void add(RequestParams params) {
        addParams("token", SpHelper.get().readString("TOKEN"));
    }
}
