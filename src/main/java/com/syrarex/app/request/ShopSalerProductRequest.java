/*
 * Builds a query for a merchant's own products on top of PageRequest paging, starting with
 * descending order and the DEFAULT sort key.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

//商户端 按照条件查询当前商户的商品
public class ShopSalerProductRequest extends PageRequest {
    private String sortOrder;
    private String sortKey;
    private String categoryId;
    /**
     * -1 means no sale-state filter; any other value is sent as is_on_sale.
     */
    private int isOnSale = -1;
    private String keyword;


    public ShopSalerProductRequest() {
        this.desc().defaultSort();
    }

    public ShopSalerProductRequest setSaleOn(int isOnSale) {
        this.isOnSale = isOnSale;
        return this;
    }

    public ShopSalerProductRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public ShopSalerProductRequest asc() {
        sortOrder = "ASCEND";
        return this;
    }

    public ShopSalerProductRequest desc() {
        sortOrder = "DESCEND";
        return this;
    }

    public ShopSalerProductRequest keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }


    /**
     * Each sort method replaces sortKey, so only the last one called takes effect.
     */
    public ShopSalerProductRequest defaultSort() {
        sortKey = "DEFAULT";
        return this;
    }

    public ShopSalerProductRequest top() {
        sortKey = "TOP";
        return this;
    }

    public ShopSalerProductRequest price() {
        sortKey = "PRICE";
        return this;
    }

    public ShopSalerProductRequest discount() {
        sortKey = "DISCOUNT";
        return this;
    }

    public ShopSalerProductRequest saledCount() {
        sortKey = "SALED_COUNT";
        return this;
    }

    @Override
    public void add(RequestParams params) {
        super.add(params);

        // The int goes through params.addParam directly instead of addParams.
        if (isOnSale != -1) {
            params.addParam("is_on_sale", isOnSale);
        }

        addParams("category_id", categoryId);
        addParams("sort_order", sortOrder);
        addParams("keyword", keyword);
        addParams("sort_key", sortKey);
    }
}
