/*
 * Sends the product ids when given and always sends the delete_all flag set in the constructor or
 * setter.
 */
package com.syrarex.app.request;

import android.text.TextUtils;

import com.fast.library.http.RequestParams;

public class DeleteRecentProductListRequest extends CommonRequest {
    private String productIds;
    private int delete_all = 0 ;

    public DeleteRecentProductListRequest(String productIds, int deleteAll) {
        this.productIds = productIds;
        this.delete_all = deleteAll;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public int getDelete_all() {
        return delete_all;
    }

    public void setDelete_all(int delete_all) {
        this.delete_all = delete_all;
    }

    @Override
    public void add(RequestParams params) {
        // Null or empty ids are left out, so a request with only delete_all carries just that
        // flag.
        if (!TextUtils.isEmpty(productIds)) {
            params.addParam("product_ids", productIds);
        }
        params.addParam("delete_all", delete_all);
    }
}
