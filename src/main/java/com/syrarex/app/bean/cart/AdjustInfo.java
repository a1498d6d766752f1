package com.syrarex.app.bean.cart;

import com.google.gson.annotations.SerializedName;

/**
 * The adjust_info of an order detail: whether the seller has adjusted the order.
 */
public class AdjustInfo {
    @SerializedName("has_adjusted")
    private boolean hasAdjusted;

    public boolean isHasAdjusted() {
        return hasAdjusted;
    }
}
