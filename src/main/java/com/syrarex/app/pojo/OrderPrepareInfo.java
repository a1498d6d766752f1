/*
 * Models the checkout preview read from JSON: a delivery address, a total price text and an item
 * group whose rows each bundle one shop with its items, a summary and price-summary groups.
 * Callers walk getItemGroup().getRows() to reach each shop's row. Only the price text and the
 * price-summary list fall back to empty values, so the address, item group, rows and other row
 * getters can return null.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.CartOrderProductSummary;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.config.XUtils;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderPrepareInfo {

    @SerializedName("address")
    private UserAddressBean addressBean;
    @SerializedName("all_price_text")
    private String        allPriceText;
    @SerializedName("item_group")
    private ItemGroup     mItemGroup;

    /***
     * 获得地址类
     */
    public UserAddressBean getAddressBean() {
        return addressBean;
    }

    /**
     * 获得待结算信息
     */
    public ItemGroup getItemGroup() {
        return mItemGroup;
    }

    /**
     * Overwrites the parsed total text, and getAllPrice reads through this same field, so the
     * number follows the change.
     */
    public void setAllPriceText(String allPriceText) {
        this.allPriceText = allPriceText;
    }

    /**
     * A missing all_price_text yields "" rather than null, so string callers and getAllPrice need
     * no null check.
     */
    public String getAllPriceText() {
        return OptionalHolder.of(allPriceText).orElse("");
    }

    /**
     * Parses the non-null text from getAllPriceText with XUtils.strToNumber, so the result depends
     * on how that method treats "" or formatted prices.
     */
    public double getAllPrice() {
        return XUtils.strToNumber(getAllPriceText());
    }

    /**
     * 待结算信息
     */
    public static class ItemGroup {

        private int                total;
        @SerializedName("rows")
        private ArrayList<Row>     mRows;

        /**
         * 获得类目数量
         */
        public int getTotal() {
            return total;
        }

        /**
         * 获得类目详情
         */
        public ArrayList<Row> getRows() {
            return mRows;
        }
    }

    public static class Row {

        @SerializedName("shop_info")
        private ShopBaseInfoBean                      mShopBaseInfoBean;
        @SerializedName("item_list")
        private ArrayList<CartOrderProductItem>       mProductItems;
        @SerializedName("summary")
        private CartOrderProductSummary mCartOrderProductSummary;
        @SerializedName("price_summary_list")
        private ArrayList<ArrayList<NameValue >> mCartOrderProductPriceSummary;

        /**
         * 获得店铺信息
         */
        public ShopBaseInfoBean getShopBaseInfoBean() {
            return mShopBaseInfoBean;
        }

        /**
         * 获得订单商品的数据
         */
        public ArrayList<CartOrderProductItem> getProductItems() {
            return mProductItems;
        }

        public CartOrderProductSummary getCartOrderProductSummary() {
            return mCartOrderProductSummary;
        }

        /**
         * 获得订单商品的价格概要
         */
        public ArrayList<ArrayList<NameValue>> getCartOrderProductPriceSummary() {
            // Returns a new empty list on each call when the key is absent, so additions to that
            // list are not stored.
            return OptionalHolder.of(mCartOrderProductPriceSummary).orElse(new ArrayList<>());
        }
    }
}
