/*
 * Carries item ids, a product with quantity and specification, and an address id for confirming an
 * order. It is Parcelable so it can be passed between Android components, and the copy constructor
 * duplicates it field by field.
 */
package com.syrarex.app.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.http.RequestParams;

public class ConfirmOrderRequest extends CommonRequest implements Parcelable {
    /**
     * Integer.MIN_VALUE marks an int as unset, so 0 stays a real value here.
     */
    private int addressId = Integer.MIN_VALUE;
    private int quantity = Integer.MIN_VALUE;
    private String specifcId;
    private int productId = Integer.MIN_VALUE;
    private String itemIds;

    public ConfirmOrderRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, string, int, string. Changing one
     * order without the other shifts every later field.
     */
    protected ConfirmOrderRequest(Parcel in) {
        addressId = in.readInt();
        quantity = in.readInt();
        specifcId = in.readString();
        productId = in.readInt();
        itemIds = in.readString();
    }

    public static final Creator<ConfirmOrderRequest> CREATOR = new Creator<ConfirmOrderRequest>() {
        @Override
        public ConfirmOrderRequest createFromParcel(Parcel in) {
            return new ConfirmOrderRequest(in);
        }

        @Override
        public ConfirmOrderRequest[] newArray(int size) {
            return new ConfirmOrderRequest[size];
        }
    };

    /**
     * Copies all five fields; the two strings are shared because Java strings are immutable.
     */
    public ConfirmOrderRequest(ConfirmOrderRequest other) {
        this.addressId = other.addressId;
        this.quantity = other.quantity;
        this.specifcId = other.specifcId;
        this.productId = other.productId;
        this.itemIds = other.itemIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressId);
        dest.writeInt(quantity);
        dest.writeString(specifcId);
        dest.writeInt(productId);
        dest.writeString(itemIds);
    }

    public ConfirmOrderRequest setAddressId(int addressId) {
        this.addressId = addressId;
        return this;
    }

    public ConfirmOrderRequest setItemIds(String itemIds) {
        this.itemIds = itemIds;
        return this;
    }

    public String getItemIds() {
        return itemIds;
    }

    public ConfirmOrderRequest setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }


    public ConfirmOrderRequest setSpecifcId(String specifcId) {
        this.specifcId = specifcId;
        return this;
    }

    public ConfirmOrderRequest setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    /**
     * Every field is handed to the helpers, including unset ones, which are left to the helpers to
     * handle.
     */
    @Override
    public void add(RequestParams params) {
        addParams("item_ids", itemIds);
        addIntParams("product_id", productId);
        addIntParams("quantity", quantity);
        addIntParams("address_id", addressId);
        addParams("specific_id", specifcId);
    }
}
