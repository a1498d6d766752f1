/*
 * Carries product search criteria between screens. It is filled through chainable setters, written
 * to and read from a Parcel, and handed to Router.startSearchResult by jump.
 * ProductRequest.addSearchProductParams later copies only its non-empty strings and non-zero ids.
 */
package com.syrarex.app.request;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.config.helper.Router;

//搜索商品的参数封装
public class SearchProductParams implements Parcelable {
    public String countryIds = "";//国家id
    public String categoryId;//商品分类id
    public int specialId = 0;//特价专区id
    public int shopId = 0;//店铺id
    public String keyword;//搜索的关键词


    /**
     * Reads the fields in exactly the order writeToParcel writes them: countryIds, categoryId,
     * specialId, shopId, keyword. Changing one side without the other shifts every later value.
     */
    protected SearchProductParams(Parcel in) {
        countryIds = in.readString();
        categoryId = in.readString();
        specialId = in.readInt();
        shopId = in.readInt();
        keyword = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryIds);
        dest.writeString(categoryId);
        dest.writeInt(specialId);
        dest.writeInt(shopId);
        dest.writeString(keyword);
    }

    /**
     * Required by Parcelable so the system can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SearchProductParams> CREATOR = new Creator<SearchProductParams>() {
        @Override
        public SearchProductParams createFromParcel(Parcel in) {
            return new SearchProductParams(in);
        }

        @Override
        public SearchProductParams[] newArray(int size) {
            return new SearchProductParams[size];
        }
    };

    public SearchProductParams() {
    }

    /**
     * Same as the no-argument constructor, offered as the start of a setter chain.
     */
    public static SearchProductParams build() {
        return new SearchProductParams();
    }

    public SearchProductParams setCountryIds(String countryIds) {
        this.countryIds = countryIds;
        return this;
    }

    public SearchProductParams setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public SearchProductParams setSpecialId(int specialId) {
        this.specialId = specialId;
        return this;
    }

    public SearchProductParams setShopId(int shopId) {
        this.shopId = shopId;
        return this;
    }

    public SearchProductParams setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public void jump(Activity activity) {
        Router.startSearchResult(activity, this);
    }
}
