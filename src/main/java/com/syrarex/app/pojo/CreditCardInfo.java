/*
 * Credit card details mapped by Gson, with setters that return this so calls can be chained.
 * Getters turn null issuer, number and expiry parts into "". The expiry getters also cut the month
 * and year to their last two characters and write the result back into the field. The security
 * code is shown masked once the card has an id.
 */
package com.syrarex.app.pojo;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class CreditCardInfo {
    @SerializedName("card_id")
    private int cardId;//信用卡ID

    private String issuer;//信用卡类型：Visa,Master

    private String number;//信用卡号

    @SerializedName("expire_month")
    private String expireMonth;//信用卡有效期：月

    @SerializedName("expire_year")
    private String expireYear;//信用卡有效期：年

    @SerializedName("secure_code")
    private String secureCode;//信用卡安全码

    public int getCardId() {
        return cardId;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIssuer() {
        return OptionalHolder.of(issuer).orElse("");
    }

    public String getNumber() {
        return OptionalHolder.of(number).orElse("");
    }

    public CreditCardInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getExpireMonth() {
        // This getter changes state: null becomes "" and a longer value is cut to its last two
        // characters and stored, for example "0012" becomes "12".
        this.expireMonth = OptionalHolder.of(expireMonth).orElse("");
        if (expireMonth.length() > 2) {
            this.expireMonth = expireMonth.substring(expireMonth.length() - 2, expireMonth.length());
        }
        return expireMonth;
    }

    public CreditCardInfo setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
        return this;
    }


    public String getExpireData() {
        // Joins the raw fields without the getters, so the result depends on call order: month
        // "05" and year "2027" give "052027", but after getExpireYear has run they give "0527".
        return expireMonth + expireYear;
    }

    public CreditCardInfo setCardId(int cardId) {
        this.cardId = cardId;
        return this;
    }

    public String getExpireYear() {
        this.expireYear = OptionalHolder.of(expireYear).orElse("");
        if (expireYear.length() > 2) {
            this.expireYear = expireYear.substring(expireYear.length() - 2, expireYear.length());
        }
        return expireYear;
    }

    public CreditCardInfo setExpireYear(String expireYear) {
        this.expireYear = expireYear;
        return this;
    }

    public String getSecureCodeShow() {
        // A card with an id above 0 shows "***"; a card with id 0 shows whatever code is set,
        // which may be null.
        if (cardId > 0) {
            return "***";
        }
        return secureCode;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public CreditCardInfo setSecureCode(String secureCode) {
        this.secureCode = secureCode;
        return this;
    }
}
