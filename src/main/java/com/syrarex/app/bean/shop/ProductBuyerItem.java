/*
 * Holds one product row as Gson fills it from snake_case JSON keys, and carries it between Android
 * components as a Parcelable. Getters mostly return fields as stored, but a few translate raw
 * values: a zero image size reads as 300, and the integer top flag reads as a boolean.
 * writeToParcel and the Parcel constructor walk the same seventeen fields in the same order, and
 * CREATOR calls that constructor. Any added field has to sit at the same position in both methods.
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class ProductBuyerItem implements Parcelable, MultiItem {
    @SerializedName("product_id")
    private int productId;
    private String title;
    @SerializedName("price_current_text")
    private String priceCurrentText;
    @SerializedName("price_origin_text")
    private String priceOriginText;
    @SerializedName("discount_text")
    private String discountText;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Zero here means the key was missing or zero in the JSON; getImageWidth reports 300 for that
     * case but never stores it back.
     */
    @SerializedName("image_width")
    private int imageWidth;
    @SerializedName("image_height")
    private int imageHeight;
    /**
     * Kept as the raw integer from is_top; only the value 1 counts as top in isTop(), so 0, 2 or
     * -1 all read as false.
     */
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("saler_country_icon_url")
    private String salerCountryIconUrl;
    @SerializedName("saler_country")
    private String salerCountry;
    @SerializedName("saler_shop_id")
    private int salerShopId;
    @SerializedName("saler_shop_name")
    private String salerShopName;
    @SerializedName("saled_count_text")
    private String saledCountText;
    @SerializedName("single_price_current_range")
    private String singlePriceCurrentRange;
    @SerializedName("single_price_origin_range")
    private String singlePriceOriginRange;
    @SerializedName("single_weight_range")
    private String singleWeightRange;

    /**
     * Passes the field through OptionalHolder with an empty string as the fallback, unlike the
     * origin and weight range getters below, which return the stored field directly.
     */
    public String getSinglePriceCurrentRange() {
        return OptionalHolder.of(singlePriceCurrentRange).orElse("");
    }

    public String getSinglePriceOriginRange() {
        return singlePriceOriginRange;
    }

    public String getSingleWeightRange() {
        return singleWeightRange;
    }

    public ProductBuyerItem() {
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPriceCurrentText() {
        return priceCurrentText;
    }

    public void setPriceCurrentText(String priceCurrentText) {
        this.priceCurrentText = priceCurrentText;
    }

    public String getPriceOriginText() {
        return priceOriginText;
    }

    public void setPriceOriginText(String priceOriginText) {
        this.priceOriginText = priceOriginText;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        // A stored 0 is reported as 300: an item whose JSON lacked image_width gives 300, while
        // one with 640 gives 640. Negative values pass through unchanged.
        return imageWidth == 0 ? 300 : imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        // Same rule as the width: 0 becomes 300, so an item missing both width and height reports
        // 300 for each.
        return imageHeight == 0 ? 300 : imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isTop() {
        return isTop == 1;
    }

    /**
     * Takes the raw integer, so callers must pass 1 for isTop() to return true.
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getSalerCountryIconUrl() {
        return salerCountryIconUrl;
    }

    public void setSalerCountryIconUrl(String salerCountryIconUrl) {
        this.salerCountryIconUrl = salerCountryIconUrl;
    }

    public String getSalerCountry() {
        return salerCountry;
    }

    public void setSalerCountry(String salerCountry) {
        this.salerCountry = salerCountry;
    }

    public int getSalerShopId() {
        return salerShopId;
    }

    public void setSalerShopId(int salerShopId) {
        this.salerShopId = salerShopId;
    }

    public String getSalerShopName() {
        return salerShopName;
    }

    public void setSalerShopName(String salerShopName) {
        this.salerShopName = salerShopName;
    }

    public String getSaledCountText() {
        return saledCountText;
    }

    public void setSaledCountText(String saledCountText) {
        this.saledCountText = saledCountText;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getter results, so a zero image size stays zero across
        // the parcel and turns into 300 again only when read through the getters.
        dest.writeInt(this.productId);
        dest.writeString(this.title);
        dest.writeString(this.priceCurrentText);
        dest.writeString(this.priceOriginText);
        dest.writeString(this.discountText);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
        dest.writeInt(this.isTop);
        dest.writeString(this.salerCountryIconUrl);
        dest.writeString(this.salerCountry);
        dest.writeInt(this.salerShopId);
        dest.writeString(this.salerShopName);
        dest.writeString(this.saledCountText);
        // The three range fields come last in the parcel; the constructor below reads them in the
        // same final positions.
        dest.writeString(this.singlePriceCurrentRange);
        dest.writeString(this.singlePriceOriginRange);
        dest.writeString(this.singleWeightRange);
    }

    protected ProductBuyerItem(Parcel in) {
        // Reads must follow writeToParcel exactly. Swapping an int and a string, or skipping one
        // field, shifts every later value read from the stream.
        this.productId = in.readInt();
        this.title = in.readString();
        this.priceCurrentText = in.readString();
        this.priceOriginText = in.readString();
        this.discountText = in.readString();
        this.imageUrl = in.readString();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
        this.isTop = in.readInt();
        this.salerCountryIconUrl = in.readString();
        this.salerCountry = in.readString();
        this.salerShopId = in.readInt();
        this.salerShopName = in.readString();
        this.saledCountText = in.readString();
        this.singlePriceCurrentRange = in.readString();
        this.singlePriceOriginRange = in.readString();
        this.singleWeightRange = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR by name to rebuild single items and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ProductBuyerItem> CREATOR = new Parcelable.Creator<ProductBuyerItem>() {
        @Override
        public ProductBuyerItem createFromParcel(Parcel source) {
            return new ProductBuyerItem(source);
        }

        @Override
        public ProductBuyerItem[] newArray(int size) {
            return new ProductBuyerItem[size];
        }
    };
}
