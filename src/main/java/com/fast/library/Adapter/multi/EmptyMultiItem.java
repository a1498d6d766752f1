/*
 * Supplies an item delegate for the item_empty_multi layout whose convert binds nothing, so the
 * row shows as laid out.
 */
package com.fast.library.Adapter.multi;

import com.fast.library.R;

public class EmptyMultiItem extends MultiItemDelegate<MultiItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_empty_multi;
    }

    @Override
    protected void convert(MultiViewHolder holder, MultiItem item, int position) {

    }
}
