/*
 * Row models for shop search results: HeaderItem holds a shop's basic info, and ProductItem holds
 * that shop's product cells, which ShopProduct.convert builds from a product list.
 */
package com.syrarex.app.business.search;

import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.fast.library.Adapter.multi.MultiItem;

import java.util.ArrayList;

/**
 * 搜索 - 店铺多种数据结构
 */
public class SearchShopItem {

    /**
     * 头部
     */
    public static class HeaderItem implements MultiItem {
        public ShopBaseInfoBean bean;

        public HeaderItem(ShopBaseInfoBean bean) {
            this.bean = bean;
        }
    }

    /**
     * 商品
     */
    public static class ProductItem implements MultiItem {
        public ArrayList<ShopProduct> list;

        public ProductItem(ArrayList<ShopProduct> list) {
            this.list = list;
        }
    }

    /**
     * 店铺商品(最多10个,超出时有更多)
     */
    public static class ShopProduct implements MultiItem {
        public int shopId;
        public boolean isMore;//是否是更多
        public ProductBuyerItem bean;
        public int total;

        /**
         * Builds a "more" cell: it has no product bean and carries the shop id and total for the
         * link.
         */
        private ShopProduct(int shopId, int total) {
            this.total = total;
            this.isMore = true;
            this.shopId = shopId;
        }

        private ShopProduct(ProductBuyerItem bean) {
            this.bean = bean;
            this.isMore = false;
        }

        /**
         * Keeps at most the first 10 products and appends a "more" cell only when more than 10 are
         * given; total is stored on that cell, not checked. Example: 12 products give 10 product
         * cells plus 1 "more" cell, 11 in all; 4 products give 4 cells.
         */
        public static ArrayList<ShopProduct> convert(int shopId, int total, ArrayList<ProductBuyerItem> product) {
            int count = 10;
            int size = product.size();
            ArrayList<ShopProduct> list = new ArrayList<>(size);
            for (int i = 0; i < count; i++) {
                if (i < size) {
                    list.add(new ShopProduct(product.get(i)));
                }
            }
            if (product.size() > count) {
                list.add(new ShopProduct(shopId, total));
            }
            return list;
        }
    }
}
