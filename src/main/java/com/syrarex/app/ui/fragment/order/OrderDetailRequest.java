/*
 * Parameters for the order detail request: the order id, a view-source flag and an optional
 * adjust-preview flag.
 */
package com.syrarex.app.ui.fragment.order;

import com.syrarex.app.request.CommonRequest;
import com.fast.library.http.RequestParams;

public class OrderDetailRequest extends CommonRequest {
    private int orderId;
    private int view_source = 0;
    /**
     * Stays Integer.MIN_VALUE until isAdjustPreview sets it to 1.
     */
    private int is_adjust_preview = Integer.MIN_VALUE;

    public OrderDetailRequest(int orderId) {
        this.orderId = orderId;
        notSeeViewSource();
    }

    public OrderDetailRequest seeViewSource() {
        this.view_source = 1;
        return this;
    }

    public OrderDetailRequest notSeeViewSource() {
        this.view_source = 0;
        return this;
    }

    public OrderDetailRequest isAdjustPreview() {
        this.is_adjust_preview = 1;
        return this;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * order_id and view_source are always added directly; is_adjust_preview goes through the
     * inherited addIntParams.
     */
    @Override
    public void add(RequestParams params) {
        params.addParam("order_id", orderId);
        params.addParam("view_source", view_source);
        addIntParams("is_adjust_preview", is_adjust_preview);
    }
}
