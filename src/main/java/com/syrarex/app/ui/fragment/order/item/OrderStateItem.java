/*
 * Holds the text of an order-state row and whether its iv_caitiao view is hidden. The create
 * overload taking resource ids formats the state string with the detail string as its argument.
 */
package com.syrarex.app.ui.fragment.order.item;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;

public class OrderStateItem implements MultiItem {
    private String state;
    /**
     * The default of true is always overwritten, since the only constructor sets it.
     */
    private boolean hideCaiTiao = true;

    public OrderStateItem(String state, boolean hide) {
        this.state = state;
        this.hideCaiTiao = hide;
    }

    public static OrderStateItem create(int state, int detail, boolean hide) {
        // For example, a state string "Paid: %s" with a detail string "today" gives "Paid: today".
        return new OrderStateItem(ViewUtils.getString(state, ViewUtils.getString(detail)), hide);
    }

    public static OrderStateItem create(String state, boolean hide) {
        return new OrderStateItem(state, hide);
    }

    public String getState() {
        // Never null: a null state becomes an empty string.
        return OptionalHolder.of(state).orElse("");
    }

    public boolean isHideCaiTiao() {
        return hideCaiTiao;
    }
}
