/*
 * Holds a user's detail response: base user data, company info, company address and contact info.
 * Each getter returns a new empty object when its key was missing, so callers can read fields
 * without null checks. The contact_info key is parsed into the CompanyInfo type, the same type as
 * company_info.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.company.CompanyAddressBean;
import com.syrarex.app.bean.company.CompanyInfo;
import com.syrarex.app.bean.user.UserBean;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class UserDetailBean extends BaseBean {
    @SerializedName("base_info")
    private UserBean mBaseInfo;
    @SerializedName("company_info")
    private CompanyInfo mCompanyInfo;
    @SerializedName("company_address")
    private CompanyAddressBean mCompanyAddressBean;
    @SerializedName("contact_info")
    private CompanyInfo mContactInfo;

    public UserBean getBaseInfo() {
        return OptionalHolder.of(mBaseInfo).orElse(new UserBean());
    }

    public CompanyInfo getContactInfo() {
        return OptionalHolder.of(mContactInfo).orElse(new CompanyInfo());
    }

    public CompanyInfo getCompanyInfo() {
        return OptionalHolder.of(mCompanyInfo).orElse(new CompanyInfo());
    }

    public CompanyAddressBean getCompanyAddressBean() {
        return OptionalHolder.of(mCompanyAddressBean).orElse(new CompanyAddressBean());
    }
}
