/*
 * Turns an EditSpecificBean, plus its list position, into display values for a multi-type list
 * row. A null bean gives empty strings and a disabled state. Zero price or weight also reads as
 * empty, so an unset number shows a blank field rather than "0.0"; a price of 12.5 gives "12.5".
 */
package com.syrarex.app.ui.fragment.addproduct;

import com.fast.library.Adapter.multi.MultiItem;

public class AddShopProductSpecificItem implements MultiItem {

    private int position;

    public EditSpecificBean mEditSpecificBean;

    public AddShopProductSpecificItem(int position, EditSpecificBean bean) {
        this.position = position;
        this.mEditSpecificBean = bean;
    }

    public String getImage() {
        return mEditSpecificBean == null ? "" : mEditSpecificBean.getImage_url();
    }

    public String getName() {
        return mEditSpecificBean == null ? "" : mEditSpecificBean.getName();
    }

    public String getPrice() {
        if (mEditSpecificBean == null || mEditSpecificBean.getPrice() == 0)
            return "";
        else
            return "" + mEditSpecificBean.getPrice();
    }

    public String getWeight() {
        if (mEditSpecificBean == null || mEditSpecificBean.getWeight() == 0)
            return "";
        else
            return "" + mEditSpecificBean.getWeight();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Enabled means the bean exists and its flag is any non-zero value, not only 1.
     */
    public boolean isEnable() {
        return mEditSpecificBean != null && mEditSpecificBean.getEnable() != 0;
    }
}
