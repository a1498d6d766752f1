/*
 * Holds a company's contact and registration details as Gson parses them from snake_case JSON
 * keys. Outside code can only read it: there are no setters, every String getter falls back to an
 * empty string through OptionalHolder, and the one numeric field is returned as is.
 */
package com.syrarex.app.bean.company;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class CompanyInfo {
    /**
     * With no SerializedName, Gson matches this field to the JSON key email by its field name.
     */
    private String email;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("company_telephone")
    private String companyTelephone;

    @SerializedName("mobile_phone")
    private String mobilePhone;

    @SerializedName("company_fax")
    private String companyFax;

    @SerializedName("company_website")
    private String companyWebsite;

    @SerializedName("country_id")
    private int countryId;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("eu_duty_paragraph")
    private String euDutyParagraph;


    public String getEmail() {
        return OptionalHolder.of(email).orElse("");
    }

    public String getCompanyName() {
        return OptionalHolder.of(companyName).orElse("");
    }

    public String getCompanyTelephone() {
        return OptionalHolder.of(companyTelephone).orElse("");
    }

    public String getMobilePhone() {
        return OptionalHolder.of(mobilePhone).orElse("");
    }

    public String getCompanyFax() {
        return OptionalHolder.of(companyFax).orElse("");
    }

    public String getCompanyWebsite() {
        return OptionalHolder.of(companyWebsite).orElse("");
    }

    /**
     * A primitive int cannot be null, so a missing country_id reads as 0 and needs no
     * OptionalHolder fallback.
     */
    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return OptionalHolder.of(countryName).orElse("");
    }

    public String getEuDutyParagraph() {
        return OptionalHolder.of(euDutyParagraph).orElse("");
    }
}
