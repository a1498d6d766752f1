/*
 * Holds a mobile phone number and email address parsed by Gson; both getters return an empty
 * string in place of a missing value.
 */
package com.syrarex.app.bean.company;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("email")
    private String email;

    public String getMobilePhone() {
        return OptionalHolder.of(mobilePhone).orElse("");
    }

    public String getEmail() {
        return OptionalHolder.of(email).orElse("");
    }
}
