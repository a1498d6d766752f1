/*
 * Role-specific behaviour of the refund detail screen: a title resource id, the option buttons for
 * a loaded refund, and the list items built from it.
 */
package com.syrarex.app.ui.fragment.refund;

import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;

public interface IRefundDetail {

    int setTitle();

    /**
     * 设置操作按钮
     */
    void setOption(OrderRefundListItem o, RoundButton rbOne, RoundButton rbTwo, RoundButton rbThree);

    /**
     * 获取订单详情内容
     */
    ArrayList<MultiItem> loadSuccess(OrderRefundListItem o);

}
