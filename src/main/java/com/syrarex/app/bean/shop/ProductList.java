/*
 * Wraps a paged product response: a total count plus ProductBuyerItem rows, which get() returns
 * through XUtils.filterEmpty.
 */
package com.syrarex.app.bean.shop;

import com.syrarex.app.config.XUtils;

import java.util.ArrayList;

public class ProductList {
    public int total;
    private ArrayList<ProductBuyerItem> rows;

    public ArrayList<ProductBuyerItem> get() {
        return XUtils.filterEmpty(rows);
    }
}
