/*
 * Row item that carries buyer info; a null info is replaced by BaseBean.get(BuyerBaseInfo.class).
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.pojo.BuyerBaseInfo;

public class CustomUserItem extends IDItem {

    public CustomUserItem(int id, BuyerBaseInfo info) {
        super(id);
        this.info = info == null ? BaseBean.get(BuyerBaseInfo.class) : info;
    }

    public BuyerBaseInfo info;
}
