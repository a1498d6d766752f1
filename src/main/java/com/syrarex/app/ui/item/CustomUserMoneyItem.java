/*
 * Row item that pairs an id with buyer info, stored exactly as passed, null included.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.pojo.BuyerBaseInfo;

public class CustomUserMoneyItem extends IDItem {

    public CustomUserMoneyItem(int id, BuyerBaseInfo info) {
        super(id);
        this.info = info;
    }

    public BuyerBaseInfo info;
}
