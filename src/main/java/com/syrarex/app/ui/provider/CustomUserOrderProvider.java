/*
 * Binds the buyer-order row: four status shortcuts, each with a badge count from the item's info
 * and a tap that opens the buyer order list at that status, plus a link to all orders. Every badge
 * falls back to 0 when info is null. Taps read the activity through a weak reference at click time
 * and are ignored once it is gone.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.system.BuyerOrderStatusBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.item.CustomUserOrderItem;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

import java.lang.ref.WeakReference;

public class CustomUserOrderProvider extends BaseMultiAdapter<CustomUserOrderItem> {

    /**
     * Weak reference to the host. Each handler checks it again on every click.
     */
    private WeakReference<ActivityFrame> mActivity;

    public CustomUserOrderProvider(ActivityFrame activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_custom_user_order;
    }

    @Override
    protected void convert(MultiViewHolder holder, CustomUserOrderItem item, int position) {
        // Pending payment takes its badge from getOrderPendingPayment and opens at
        // PENDING_PAYMENT_POSITION. The next three blocks repeat this pairing of a badge view, a
        // count and a position constant.
        XUtils.getBageView(holder.findView(R.id.iv_order_pay)).setBadgeNumber(item.info == null ? 0 : item.info.getCountInfo().getOrderPendingPayment());
        holder.setOnClickListener(R.id.ll_order_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    Router.startBuyerOrder((Activity) mActivity.get(), BuyerOrderStatusBean.PENDING_PAYMENT_POSITION);
                }
            }
        });

        // The to-be-delivered count pairs with the pending-shipping position.
        XUtils.getBageView(holder.findView(R.id.iv_order_delivery)).setBadgeNumber(item.info == null ? 0 : item.info.getCountInfo().getOrderToBeDeliverd());
        holder.setOnClickListener(R.id.ll_order_delivery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    Router.startBuyerOrder((Activity) mActivity.get(), BuyerOrderStatusBean.PENDING_SHIPPING_POSITION);
                }
            }
        });

        // The shipped count pairs with SHIPPING_POSITION.
        XUtils.getBageView(holder.findView(R.id.iv_order_send)).setBadgeNumber(item.info == null ? 0 : item.info.getCountInfo().getOrderShipped());
        holder.setOnClickListener(R.id.ll_order_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    Router.startBuyerOrder((Activity) mActivity.get(), BuyerOrderStatusBean.SHIPPING_POSITION);
                }
            }
        });

        // The refund count pairs with the refund-or-return position.
        XUtils.getBageView(holder.findView(R.id.iv_order_return)).setBadgeNumber(item.info == null ? 0 : item.info.getCountInfo().getOrderRefund());
        holder.setOnClickListener(R.id.ll_order_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    Router.startBuyerOrder((Activity) mActivity.get(), BuyerOrderStatusBean.PROCESSING_REFUND_OR_RETURN_POSITION);
                }
            }
        });

        // This link has no badge and opens the unfiltered order list.
        holder.setOnClickListener(R.id.ll_my_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    Router.startAllBuyerOrder((Activity) mActivity.get());
                }
            }
        });
    }
}
