/*
 * Describes one block of a product's detail content, either text or image as chosen by the type
 * string, with optional image dimensions. Gson reads it from JSON, and it can be passed on as a
 * Parcelable or through Java serialization. The fluent setters return this, so a block can be
 * built in one chain such as new ProductDetailBean().setImageType().setContent(url).
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailBean implements Parcelable, MultiItem , Serializable {
    private String type;
    private String content;
    @SerializedName("image_width")
    private int imageWidth;
    @SerializedName("image_height")
    private int imageHeight;

    public ProductDetailBean() {
    }

    /**
     * Compares type with the literal "text" through StringUtils.isEqual; any other value,
     * including "image", gives false.
     */
    public boolean isText() {
        return StringUtils.isEqual(type, "text");
    }

    public boolean isImage() {
        return StringUtils.isEqual(type, "image");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns this so the call can chain with setContent, which also returns this; plain setType
     * returns nothing.
     */
    public ProductDetailBean setImageType() {
        setType("image");
        return this;
    }

    public ProductDetailBean setTextType() {
        setType("text");
        return this;
    }

    public String getContent() {
        return content;
    }

    public ProductDetailBean setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Returned raw with no 300 fallback, unlike ProductBuyerItem, so a missing image_width reads
     * as 0.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is type, content, width, height, and the Parcel constructor must read in
        // that same order.
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
    }

    protected ProductDetailBean(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
    }

    public static final Parcelable.Creator<ProductDetailBean> CREATOR = new Parcelable.Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel source) {
            return new ProductDetailBean(source);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };
}
