/*
 * Adds buyer status, keyword and seller status filters to PageRequest's offset and limit for an
 * order list query. Each filter goes through addParams even when it was never set.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class OrderRequest extends PageRequest {
    private String buyerStatus, keyword, salerStatus;

    @Override
    public void add(RequestParams params) {
        super.add(params);
        addParams("buyer_status", buyerStatus);
        addParams("keyword", keyword);
        addParams("saler_status", salerStatus);
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSalerStatus(String salerStatus) {
        this.salerStatus = salerStatus;
    }
}
