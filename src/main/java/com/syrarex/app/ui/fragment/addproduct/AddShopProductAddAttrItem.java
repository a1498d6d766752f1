/*
 * Describes one of two fixed add-rows, attribute or specification, each made by a static factory
 * that pairs a type code with a label read once from a string resource; isAttr and isSpecify test
 * that code.
 */
package com.syrarex.app.ui.fragment.addproduct;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.ViewUtils;

public class AddShopProductAddAttrItem implements MultiItem {

    public static final int ATTR = 1;
    public static final int SPECIFICATION = 2;

    private int id;
    private String name;

    public static AddShopProductAddAttrItem attr() {
        return new AddShopProductAddAttrItem(ATTR, R.string.str_add_product_attr);
    }

    public static AddShopProductAddAttrItem specify() {
        return new AddShopProductAddAttrItem(SPECIFICATION, R.string.str_add_product_specify);
    }

    /**
     * Private, so the only instances are the two from attr() and specify().
     */
    private AddShopProductAddAttrItem(int index, int res) {
        this.name = ViewUtils.getString(res);
        this.id = index;
    }

    public String getName() {
        return name;
    }

    public boolean isSpecify() {
        return id == SPECIFICATION;
    }

    public boolean isAttr() {
        return id == ATTR;
    }
}
