/*
 * Same shape as the money item: an id plus buyer info kept as passed, null allowed.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.pojo.BuyerBaseInfo;

public class CustomUserOrderItem extends IDItem {
    public CustomUserOrderItem(int id, BuyerBaseInfo info) {
        super(id);
        this.info = info;
    }

    public BuyerBaseInfo info;
}
