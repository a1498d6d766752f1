/*
 * Holds one saved shipping address. Gson fills it from the server's JSON, and it travels between
 * Android components as a Parcelable or Serializable. The Parcel constructor and writeToParcel
 * must list the same fields in the same order and with the same types. The nested UserAddress
 * keeps the whole address list reply in the preferences through BaseBean.
 */
package com.syrarex.app.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户收货地址. The field names follow the keys the address form sends. area and extra_address are
 * the display lines the server builds from the location fields.
 */
public class UserAddressBean implements Parcelable, MultiItem, Serializable {

    /**
     * Gson leaves this at 0 when the reply has no address_id, and countryId behaves the same way.
     */
    @SerializedName("address_id")
    private int addressId;
    /**
     * Fields with no SerializedName, such as name, telephone and area, are matched to JSON keys of
     * exactly the same spelling.
     */
    private String name;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("eu_duty_paragraph")
    private String euDutyParagraph;
    @SerializedName("country_id")
    private int countryId;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    private String telephone;
    private String area;
    @SerializedName("extra_address")
    private String extraAddress;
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
     * Gson and callers that build an empty address use this constructor; every field then starts
     * as null or 0.
     */
    public UserAddressBean() {
    }

    public int getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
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

    public String getEuDutyParagraph() {
        return euDutyParagraph;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getArea() {
        return area;
    }

    public String getExtraAddress() {
        return extraAddress;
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

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected UserAddressBean(Parcel in) {
        // A Parcel stores no field names, only values in sequence, so each read must match the
        // write at the same position. For example, moving telephone before mobilePhone on only one
        // side would swap the two numbers on every transfer.
        addressId = in.readInt();
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        companyName = in.readString();
        euDutyParagraph = in.readString();
        // countryId is the second int in the sequence; a string read in its place would misalign
        // every field after it.
        countryId = in.readInt();
        countryName = in.readString();
        mobilePhone = in.readString();
        telephone = in.readString();
        area = in.readString();
        extraAddress = in.readString();
        locationState = in.readString();
        locationZipCode = in.readString();
        locationCity = in.readString();
        locationStreetName = in.readString();
        locationStreetNumber = in.readString();
        // readString gives back null where writeString wrote null, so fields that were never
        // filled stay null after the transfer.
        locationAdditionAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a field is added, it must be written here and read in the constructor at the same
        // position.
        dest.writeInt(addressId);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(companyName);
        dest.writeString(euDutyParagraph);
        dest.writeInt(countryId);
        dest.writeString(countryName);
        dest.writeString(mobilePhone);
        dest.writeString(telephone);
        dest.writeString(area);
        dest.writeString(extraAddress);
        dest.writeString(locationState);
        dest.writeString(locationZipCode);
        dest.writeString(locationCity);
        dest.writeString(locationStreetName);
        dest.writeString(locationStreetNumber);
        dest.writeString(locationAdditionAddress);
    }

    @Override
    public int describeContents() {
        // The address holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static field by name when it rebuilds the object, and
     * createFromParcel passes the Parcel to the protected constructor.
     */
    public static final Creator<UserAddressBean> CREATOR = new Creator<UserAddressBean>() {
        @Override
        public UserAddressBean createFromParcel(Parcel in) {
            return new UserAddressBean(in);
        }

        @Override
        public UserAddressBean[] newArray(int size) {
            return new UserAddressBean[size];
        }
    };

    /**
     * The address list reply, kept in the preferences. getAddress returns rows through
     * XUtils.filterEmpty, never null.
     */
    public static class UserAddress extends BaseBean {
        /**
         * These rows are what save() writes to the preferences as JSON, and what BaseBean.get
         * reads back.
         */
        private ArrayList<UserAddressBean> rows;

        /**
         * total is taken from the server as sent and is not worked out from rows.
         */
        public int total;

        public ArrayList<UserAddressBean> getAddress() {
            return XUtils.filterEmpty(rows);
        }
    }
}
