package com.syrarex.app.bean.user;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.config.helper.UserHelper;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 会员信息: the account, its company info (first step of the company form) and company address
 * (second step). Login and registration replies also carry the session token.
 */
public class UserBean extends BaseBean {
    @SerializedName("user_id")
    private int userId;
    private String email;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    @SerializedName("invite_code_mine")
    private String inviteCodeMine;
    /**
     * Only login and registration replies carry it; save stores it as the session token.
     */
    private String token;

    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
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
    private String countryId;
    @SerializedName("eu_duty_paragraph")
    private String euDutyParagraph;

    @SerializedName("location_state")
    private String locationState;
    @SerializedName("location_zip_code")
    private String locationZipCode;
    @SerializedName("location_city")
    private String locationCity;
    @SerializedName("location_street_name")
    private String locationStreetName;
    @SerializedName("location_street_number")
    private String locationStreetNumber;
    @SerializedName("location_addition_address")
    private String locationAdditionAddress;

    /**
     * Stores the user, and its token when it carries one, then has UserHelper read the stored
     * user again so getUser returns this copy.
     */
    @Override
    public void save() {
        super.save();
        if (StringUtils.isNotEmpty(token)) {
            SpHelper.get().saveString(SpHelper.Key.TOKEN, token);
        }
        UserHelper.updateUser();
    }

    /**
     * The company info form is complete: its required fields (names, company, mobile) are set.
     */
    public boolean hasFirstCompanyInfo() {
        return StringUtils.isNotEmpty(firstName) && StringUtils.isNotEmpty(lastName)
                && StringUtils.isNotEmpty(companyName) && StringUtils.isNotEmpty(mobilePhone);
    }

    /**
     * The company address form is complete: its required fields (zip, city, street, number) are
     * set.
     */
    public boolean hasSecondCompanyInfo() {
        return StringUtils.isNotEmpty(locationZipCode) && StringUtils.isNotEmpty(locationCity)
                && StringUtils.isNotEmpty(locationStreetName) && StringUtils.isNotEmpty(locationStreetNumber);
    }

    public int getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInviteCodeMine() {
        return inviteCodeMine;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTelephone() {
        return companyTelephone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getCompanyFax() {
        return companyFax;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getEuDutyParagraph() {
        return euDutyParagraph;
    }

    public String getLocationState() {
        return locationState;
    }

    public String getLocationZipCode() {
        return locationZipCode;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public String getLocationStreetName() {
        return locationStreetName;
    }

    public String getLocationStreetNumber() {
        return locationStreetNumber;
    }

    public String getLocationAdditionAddress() {
        return locationAdditionAddress;
    }
}
