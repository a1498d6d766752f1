/*
 * Collects arbitrary key/value pairs in a map and writes each one through addParams when the
 * request is built.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;
import com.fast.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SimpleRequest extends CommonRequest {
    private Map<String, String> params = new HashMap<>();

    public static SimpleRequest get() {
        return new SimpleRequest();
    }

    /**
     * A pair with an empty key is dropped, and a repeated key overwrites the earlier value.
     */
    public SimpleRequest put(String key, String value) {
        if (StringUtils.isNotEmpty(key)) {
            params.put(key, value);
        }
        return this;
    }


    /**
     * The int is stored as its decimal string, so 7 becomes "7".
     */
    public SimpleRequest put(String key, int value) {
        if (StringUtils.isNotEmpty(key)) {
            params.put(key, value + "");
        }
        return this;
    }

    /**
     * Copies every entry without the empty-key check that the single-pair put methods apply.
     */
    public SimpleRequest put(Map<String, String> param) {
        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    public void add(RequestParams requestParams) {
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParams(entry.getKey(), entry.getValue());
            }
        }
    }
}
