/*
 * Sends account profile and location fields taken from public fields that the caller sets
 * directly; add maps each one to its server key.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;
import com.fast.library.utils.NumberUtils;

public class EditAccountRequest extends CommonRequest {
    public String companyName;
    public int countryId;
    public String firstName;
    public String lastName;
    public String edDutyParagraph;
    public String companyTelephone;
    public String mobilePhone;
    public String companyFax;
    public String companyWebsite;
    public String locationState;
    public String locationZipCode;
    public String locationCity;
    public String locationStreetName;
    public String locationStreetNumber;
    public String locationAdditionAddress;

    @Override
    public void add(RequestParams params) {
        addParams("company_name", companyName);
        // 0 is the int default, so a country that was never set is not sent; other ids are
        // converted to strings first.
        if (countryId != 0) {
            addParams("country_id", NumberUtils.intToString(countryId));
        }

        addParams("firstname", firstName);
        addParams("lastname", lastName);
        addParams("eu_duty_paragraph", edDutyParagraph);
        addParams("company_telephone", companyTelephone);
        addParams("mobile_phone", mobilePhone);
        addParams("company_fax", companyFax);
        addParams("company_website", companyWebsite);


        // These location keys match those of EditAddressRequest, so both send an address the same
        // way.
        addParams("location_state", locationState);
        addParams("location_zip_code", locationZipCode);
        addParams("location_city", locationCity);
        addParams("location_street_name", locationStreetName);
        addParams("location_street_number", locationStreetNumber);
        addParams("location_addition_address", locationAdditionAddress);
    }
}
