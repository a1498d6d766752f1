/*
 * Row that carries seller info; a null info is replaced by BaseBean.get(SalerBaseInfo.class), in
 * the same way CustomUserItem handles buyers.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.pojo.SalerBaseInfo;

public class ShopUserItem extends IDItem {
    public ShopUserItem(int id, SalerBaseInfo info) {
        super(id);
        this.info = info == null ? BaseBean.get(SalerBaseInfo.class) : info;
    }

    public SalerBaseInfo info;
}
