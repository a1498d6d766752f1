/*
 * Buyer-side refund detail that reuses the shared row list and picks the bottom option buttons
 * from the refund's state. Each button starts a request, and only its onSuccess calls
 * mRefundAction.refreshUI, so the screen reloads after the server accepts the action.
 */
package com.syrarex.app.ui.fragment.refund;

import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.ui.fragment.logistics.SendLogistics;
import com.syrarex.app.ui.fragment.order.OrderOperation;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.RoundButton;

public class BuyerRefundDetail extends AbsRefundDetail {
    private OrderOperation mBuyerOrderOption;
    private SendLogistics mSendLogistics;

    /**
     * Passes false as the seller flag; the two helpers are created once and reused by every button
     * listener.
     */
    public BuyerRefundDetail(FragmentBind fragmentBind, IRefundAction refundAction) {
        super(fragmentBind, refundAction, false);
        mSendLogistics = new SendLogistics();
        mBuyerOrderOption = new OrderOperation(fragmentBind);
    }

    @Override
    public int setTitle() {
        return R.string.str_service_detail;
    }

    @Override
    public void setOption(final OrderRefundListItem item, RoundButton oneView, RoundButton twoView, RoundButton threeView) {
        if (item.isPendingSalerHandle()) {/*待卖家处理*/
            mRefundAction.setOptionButton(twoView, R.string.str_cancel_refund, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuyerOrderOption.buyerCancelRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String message, Integer data) {
                            mRefundAction.refreshUI();
                        }
                    });
                }
            });
        } else if (item.isPendingBuyerShipping()) {/*待买家发货*/
            // While waiting for the buyer to ship, oneView gets the ship action and twoView still
            // offers cancellation.
            mRefundAction.setOptionButton(oneView, R.string.str_immediate_delivery, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // buyerSend receives mFragmentBind as well as the refund id, unlike
                    // buyerCancelRefund.
                    mSendLogistics.buyerSend(mFragmentBind, item.getRefundId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String message, Integer data) {
                            mRefundAction.refreshUI();
                        }
                    });
                }
            });

            mRefundAction.setOptionButton(twoView, R.string.str_cancel_refund, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuyerOrderOption.buyerCancelRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String message, Integer data) {
                            mRefundAction.refreshUI();
                        }
                    });
                }
            });

        } else if (item.isPendingSalerReceipt()) {/*待卖家收货*/
            mRefundAction.setOptionButton(twoView, R.string.str_cancel_refund, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuyerOrderOption.buyerCancelRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String message, Integer data) {
                            mRefundAction.refreshUI();
                        }
                    });
                }
            });

        } else if (!item.isFinished() && !item.isBuyerCanceled() && item.isClosed()) {

        }
    }

}
