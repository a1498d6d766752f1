/*
 * Holds one special entry with its id, title, description, icon and cover images, product count
 * and product list, parsed from JSON and usable as a MultiItem. Product access goes through
 * XUtils.filterEmpty, and getLast reads from that filtered result. The nested Special class wraps
 * a list of these beans as rows, together with a public count field.
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.config.XUtils;
import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialBean implements Parcelable, MultiItem {
    @SerializedName("special_id")
    private int specialId;
    private String title;
    private String description;
    @SerializedName("image_url_icon")
    private String imageUrlIcon;
    @SerializedName("image_url_cover")
    private String imageUrlCover;
    @SerializedName("product_count")
    private int productCount;
    @SerializedName("product_list")
    private ArrayList<ProductBuyerItem> productList;

    /**
     * Each call runs productList through XUtils.filterEmpty, so callers get that helper's result
     * rather than the raw field.
     */
    public ArrayList<ProductBuyerItem> getProduct() {
        return XUtils.filterEmpty(productList);
    }

    /**
     * Takes the last element of the filtered list, so with three products it returns index 2. An
     * empty result gives null, which callers must handle.
     */
    public ProductBuyerItem getLast() {
        ArrayList<ProductBuyerItem> info = getProduct();
        return info.isEmpty() ? null : info.get(info.size() - 1);
    }

    public int getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrlIcon() {
        return imageUrlIcon;
    }

    public String getImageUrlCover() {
        return imageUrlCover;
    }

    public int getProductCount() {
        return productCount;
    }


    /**
     * Only the six scalar fields travel in the parcel. They are read in the same order
     * writeToParcel writes them.
     */
    protected SpecialBean(Parcel in) {
        specialId = in.readInt();
        title = in.readString();
        description = in.readString();
        imageUrlIcon = in.readString();
        imageUrlCover = in.readString();
        productCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(specialId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrlIcon);
        dest.writeString(imageUrlCover);
        dest.writeInt(productCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecialBean> CREATOR = new Creator<SpecialBean>() {
        @Override
        public SpecialBean createFromParcel(Parcel in) {
            return new SpecialBean(in);
        }

        @Override
        public SpecialBean[] newArray(int size) {
            return new SpecialBean[size];
        }
    };

    /**
     * Wraps a list of SpecialBean rows and a public int named toal. get passes the rows through
     * XUtils.filterEmpty, the same way getProduct does.
     */
    public static class Special {
        private ArrayList<SpecialBean> rows;
        public int toal;

        public ArrayList<SpecialBean> get() {
            return XUtils.filterEmpty(rows);
        }
    }


}
