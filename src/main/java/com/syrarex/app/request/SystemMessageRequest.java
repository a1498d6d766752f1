/*
 * Pages through messages filtered by audience, buyer or seller, and by business type, using the
 * constant strings defined below.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class SystemMessageRequest extends PageRequest {

    private String audience_type, business_type;

    public SystemMessageRequest isBuyer() {
        audience_type = AudienceType.BUYER;
        return this;
    }

    public SystemMessageRequest isSaler() {
        audience_type = AudienceType.SALER;
        return this;
    }

    //订单动态
    public SystemMessageRequest orderDynamic() {
        business_type = BusinessType.ORDER_DYNAMIC;
        return this;
    }

    //系统消息
    public SystemMessageRequest systemMessage() {
        business_type = BusinessType.SYSTEM_MESSAGE;
        return this;
    }

    /**
     * Sets business_type back to null, clearing a type chosen by orderDynamic or systemMessage.
     */
    public SystemMessageRequest allMessage() {
        business_type = null;
        return this;
    }

    @Override
    public void add(RequestParams params) {
        super.add(params);

        addParams("audience_type", audience_type);
        addParams("business_type", business_type);
    }

    /**
     * Values for audience_type, set by isBuyer and isSaler.
     */
    public interface AudienceType {
        String BUYER = "BUYER";
        String SALER = "SALER";
    }

    public interface BusinessType {
        String ORDER_DYNAMIC = "ORDER_DYNAMIC";
        String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
    }
}
