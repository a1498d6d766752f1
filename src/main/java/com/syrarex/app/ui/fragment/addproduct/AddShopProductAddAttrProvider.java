/*
 * Draws AddShopProductAddAttrItem rows in a multi-type list: every row inflates the same layout
 * and shows only the item's label in its tv_name text view.
 */
package com.syrarex.app.ui.fragment.addproduct;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

public class AddShopProductAddAttrProvider extends BaseMultiAdapter<AddShopProductAddAttrItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_add_shop_product_add_attr;
    }

    @Override
    protected void convert(MultiViewHolder holder, AddShopProductAddAttrItem item, int position) {
        holder.setText(R.id.tv_name, item.getName());
    }
}
