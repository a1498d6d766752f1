/*
 * Holds card payment details for one order. The order id and issuer are fixed in the constructor,
 * the card fields come from setters, and add sends all seven as strings.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class CreditCardPayRequest extends CommonRequest {

    private int orderId;
    private String issuer;
    private String number;
    private String ownerName;
    private String expireMonth;
    private String expireYear;
    private String secureCode;

    public CreditCardPayRequest(int orderId, String issuer) {
        this.orderId = orderId;
        this.issuer = issuer;
    }


    public void setNumber(String number) {
        this.number = number;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }

    @Override
    public void add(RequestParams params) {
        // The order id is turned into a string here so every field goes through the same string
        // helper.
        addParams("order_id", String.valueOf(orderId));
        addParams("issuer", issuer);
        addParams("number", number);
        addParams("owner_name", ownerName);
        addParams("expire_month", expireMonth);
        addParams("expire_year", expireYear);
        addParams("secure_code", secureCode);
    }
}
