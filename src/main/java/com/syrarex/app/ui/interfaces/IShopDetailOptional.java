/*
 * Declares the shop detail actions: following the shop and searching products from the sort and
 * filter tabs, plus getters for each tab's position.
 */
package com.syrarex.app.ui.interfaces;

public interface IShopDetailOptional {
    void followShop();

    void searchSortProduct(int position, String value);

    void searchFilterProduct(int position, String value);

    int getSortTabPosition(); //获取排序Tab的位置

    int getFilterTabPosition(); //获取过滤Tab的位置
}
