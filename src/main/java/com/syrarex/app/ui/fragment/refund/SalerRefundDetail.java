/*
 * Seller-side strategy for the refund detail screen. setOption checks the refund's state and
 * service type and hands each needed button, label and click handler to IRefundAction. Each
 * handler calls a seller refund operation and, on success, reloads the screen through refreshUI.
 * States whose branch has no body leave every button hidden.
 */
package com.syrarex.app.ui.fragment.refund;

import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.ui.fragment.order.OrderOperation;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.RoundButton;

public class SalerRefundDetail extends AbsRefundDetail {

    /**
     * Built from the host fragment; it sends the seller confirm, accept and reject requests with
     * the refund id.
     */
    private OrderOperation mBuyerOrderOption;

    public SalerRefundDetail(FragmentBind bind, IRefundAction action) {
        super(bind, action, true);
        mBuyerOrderOption = new OrderOperation(bind);
    }

    @Override
    public void setOption(OrderRefundListItem item, RoundButton rbOne, RoundButton rbTwo, RoundButton rbThree) {
        // While the seller must respond, rbOne depends on the service type and rbTwo always offers
        // refusal. JUST_RETURN_MONEY gives confirm refund plus refuse, RETURN_PRODUCT_AND_MONEY
        // gives agree plus refuse, and any other type gives refuse only.
        if (item.isPendingSalerHandle()) {
            if (StringUtils.equals("JUST_RETURN_MONEY", item.getServiceType())) {
                mRefundAction.setOptionButton(rbOne, R.string.str_confirm_refund, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only onSuccess is overridden, so after a failed request the screen is
                        // not reloaded and the buttons stay as they were.
                        mBuyerOrderOption.salerConfirmRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                            @Override
                            public void onSuccess(String msg, Integer i) {
                                mRefundAction.refreshUI();
                            }
                        });
                    }
                });
            } else if (StringUtils.equals("RETURN_PRODUCT_AND_MONEY", item.getServiceType())) {
                mRefundAction.setOptionButton(rbOne, R.string.str_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBuyerOrderOption.salerAcceptRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                            @Override
                            public void onSuccess(String msg, Integer i) {
                                mRefundAction.refreshUI();
                            }
                        });
                    }
                });
            }
            mRefundAction.setOptionButton(rbTwo, R.string.str_refuse_refund, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuyerOrderOption.salerRejectRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String msg, Integer i) {
                            mRefundAction.refreshUI();
                        }
                    });
                }
            });
        } else if (item.isPendingBuyerShipping()) {

        } else if (item.isPendingSalerReceipt()) {
            // In the pending-seller-receipt state only RETURN_PRODUCT_AND_MONEY gets a button,
            // placed on rbTwo while rbOne stays hidden.
            if (StringUtils.equals("RETURN_PRODUCT_AND_MONEY", item.getServiceType())) {
                mRefundAction.setOptionButton(rbTwo, R.string.str_confirm_refund, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBuyerOrderOption.salerConfirmRefund(item.getRefundId(), new ResponseCallback<Integer>() {
                            @Override
                            public void onSuccess(String msg, Integer i) {
                                mRefundAction.refreshUI();
                            }
                        });
                    }
                });
            }
        } else if (item.isFinished()) {

        } else if (item.isBuyerCanceled()) {

        } else if (item.isClosed()) {

        }
    }

    /**
     * Fixed title for the seller; the host resolves this resource id to text.
     */
    @Override
    public int setTitle() {
        return R.string.str_handle_service_detail;
    }
}
