/*
 * Holds a shop's public profile as parsed from JSON, with Gson mapping the snake_case keys onto
 * camelCase fields through the SerializedName annotations. The same object can move between
 * Android components as a Parcelable, be written by Java serialization, and sit in a multi-type
 * adapter list as a MultiItem. Parcelling writes every field in a fixed sequence in writeToParcel
 * and reads it back in exactly that sequence in the Parcel constructor, which CREATOR calls. The
 * subclass that adds a product list appends its data after this block, so it depends on this order
 * too.
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopBaseInfoBean implements Parcelable, MultiItem,Serializable {
    @SerializedName("shop_id")
    private int shopId;
    @SerializedName("user_id")
    private int userId;
    private String avatar;
    private String name;
    @SerializedName("is_followed")
    private boolean isFollowed;
    @SerializedName("minimal_money_text")
    private String minimalMoneyText;
    @SerializedName("total_product")
    private int totalProduct;
    @SerializedName("main_category")
    private String mainCategory;
    @SerializedName("business_hours")
    private String businessHours;
    private String description;
    @SerializedName("background_image_url")
    private String backgroundImageUrl;
    private String country;
    @SerializedName("country_icon_url")
    private String countryIconUrl;

    /**
     * The no-argument constructor leaves every field at its Java default (0, false or null) until
     * Gson or the setters fill it.
     */
    public ShopBaseInfoBean() {
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getMinimalMoneyText() {
        return minimalMoneyText;
    }

    public void setMinimalMoneyText(String minimalMoneyText) {
        this.minimalMoneyText = minimalMoneyText;
    }

    public int getTotalProduct() {
        return totalProduct;
    }

    public void setTotalProduct(int totalProduct) {
        this.totalProduct = totalProduct;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIconUrl() {
        return countryIconUrl;
    }

    public void setCountryIconUrl(String countryIconUrl) {
        this.countryIconUrl = countryIconUrl;
    }


    /**
     * Reads in the same order writeToParcel writes: two ints, two strings, a byte, a string, an
     * int, then six strings. A change to one method must be mirrored in the other, or every later
     * field reads the wrong data. It is protected so the subclass can chain to it and then read
     * its own trailing data.
     */
    protected ShopBaseInfoBean(Parcel in) {
        shopId = in.readInt();
        userId = in.readInt();
        avatar = in.readString();
        name = in.readString();
        // The boolean travels as a byte, and any nonzero value reads back as true.
        isFollowed = in.readByte() != 0;
        minimalMoneyText = in.readString();
        totalProduct = in.readInt();
        mainCategory = in.readString();
        businessHours = in.readString();
        description = in.readString();
        backgroundImageUrl = in.readString();
        country = in.readString();
        countryIconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(shopId);
        parcel.writeInt(userId);
        parcel.writeString(avatar);
        parcel.writeString(name);
        // Written as 1 for true and 0 for false, so the constructor's nonzero check restores the
        // value.
        parcel.writeByte((byte) (isFollowed ? 1 : 0));
        parcel.writeString(minimalMoneyText);
        parcel.writeInt(totalProduct);
        parcel.writeString(mainCategory);
        parcel.writeString(businessHours);
        parcel.writeString(description);
        parcel.writeString(backgroundImageUrl);
        parcel.writeString(country);
        parcel.writeString(countryIconUrl);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ShopBaseInfoBean> CREATOR = new Creator<ShopBaseInfoBean>() {
        @Override
        public ShopBaseInfoBean createFromParcel(Parcel in) {
            return new ShopBaseInfoBean(in);
        }

        @Override
        public ShopBaseInfoBean[] newArray(int size) {
            return new ShopBaseInfoBean[size];
        }
    };

}
