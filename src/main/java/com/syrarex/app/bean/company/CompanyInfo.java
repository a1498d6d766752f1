package com.syrarex.app.bean.company;

import com.fast.library.utils.o;
import com.google.gson.annotations.SerializedName;

public class CompanyInfo {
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

    /**
     * This is a primitive int, so a missing country_id leaves 0 rather than null. An absent key
     * and a real id of 0 look the same.
     */
    @SerializedName("country_id")
    private int countryId;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("eu_duty_paragraph")
    private String euDutyParagraph;


    public String getEmail() {
        return o.a(email).b("");
    }

    public String getCompanyName() {
        return o.a(companyName).b("");
    }

    public String getCompanyTelephone() {
        return o.a(companyTelephone).b("");
    }

    public String getMobilePhone() {
        return o.a(mobilePhone).b("");
    }

    public String getCompanyFax() {
        return o.a(companyFax).b("");
    }

    public String getCompanyWebsite() {
        return o.a(companyWebsite).b("");
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return o.a(countryName).b("");
    }

    public String getEuDutyParagraph() {
        return o.a(euDutyParagraph).b("");
    }
}
