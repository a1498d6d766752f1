/*
 * Gathers the buyer and seller actions on an order. Each action is a direct server request, a
 * confirmation dialog followed by a request, or a screen launch whose result is awaited. All of
 * them go through the shared FragmentBind: its HTTP task key tags each request, its loading view
 * is shown on start and hidden on finish, its child fragment manager hosts the dialogs and its
 * activity launches screens. Server errors only raise a toast, and the caller's ResponseCallback
 * hears only about success, which lets it refresh the order. The methods that call the callback
 * themselves first check it for null.
 */
package com.syrarex.app.ui.fragment.order;

import android.content.Intent;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.BuyerOrderListItem;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.logistics.SendLogistics;
import com.caltabex.common.listener.LoadListener;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.ui.ToastManager;

/**
 * Holds no state besides the host and a lazily made SendLogistics, so one instance can serve any
 * number of actions.
 */
public class OrderOperation {
    /**
     * Host that supplies the request key, loading view, dialog manager and activity for every
     * action; only the constructor assigns it.
     */
    private FragmentBind mFragmentBind;

    public OrderOperation(FragmentBind fragmentBind) {
        mFragmentBind = fragmentBind;
    }

    /**
     * 卖家拒绝退款
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void salerRejectRefund(int orderId, ResponseCallback<Integer> loadListener) {
        // A direct request with no confirmation dialog. The server message is toasted on both
        // error and success, and on success the message and returned Integer are passed on to the
        // caller unchanged.
        Api.salerRejectRefund(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
            @Override
            public void onStart() {
                mFragmentBind.showLoading();
            }

            @Override
            public void onFinish() {
                mFragmentBind.dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().showShort(msg);
            }

            @Override
            public void onSuccess(String msg, Integer data) {
                ToastManager.getInstance().showShort(msg);
                // The callback is optional; without it the request still runs and only the toast
                // is shown.
                if (loadListener != null) {
                    loadListener.onSuccess(msg, data);
                }
            }
        });
    }

    /**
     * 卖家同意退货，重新选择收货地址
     *
     * @param refundId     退款id
     * @param loadListener 监听
     */
    public void salerAcceptRefund(int refundId, ResponseCallback<Integer> loadListener) {
        // A two-step flow: the address picker opens first, and the accept request is sent only
        // after an address comes back, using that address's id.
        Router.selectAddressManager(mFragmentBind.activity(), new ResultListener() {
            @Override
            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                // If the picker is cancelled or its result is not accepted by
                // ActivityLauncher.isResultOk for the "Select" key, nothing is sent and the
                // caller's callback is never invoked.
                if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                    // The chosen address is read from the same "Select" extra that was just
                    // checked.
                    UserAddressBean user = data.getParcelableExtra("Select");
                    // The address is needed only for its id; refundId comes unchanged from the
                    // caller.
                    Api.salerAcceptRefund(mFragmentBind.getHttpTaskKey(), refundId, user.getAddressId(), new LoadListener<Integer>() {
                        @Override
                        public void onStart() {
                            mFragmentBind.showLoading();
                        }

                        @Override
                        public void onFinish() {
                            mFragmentBind.dismissLoading();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            ToastManager.getInstance().showShort(msg);
                        }

                        @Override
                        public void onSuccess(String msg, Integer data) {
                            ToastManager.getInstance().showShort(msg);
                            if (loadListener != null) {
                                loadListener.onSuccess(msg, data);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 卖家收货，并发起退款
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void salerConfirmRefund(int orderId, ResponseCallback<Integer> loadListener) {
        // Same pattern as the reject request: loading is shown around the call, the message is
        // toasted in both outcomes, and the data is forwarded on success.
        Api.salerConfirmRefund(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
            @Override
            public void onStart() {
                mFragmentBind.showLoading();
            }

            @Override
            public void onFinish() {
                mFragmentBind.dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().showShort(msg);
            }

            @Override
            public void onSuccess(String msg, Integer data) {
                ToastManager.getInstance().showShort(msg);
                if (loadListener != null) {
                    loadListener.onSuccess(msg, data);
                }
            }
        });
    }

    /**
     * 买家取消退款
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void buyerCancelRefund(int orderId, ResponseCallback<Integer> loadListener) {
        // A buyer-side request with no dialog, handled exactly like the seller requests above.
        Api.buyerCancelRefund(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
            @Override
            public void onStart() {
                mFragmentBind.showLoading();
            }

            @Override
            public void onFinish() {
                mFragmentBind.dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().showShort(msg);
            }

            @Override
            public void onSuccess(String msg, Integer data) {
                ToastManager.getInstance().showShort(msg);
                if (loadListener != null) {
                    loadListener.onSuccess(msg, data);
                }
            }
        });
    }

    /**
     * 卖家调整订单金额
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void adjustOrder(int orderId, ResponseCallback<String> loadListener) {
        // No request is made here. Success is reported only when the adjust screen finishes with
        // an OK result, and then with a null message and data, so the caller can use it only as a
        // signal to reload.
        Router.salerAdjustOrder(mFragmentBind.activity(), orderId, new ResultListener() {
            @Override
            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                if (ActivityLauncher.isResultOk(resultCode, data)) {
                    if (loadListener != null) {
                        loadListener.onSuccess(null, null);
                    }
                }
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void cancelOrder(int orderId, ResponseCallback<String> loadListener) {
        // Asks for confirmation before cancelling. The left button confirms and sends the cancel
        // request; the right button only closes the dialog, so backing out changes nothing.
        DialogCenter.IosBuilder.create(mFragmentBind.getChildFragmentManager())
                .left(R.string.str_confirm, new com.syrarex.app.ui.dialog.DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        // The dialog is closed first, and then the request starts with the
                        // fragment's own loading view.
                        dialog.dismiss();
                        Api.buyerCancelOrder(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
                            @Override
                            public void onStart() {
                                mFragmentBind.showLoading();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastManager.getInstance().showShort(msg);
                            }

                            @Override
                            public void onFinish() {
                                mFragmentBind.dismissLoading();
                            }

                            @Override
                            public void onSuccess(String msg, Integer data) {
                                ToastManager.getInstance().showShort(msg);
                                if (loadListener != null) {
                                    // Unlike the direct requests, the server's message and data
                                    // are not passed on: the caller receives null for both.
                                    loadListener.onSuccess(null, null);
                                }
                            }
                        });
                    }
                })
                .right(R.string.str_cancel, new com.syrarex.app.ui.dialog.DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .message(R.string.str_confirm_to_cancel_order_message)
                .title(R.string.str_confirm_to_cancel_order_title)
                .show();
    }

    /**
     * 订单支付
     *
     * @param orderId  订单id
     * @param listener 监听
     */
    public void orderPayment(int orderId, ResponseCallback<Integer> listener) {
        // Payment is delegated entirely. Each call builds a fresh PayCenter on the same
        // FragmentBind and hands the callback to it.
        new PayCenter(mFragmentBind).toPay(orderId, listener);
    }

    /**
     * 查看审核进度
     *
     * @param bean 订单
     */
    public void reviewProgress(BuyerOrderListItem bean) {
        // Opens the bank-transfer screen for this order with no result listener, so nothing is
        // reported back when that screen closes.
        Router.bankTransfer(mFragmentBind.activity(), bean.getOrderId(), null);
    }

    /**
     * Created on the first delivery request and then reused, so repeated shipments from this
     * OrderOperation share one SendLogistics.
     */
    private SendLogistics mSendLogistics;

    /**
     * 立即发货
     *
     * @param orderId  订单id
     * @param listener 监听
     */
    public void immediateDelivery(int orderId, ResponseCallback<Integer> listener) {
        // Lazy creation; the instance lives as long as this OrderOperation does.
        if (mSendLogistics == null) {
            mSendLogistics = new SendLogistics();
        }
        mSendLogistics.salerSend(mFragmentBind, orderId, listener);
    }

    /**
     * 卖家确认并且提交订单
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void salerConfirmAndSubmit(int orderId, ResponseCallback<Integer> loadListener) {
        // The seller's confirmation goes straight to the server with no dialog, while the buyer's
        // confirmAndSubmit below asks first.
        Api.salerOrderConfirm(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
            @Override
            public void onStart() {
                mFragmentBind.showLoading();
            }

            @Override
            public void onFinish() {
                mFragmentBind.dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().showShort(msg);
            }

            @Override
            public void onSuccess(String msg, Integer data) {
                ToastManager.getInstance().showShort(msg);
                if (loadListener != null) {
                    loadListener.onSuccess(msg, data);
                }
            }
        });
    }
    /**
     * 买家确认并且提交订单
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void confirmAndSubmit(int orderId, ResponseCallback<String> loadListener) {
        // The dialog's left button sends the confirm-adjust request and the right button cancels.
        // On success the toast shows the server message, but the caller gets a null message and
        // data.
        DialogCenter.IosBuilder.create(mFragmentBind.getChildFragmentManager())
                .left(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        Api.buyerConfirmOrderAdjust(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
                            @Override
                            public void onStart() {
                                mFragmentBind.showLoading();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastManager.getInstance().showShort(msg);
                            }

                            @Override
                            public void onFinish() {
                                mFragmentBind.dismissLoading();
                            }

                            @Override
                            public void onSuccess(String msg, Integer data) {
                                ToastManager.getInstance().showShort(msg);
                                if (loadListener != null) {
                                    loadListener.onSuccess(null, null);
                                }
                            }
                        });
                    }
                })
                .right(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .message(R.string.str_confirm_submit_order_message)
                .title(R.string.str_confirm_and_submit)
                .show();
    }

    /**
     * 确认收货
     *
     * @param orderId      订单id
     * @param loadListener 监听
     */
    public void confirmGoods(int orderId, ResponseCallback<String> loadListener) {
        // The right button is registered before the left. The left one, labelled as confirm goods,
        // sends the receipt request; the right one only dismisses the dialog.
        DialogCenter.IosBuilder.create(mFragmentBind.getChildFragmentManager())
                .right(R.string.str_cancel, new com.syrarex.app.ui.dialog.DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .left(R.string.str_confirm_goods, new com.syrarex.app.ui.dialog.DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        Api.buyerOrderConfirmReceipt(mFragmentBind.getHttpTaskKey(), orderId, new LoadListener<Integer>() {
                            @Override
                            public void onStart() {
                                mFragmentBind.showLoading();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastManager.getInstance().showShort(msg);
                            }

                            @Override
                            public void onFinish() {
                                mFragmentBind.dismissLoading();
                            }

                            @Override
                            public void onSuccess(String msg, Integer data) {
                                ToastManager.getInstance().showShort(msg);
                                if (loadListener != null) {
                                    // As with cancel, the caller receives nulls; the server
                                    // message appears only in the toast.
                                    loadListener.onSuccess(null, null);
                                }
                            }
                        });
                    }
                })
                .message(R.string.str_confirm_goods_order_message)
                .title(R.string.str_confirm_goods)
                .show();
    }

    /**
     * 查看物流
     *
     * @param shippingTracking 物流信息
     */
    public void checkLogistics(ShippingTracking shippingTracking) {
        // Opens an in-app web page titled with the shipping-tracking string at the tracking query
        // URL. The URL is read directly, so shippingTracking must not be null.
        CommonRouter.startWeb(mFragmentBind.getActivity(),
                mFragmentBind.getActivity().getString(R.string.shipping_tracking),
                shippingTracking.getShippingQueryUrl());
    }

    /**
     * 退货
     *
     * @param bean         订单
     * @param loadListener 监听
     */
    public void refundReturnGoods(BuyerOrderListItem bean, ResponseCallback<String> loadListener) {
        // Opens the buyer refund screen with the order's id, paid amount and order number.
        Router.startBuyerRefund(mFragmentBind.activity(), bean.getOrderId(), bean.getAmountPayed(),
                bean.getOrderNumber(), new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        // The caller hears back, with null values, only when the refund screen
                        // returns OK; a cancelled screen reports nothing.
                        if (ActivityLauncher.isResultOk(resultCode, data)) {

                            if (loadListener != null) {
                                loadListener.onSuccess(null, null);
                            }
                        }
                    }
                });
    }


}
