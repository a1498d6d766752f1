/*
 * Groups a shop's detail response into shop, company, company-address and contact parts, each read
 * from its own JSON key. The getters apply no fallback, so any part missing from the response is
 * returned as null and callers must check before use.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.company.CompanyAddressBean;
import com.syrarex.app.bean.company.CompanyInfo;
import com.syrarex.app.bean.company.ContactInfo;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.google.gson.annotations.SerializedName;

public class ShopDetailBean  {

    @SerializedName("shop_info")
    private ShopBaseInfoBean shopBaseInfoBean;
    @SerializedName("company_info")
    private CompanyInfo      companyInfo;
    @SerializedName("company_address")
    private CompanyAddressBean  companyAddress;
    @SerializedName("contact_info")
    private ContactInfo         contactInfo;


    public ShopBaseInfoBean getShopBaseInfoBean() {
        return shopBaseInfoBean;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public CompanyAddressBean getCompanyAddress() {
        return companyAddress;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
