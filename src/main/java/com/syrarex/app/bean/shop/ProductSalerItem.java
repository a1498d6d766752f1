/*
 * Holds one product row as a Parcelable list item. It is filled either by Gson, from the same
 * snake_case keys ProductSalerDetail uses, or by copying from a ProductSalerDetail. Flags are
 * stored as raw integers and read as booleans only when they equal 1. writeToParcel and the Parcel
 * constructor handle thirteen fields in the same order, which CREATOR relies on when rebuilding an
 * item.
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

public class ProductSalerItem implements Parcelable, MultiItem {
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
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("is_on_sale")
    private int isOnSale;
    @SerializedName("is_on_sale_text")
    private String isOnSaleText;
    /**
     * The field itself is named getSaledCountText, so its accessors are getGetSaledCountText and
     * setGetSaledCountText; it maps to the saled_count_text key.
     */
    @SerializedName("saled_count_text")
    private String getSaledCountText;
    @SerializedName("single_price_current_range")
    private String singlePriceCurrentRange;
    @SerializedName("single_price_origin_range")
    private String singlePriceOriginRange;
    @SerializedName("single_weight_range")
    private String singleWeightRange;

    public ProductSalerItem() {
    }

    /**
     * Copies only the list-level values from the detail; category, shipping, promotion, image
     * list, attribute and specification data are left out. The raw top and on-sale flags are
     * copied unchanged, so a detail with is_on_sale 2 keeps 2 here and isOnSale() still returns
     * false.
     */
    public ProductSalerItem(ProductSalerDetail o) {
        productId = o.getProductId();
        title = o.getTitle();
        priceCurrentText = o.getPriceCurrentText();
        priceOriginText = o.getPriceOriginText();
        discountText = o.getDiscountText();
        imageUrl = o.getImageUrl();
        // Uses the raw getIsTop rather than isTop(), so the stored integer is copied instead of a
        // boolean.
        isTop = o.getIsTop();
        isOnSale = o.getIsOnSale();
        isOnSaleText = o.getIsOnSaleText();
        getSaledCountText = o.getSaledCountText();
        singlePriceCurrentRange = o.getSinglePriceCurrentRange();
        singlePriceOriginRange = o.getSinglePriceOriginRange();
        singleWeightRange = o.getSingleWeightRange();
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

    /**
     * Only 1 counts as true; 0 or any other integer gives false.
     */
    public boolean isTop() {
        return isTop == 1;
    }

    /**
     * Same rule as isTop: a row with is_on_sale 1 returns true, while 0 or 2 returns false.
     */
    public boolean isOnSale() {
        return isOnSale == 1;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getIsOnSaleText() {
        return isOnSaleText;
    }

    public void setIsOnSaleText(String isOnSaleText) {
        this.isOnSaleText = isOnSaleText;
    }

    public String getGetSaledCountText() {
        return getSaledCountText;
    }

    public void setGetSaledCountText(String getSaledCountText) {
        this.getSaledCountText = getSaledCountText;
    }

    public String getSinglePriceCurrentRange() {
        return singlePriceCurrentRange;
    }

    public String getSinglePriceOriginRange() {
        return singlePriceOriginRange;
    }

    public String getSingleWeightRange() {
        return singleWeightRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is fixed: the id and five strings, then the two int flags, then five more
        // strings. The Parcel constructor reads in exactly this order, and a mismatch would shift
        // every later value.
        dest.writeInt(this.productId);
        dest.writeString(this.title);
        dest.writeString(this.priceCurrentText);
        dest.writeString(this.priceOriginText);
        dest.writeString(this.discountText);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isOnSale);
        dest.writeString(this.isOnSaleText);
        dest.writeString(this.getSaledCountText);
        dest.writeString(this.singlePriceCurrentRange);
        dest.writeString(this.singlePriceOriginRange);
        dest.writeString(this.singleWeightRange);
    }

    protected ProductSalerItem(Parcel in) {
        // Must mirror writeToParcel field for field, so a new field has to go at the same position
        // in both methods.
        this.productId = in.readInt();
        this.title = in.readString();
        this.priceCurrentText = in.readString();
        this.priceOriginText = in.readString();
        this.discountText = in.readString();
        this.imageUrl = in.readString();
        this.isTop = in.readInt();
        this.isOnSale = in.readInt();
        this.isOnSaleText = in.readString();
        this.getSaledCountText = in.readString();
        this.singlePriceCurrentRange = in.readString();
        this.singlePriceOriginRange = in.readString();
        this.singleWeightRange = in.readString();
    }

    public static final Parcelable.Creator<ProductSalerItem> CREATOR = new Parcelable.Creator<ProductSalerItem>() {
        @Override
        public ProductSalerItem createFromParcel(Parcel source) {
            return new ProductSalerItem(source);
        }

        @Override
        public ProductSalerItem[] newArray(int size) {
            return new ProductSalerItem[size];
        }
    };
}
