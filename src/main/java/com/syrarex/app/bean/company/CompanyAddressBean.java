package com.syrarex.app.bean.company;

import com.fast.library.utils.o;
import com.google.gson.annotations.SerializedName;

public class CompanyAddressBean {

    @SerializedName("location_street_name")
    private String locationStreetName;

    @SerializedName("location_street_number")
    private String locationStreetNumber;

    @SerializedName("location_addition_address")
    private String locationAdditionAddress;

    @SerializedName("location_city")
    private String locationCity;
    @SerializedName("location_state")
    private String locationState;

    @SerializedName("location_zip_code")
    private String locationZipCode;

    public String getLocationState() {
        return o.a(locationState).b("");
    }

    public String getLocationZipCode() {
        return o.a(locationZipCode).b("");
    }

    public String getLocationCity() {
        return o.a(locationCity).b("");
    }

    public String getLocationStreetName() {
        return o.a(locationStreetName).b("");
    }

    public String getLocationStreetNumber() {
        return o.a(locationStreetNumber).b("");
    }

    public String getLocationAdditionAddress() {
        return o.a(locationAdditionAddress).b("");
    }
}
