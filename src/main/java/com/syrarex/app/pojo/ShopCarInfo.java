/*
 * Models a shopping-cart listing: a total and rows, each pairing one shop with its cart items, a
 * summary and grouped price lines. Every getter that returns an object or list substitutes a new
 * empty one when the JSON lacked it, so callers can chain calls without null checks.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.CartOrderProductSummary;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopCarInfo {
    private ArrayList<Row> rows;
    private int total;

    public int getTotal() {
        return total;
    }

    public ArrayList<Row> getRows() {
        return OptionalHolder.of(rows).orElse(new ArrayList<>(0));
    }

    public static class Row {
        @SerializedName("shop_info")
        private ShopBaseInfoBean shopInfo;
        @SerializedName("item_list")
        private ArrayList<CartOrderProductItem> itemList;
        /**
         * With no annotation, Gson maps this field from the "summary" key by its field name, as it
         * does with rows and total above.
         */
        private CartOrderProductSummary summary;
        @SerializedName("price_summary_list")
        private ArrayList<ArrayList<NameValue>> priceSummaryList;

        public ShopBaseInfoBean getShopInfo() {
            return OptionalHolder.of(shopInfo).orElse(new ShopBaseInfoBean());
        }

        public ArrayList<CartOrderProductItem> getItemList() {
            return OptionalHolder.of(itemList).orElse(new ArrayList<>(0));
        }

        public CartOrderProductSummary getSummary() {
            return OptionalHolder.of(summary).orElse(new CartOrderProductSummary());
        }

        public  ArrayList<ArrayList<NameValue>> getPriceSummaryList(){
            return OptionalHolder.of(priceSummaryList).orElse(new ArrayList<>());
        }
    }
}
