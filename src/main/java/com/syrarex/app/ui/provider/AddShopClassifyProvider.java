/*
 * Binds rows for picking a shop category: each AddShopClassifyItem becomes an
 * item_add_shop_classify row whose tv_name shows the item's content, and no click handling is set
 * here.
 */
package com.syrarex.app.ui.provider;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.AddShopClassifyItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

/**
 * 选择商铺对应类型
 */
public class AddShopClassifyProvider extends BaseMultiAdapter<AddShopClassifyItem> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_add_shop_classify;
    }

    @Override
    protected void convert(MultiViewHolder holder, AddShopClassifyItem item, int position) {
        holder.setText(R.id.tv_name, item.getContent());
    }
}
