/*
 * Gson-mapped amounts for a balance payment: the original price to pay and the user's account
 * balance. Each amount is held both as a number and as display text supplied with the data. The
 * class only stores the values; nothing compares the balance with the price.
 */
package com.syrarex.app.pojo;

import com.google.gson.annotations.SerializedName;

public class BalancePayInfo {

    /**
     * If a key is missing, Gson leaves the numeric fields at 0.0 and the text fields at null.
     */
    @SerializedName("origin_pay_price")
    private double originPayPrice;

    @SerializedName("origin_pay_price_text")
    private String originPayPriceText;

    @SerializedName("user_account_balance")
    private double userAccountBalance;

    @SerializedName("user_account_balance_text")
    private String userAccountBalanceText;

    public void setOriginPayPrice(double originPayPrice) {
        this.originPayPrice = originPayPrice;
    }

    public void setOriginPayPriceText(String originPayPriceText) {
        this.originPayPriceText = originPayPriceText;
    }

    public void setUserAccountBalance(double userAccountBalance) {
        this.userAccountBalance = userAccountBalance;
    }

    public void setUserAccountBalanceText(String userAccountBalanceText) {
        this.userAccountBalanceText = userAccountBalanceText;
    }

    public double getOriginPayPrice() {
        return originPayPrice;
    }

    public String getOriginPayPriceText() {
        return originPayPriceText;
    }

    public double getUserAccountBalance() {
        return userAccountBalance;
    }

    public String getUserAccountBalanceText() {
        return userAccountBalanceText;
    }
}
