/*
 * Holds the numeric order id that Gson reads from the "order_id" key.
 */
package com.syrarex.app.pojo;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 返回的订单ID类
 *
 **/

public class OrderIdInfo {
    @SerializedName("order_id")
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
