/*
 * Gathers the fields of a refund application and writes them in add: order id, service type,
 * amount, reason and optional voucher image URLs. The service type starts as JUST_RETURN_MONEY.
 * The amount is converted when it is set, not when the request is sent.
 */
package com.syrarex.app.request;

import com.syrarex.app.config.XUtils;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class RefundRequest extends CommonRequest {

    /**
     * Stays Integer.MIN_VALUE until setOrderId is called.
     */
    private int orderId = Integer.MIN_VALUE;
    private String serviceType = "JUST_RETURN_MONEY", amount, reason;
    private ArrayList<String> imageList;

    public RefundRequest setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * @param amount 退款的金额，
     *               欧元格式的金额会被转换
     */
    public RefundRequest setAmount(String amount) {
        // Because the conversion happens here, getAmount returns the already converted value.
        this.amount = XUtils.deConvertEruopeMoney(amount);
        return this;
    }


    /**
     * 退款原因 比如：品质问题
     * reason
     */
    public RefundRequest setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * 服务类型  仅退款或者退货退款
     * JUST_RETURN_MONEY ,RETURN_PRODUCT_AND_MONEY
     */
    public RefundRequest setServiceType(String serviceType) {
        this.serviceType = serviceType;
        return this;
    }


    /**
     * Appends to any images added earlier; a null or empty list changes nothing.
     */
    public RefundRequest addImage(ArrayList<String> urlList) {
        if (urlList != null && !urlList.isEmpty()) {
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            imageList.addAll(urlList);
        }
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isJustReturnMoney() {
        return StringUtils.equals(serviceType, "JUST_RETURN_MONEY");
    }

    public boolean isReturnProductAndMoney() {
        return StringUtils.equals(serviceType, "RETURN_PRODUCT_AND_MONEY");
    }

    public int getOrderId() {
        return orderId;
    }

    @Override
    public void add(RequestParams params) {
        addIntParams("order_id", orderId);
        addParams("service_type", serviceType);
        addParams("amount", amount);
        addParams("reason", reason);

        // voucher_images is left out when no image was added. Otherwise it is sent as one string
        // joined by XUtils.joinDot.
        if (imageList != null && !imageList.isEmpty()) {
            addParams("voucher_images", XUtils.joinDot(imageList));
        }
    }
}
