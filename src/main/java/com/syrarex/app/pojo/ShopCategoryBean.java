/*
 * Holds a shop's product categories as a total and a tree of category rows, each of which may
 * carry a nested list of the same row type. Both levels can be read from JSON or passed through an
 * Android Parcel. In a Parcel, each constructor reads fields in exactly the order writeToParcel
 * wrote them, and the row tree is rebuilt recursively through Rows.CREATOR.
 */
package com.syrarex.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopCategoryBean implements Parcelable {

    private int            total;
    private ArrayList<Rows> rows;

    public ShopCategoryBean() {

    }

    /**
     * Must read total then rows, matching writeToParcel. A null rows list written as a null typed
     * list comes back null, which getRows then turns into an empty list.
     */
    protected ShopCategoryBean(Parcel in) {
        total = in.readInt();
        rows = in.createTypedArrayList(Rows.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(rows);
    }

    public static final Creator<ShopCategoryBean> CREATOR = new Creator<ShopCategoryBean>() {
        @Override
        public ShopCategoryBean createFromParcel(Parcel in) {
            return new ShopCategoryBean(in);
        }

        @Override
        public ShopCategoryBean[] newArray(int size) {
            return new ShopCategoryBean[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public ArrayList<Rows> getRows() {
        return OptionalHolder.of(rows).orElse(new ArrayList<>(0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A category node. Key and name are settable, so a caller can build a node by hand, while the
     * other fields come only from JSON or a Parcel.
     */
    public static class Rows implements Parcelable{
        private String key;
        private String name;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName(value = "product_count")
        private String productCount;
        @SerializedName(value = "is_important")
        private boolean isImportant;
        private String parent;
        private ArrayList<Rows> list;

        public Rows() {

        }

        protected Rows(Parcel in) {
            key = in.readString();
            name = in.readString();
            imageUrl = in.readString();
            productCount = in.readString();
            // The boolean travels as one byte: it is written as 1 or 0 and read back as true for
            // any non-zero value.
            isImportant = in.readByte() != 0;
            parent = in.readString();
            // Recurses into child nodes through the same CREATOR. The write order in writeToParcel
            // below must stay identical to this read order.
            list = in.createTypedArrayList(CREATOR);
        }

        public static final Creator<Rows> CREATOR = new Creator<Rows>() {
            @Override
            public Rows createFromParcel(Parcel in) {
                return new Rows(in);
            }

            @Override
            public ShopCategoryBean.Rows[] newArray(int size) {
                return new Rows[size];
            }
        };

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductCount() {
            return productCount;
        }

        public boolean isImportant() {
            return isImportant;
        }

        public String getParent() {
            return parent;
        }

        /**
         * Returned as parsed, so a leaf node can give null here, unlike getRows on the outer
         * class.
         */
        public ArrayList<Rows> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(imageUrl);
            dest.writeString(productCount);
            dest.writeByte((byte) (isImportant ? 1 : 0));
            dest.writeString(parent);
            dest.writeTypedList(list);
        }
    }
}
