/*
 * Holds the web page strings from the system config, with Gson mapping the snake_case keys through
 * SerializedName. Each getter returns "" in place of null, so callers always receive a non-null
 * string.
 */
package com.syrarex.app.bean.system;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class WebPagesBean {
    private String license;
    private String help;
    private String invite;
    private String about;
    /**
     * tax starts as "" so it has a value before parsing. Its getter still falls back to "" in case
     * parsing sets the field to null.
     */
    private String tax = "";
    @SerializedName("account_faq")
    private String accountFaq;
    @SerializedName("shopping_process")
    private String shoppingProcess;
    @SerializedName("payment_method")
    private String paymentMethod;

    public String getLicense() {
        return OptionalHolder.of(license).orElse("");
    }

    public String getHelp() {
        return OptionalHolder.of(help).orElse("");
    }

    public String getInvite() {
        return OptionalHolder.of(invite).orElse("");
    }


    public String getAbout() {
        return OptionalHolder.of(about).orElse("");
    }

    public String getAccountFaq() {
        return OptionalHolder.of(accountFaq).orElse("");
    }

    public String getShoppingProcess() {
        return OptionalHolder.of(shoppingProcess).orElse("");
    }

    public String getPaymentMethod() {
        return OptionalHolder.of(paymentMethod).orElse("");
    }

    public String getTax() {
        return OptionalHolder.of(tax).orElse("");
    }
}
