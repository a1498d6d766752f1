/*
 * Holds a company's postal address, filled by Gson from the snake_case JSON keys named in each
 * SerializedName. The class has no setters, so Gson sets the fields through reflection. Each
 * getter passes its field through OptionalHolder with an empty-string fallback, so callers can
 * join or display the parts without null checks even when a key was missing.
 */
package com.syrarex.app.bean.company;

import com.fast.library.utils.OptionalHolder;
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
        return OptionalHolder.of(locationState).orElse("");
    }

    public String getLocationZipCode() {
        return OptionalHolder.of(locationZipCode).orElse("");
    }

    public String getLocationCity() {
        return OptionalHolder.of(locationCity).orElse("");
    }

    public String getLocationStreetName() {
        return OptionalHolder.of(locationStreetName).orElse("");
    }

    public String getLocationStreetNumber() {
        return OptionalHolder.of(locationStreetNumber).orElse("");
    }

    public String getLocationAdditionAddress() {
        return OptionalHolder.of(locationAdditionAddress).orElse("");
    }
}
