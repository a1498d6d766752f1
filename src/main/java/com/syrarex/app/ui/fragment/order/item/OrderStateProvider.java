/*
 * Shows an OrderStateItem: its state text in tv_state_text, and the iv_caitiao view only when the
 * item does not ask to hide it.
 */
package com.syrarex.app.ui.fragment.order.item;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

public class OrderStateProvider extends BaseMultiAdapter<OrderStateItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_state_description;
    }

    @Override
    protected void convert(MultiViewHolder holder, OrderStateItem item, int position) {
        holder.setVisible(R.id.iv_caitiao, !item.isHideCaiTiao());
        holder.setText(R.id.tv_state_text, item.getState());
    }
}
