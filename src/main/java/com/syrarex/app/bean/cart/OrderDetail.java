/*
 * Wraps an order's shop info, item list, money summary and server-sent price rows as read by Gson.
 * Its getters substitute fresh default objects for any part that is missing.
 * getPriceSummaryOrderList turns the summary into labelled display rows, with labels taken from
 * string resources.
 */
package com.syrarex.app.bean.cart;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetail{
    @SerializedName("shop_info")
    private ShopBaseInfoBean                 shopInfo;
    @SerializedName("item_list")
    private ArrayList<CartOrderProductItem> itemList;
    @SerializedName("summary")
    private CartOrderProductSummary                      summary ;
    @SerializedName("price_summary_list")
    private ArrayList<ArrayList<NameValue>> priceSummaryList;

    public ShopBaseInfoBean getShopInfo() {
        return OptionalHolder.of(shopInfo).orElse(new ShopBaseInfoBean());
    }

    public ArrayList<CartOrderProductItem> getItemList() {
        return OptionalHolder.of(itemList).orElse(new ArrayList<>());
    }

    public CartOrderProductSummary getSummary() {
        return OptionalHolder.of(summary).orElse(new CartOrderProductSummary());
    }

    public ArrayList<ArrayList<NameValue>> getPriceSummaryList() {
        return OptionalHolder.of(priceSummaryList).orElse(new ArrayList<>());
    }

    public ArrayList<NameValue> getPriceSummaryOrderList() {
        // Works on getSummary(), so a missing summary yields defaults. Its zero amounts drop the
        // optional rows, and every text value is null except the adjusted one, which is an empty
        // string.
        CartOrderProductSummary summary = getSummary();
        ArrayList<NameValue> lists = new ArrayList<>();
        lists.add(new NameValue(ViewUtils.getString(R.string.str_goods_together_pay), summary.getOrderPriceText()));

        // Rows come out in a fixed order: order total, adjustment, shipping, tax, customs fees.
        // The adjustment and customs rows appear only when their amounts are nonzero, so a
        // negative adjustment still shows. Shipping and tax rows always appear, even at 0, which
        // gives three to five rows.
        if(summary.getAdjustedPrice()!=0){
            lists.add(new NameValue(ViewUtils.getString(R.string.str_adjust_money), summary.getAdjustedPriceText()));
        }

        lists.add(new NameValue(ViewUtils.getString(R.string.str_logistics_money), summary.getShippingPriceText()));

        lists.add(new NameValue(ViewUtils.getString(R.string.str_tex_money), summary.getOrderTaxPriceText()));

        if(summary.getCustomsFeesPrice()!=0){
            lists.add(new NameValue(ViewUtils.getString(R.string.str_customs_fees), summary.getCustomsFeesPriceText()));
        }
        return lists;
    }
}
