/*
 * Parses the same checkout-preview JSON shape as OrderPrepareInfo, but flattens access to the
 * rows: getRow reaches into the private item group and returns the shop rows directly. The row
 * getters for shop, items and summary hand back fresh empty objects when a key is missing. The
 * address, the price text and the price-summary list stay as parsed and may be null.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.CartOrderProductSummary;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps the same keys as OrderPrepareInfo, but most getters avoid null.
 */
public class PrepareData extends BaseBean {
    @SerializedName("address")
    private UserAddressBean    mAddress;
    @SerializedName("item_group")
    private ItemGroup          mItemGroup;
    @SerializedName("all_price_text")
    private String             allPriceText;

    public UserAddressBean getAddress() {
        return mAddress;
    }

    public String getAllPriceText() {
        return allPriceText;
    }


    public ArrayList<PrepareData.Row> getRow(){
        // This works because a nested class's private members are visible to its outer class. A
        // missing item_group or rows yields a new empty list, so callers can iterate at once.
        return mItemGroup != null && mItemGroup.mRows != null ? mItemGroup.mRows : new ArrayList<>(0);
    }

    public static class ItemGroup {
        /**
         * Parsed from the "total" key, but no method here reads it.
         */
        private int                total;
        @SerializedName("rows")
        private ArrayList<Row>     mRows;
    }

    public static class Row {
        @SerializedName("shop_info")
        private ShopBaseInfoBean mShopInfo;
        @SerializedName("item_list")
        private ArrayList<CartOrderProductItem> mItemList;
        @SerializedName("summary")
        private CartOrderProductSummary mSummary;
        @SerializedName("price_summary_list")
        private ArrayList<ArrayList<NameValue>> mPriceSummaryList;

        public ShopBaseInfoBean getShopInfo() {
            return OptionalHolder.of(mShopInfo).orElse(new ShopBaseInfoBean());
        }

        public ArrayList<CartOrderProductItem> getItemList() {
            return OptionalHolder.of(mItemList).orElse(new ArrayList<>());
        }

        public CartOrderProductSummary getSummary() {
            return OptionalHolder.of(mSummary).orElse(new CartOrderProductSummary());
        }

        public ArrayList<ArrayList<NameValue>> getPriceSummaryList() {
            return mPriceSummaryList;
        }
    }
}
