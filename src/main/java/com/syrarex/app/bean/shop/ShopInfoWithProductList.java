/*
 * Extends the shop profile with the shop's product list and turns a list of such shops into rows
 * for a multi-type adapter. Its parcel form is the parent's fields followed by the typed product
 * list. getShopItems builds a header, a product row and a divider for each shop.
 */
package com.syrarex.app.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.R;
import com.syrarex.app.business.search.SearchShopItem;
import com.syrarex.app.ui.item.LineItem;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopInfoWithProductList extends ShopBaseInfoBean {
    @SerializedName("product_list")
    private ArrayList<ProductBuyerItem> productList;

    /**
     * The parent constructor must run first because writeToParcel writes the parent block before
     * the list. createTypedArrayList gives null if a null list was written, and getProductList
     * then hides that null.
     */
    protected ShopInfoWithProductList(Parcel in) {
        super(in);
        productList = in.createTypedArrayList(ProductBuyerItem.CREATOR);
    }

    public static final Parcelable.Creator<ShopInfoWithProductList> CREATOR = new Parcelable.Creator<ShopInfoWithProductList>() {
        @Override
        public ShopInfoWithProductList createFromParcel(Parcel in) {
            return new ShopInfoWithProductList(in);
        }

        @Override
        public ShopInfoWithProductList[] newArray(int size) {
            return new ShopInfoWithProductList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(productList);
    }

    /**
     * Returns a fresh empty list when productList is null, so callers can iterate without a null
     * check. Anything added to that empty list is not stored in this object.
     */
    public ArrayList<ProductBuyerItem> getProductList() {
        return OptionalHolder.of(productList).orElse(new ArrayList<>(0));
    }

    /**
     * Null input yields an empty list. Each shop adds exactly three items in this order: a header,
     * a product row built from the shop id, product total and product list, and a 5-unit line in
     * the bg color. For example, two shops give six items.
     */
    public static ArrayList<MultiItem> getShopItems(ArrayList<ShopInfoWithProductList> data) {
        ArrayList<MultiItem> items = new ArrayList<>();
        if (data != null) {
            for (ShopInfoWithProductList datum : data) {
                items.add(new SearchShopItem.HeaderItem(datum));
                items.add(new SearchShopItem.ProductItem(SearchShopItem.ShopProduct.convert(datum.getShopId(),datum.getTotalProduct(), datum.getProductList())));
                items.add(LineItem.create(5d, R.color.bg));
            }
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
