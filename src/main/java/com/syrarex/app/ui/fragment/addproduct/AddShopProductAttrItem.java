/*
 * Wraps one AttributeBean with its list position for a multi-type list row; when the bean is null,
 * both getters return an empty string instead of reading it.
 */
package com.syrarex.app.ui.fragment.addproduct;

import com.syrarex.app.bean.shop.AttributeBean;
import com.fast.library.Adapter.multi.MultiItem;

public class AddShopProductAttrItem implements MultiItem {

    private int position;
    public AttributeBean mAttributeBean;

    public AddShopProductAttrItem(int position, AttributeBean bean) {
        this.position = position;
        this.mAttributeBean = bean;
    }

    public String getName() {
        return mAttributeBean == null ? "" : mAttributeBean.getName();
    }

    public String getValue() {
        return mAttributeBean == null ? "" : mAttributeBean.getValue();
    }

    public int getPosition() {
        return position;
    }
}
