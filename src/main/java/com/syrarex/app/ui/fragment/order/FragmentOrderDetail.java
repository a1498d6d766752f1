/*
 * Shows one buyer order as a single scrolling list, with a bottom bar of up to three action
 * buttons. getBundleData reads the order id from the "Item" bundle entry. onLoadData sends it
 * through Api.getBuyerOrderDetail, and on success loadSuccess turns the returned bean into status,
 * refund, shipping, address, tax, shop, product and price rows separated by LineItem spacers. It
 * then picks buttons for the first order state that matches. initAdapter registers one provider
 * per row class so each row type can render itself and route its clicks. Any successful button
 * action sets orderStateChanged and reloads the order, and finish then reports a result that
 * callers read through isChanged.
 */
package com.syrarex.app.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserAddressBean2;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.order.item.CartOrderProductProvider;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateProvider;
import com.syrarex.app.ui.fragment.order.item.UserIdentityItem;
import com.syrarex.app.ui.fragment.refund.FragmentRefundDetail;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.AddressProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.ui.provider.TaxProvider;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;

/**
 * 订单详情Fragment
 */

public class FragmentOrderDetail extends FragmentBindList {
    /**
     * The constructor of FragmentOrderDetail_ViewBinding fills these fields from the root view.
     * loading() hides the three buttons on every load, and setOptionButton shows only the ones the
     * current order state needs.
     */
    @BindView(R.id.rb_three)
    RoundButton rbThree;
    @BindView(R.id.rb_two)
    RoundButton rbTwo;
    @BindView(R.id.rb_one)
    RoundButton rbOne;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * setOptionButton shows line together with the bar. Each state branch in loadSuccess toggles
     * line1 and line2, making them visible only when two or three buttons share the row.
     */
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;

    /**
     * Stays null when the bundle had no "Item" key, and onLoadData then shows the empty state
     * instead of sending a request.
     */
    private OrderDetailRequest mOrderDetailRequest;
    /**
     * Created in onFirstUserVisible and used by every button listener that loadSuccess builds.
     */
    private OrderOperation mOrderOption;
    /**
     * Set by changedOrderState after any action succeeds and never reset, so a later failed action
     * does not clear it. finish reads it to decide whether to report a change.
     */
    private boolean orderStateChanged = false;


    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The key check matters because Bundle.getInt returns 0 for a missing key, which would
        // otherwise request order 0.
        if (bundle.containsKey("Item")) {
            int orderId = bundle.getInt("Item");
            mOrderDetailRequest = new OrderDetailRequest(orderId);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mOrderOption = new OrderOperation(this);
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        NameValueTwoItem.NameValueTwoProvider nameValueProvider = new NameValueTwoItem.NameValueTwoProvider(activity());
        nameValueProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof NameValueTwoItem) {
                    NameValueTwoItem two = (NameValueTwoItem) item;
                    // Refund rows are recognised by their flag. loadSuccess puts the order id, the
                    // order number and the refund item on them, and a tap opens the refund detail
                    // only when the refund item is present.
                    if (two.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG) {
                        OrderRefundListItem refundItem = two.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG));
                        String orderNumber = two.getData("KEY_ORDER_NUMBER");
                        int orderId = two.getData("KEY_ORDER_ID");
                        if (null != refundItem) {
                            FragmentRefundDetail.buyer(activity(), orderId, orderNumber, refundItem.getRefundId());
                        }
                    }
                    // The original-order row is found by key presence, not by flag, because
                    // loadSuccess stores the order id under this key without setting a flag. This
                    // check runs independently of the refund check above.
                    if (two.hasKey(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG))) {
                        int originOrderId = two.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG));
                        Router.startBuyerOriginalOrderDetail(activity(), originOrderId);
                    }
                }
            }
        });


        UserIdentityItem.IdentityProvider identityProvider = new UserIdentityItem.IdentityProvider();
        identityProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof UserIdentityItem) {
                    UserIdentityItem identityItem = (UserIdentityItem) item;
                    // Only the seller row gets KEY_SHOP_ID in loadSuccess, so taps on identity
                    // rows without it are ignored.
                    if (identityItem.hasKey("KEY_SHOP_ID")) {
                        int shopId = identityItem.getData("KEY_SHOP_ID");
                        Router.shopIntroduction(activity(), shopId);
                    }
                }
            }
        });

        CartOrderProductProvider cartOrderProductProvider = new CartOrderProductProvider();
        cartOrderProductProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof CartOrderProductItem) {
                    CartOrderProductItem productItem = (CartOrderProductItem) item;
                    Router.startProductDetail(activity(), productItem.getProductId());
                }
            }
        });

        // ShippingTracking beans from the response are added to the list directly as rows, so they
        // need their own provider.
        adapter.register(ShippingTracking.class, new ShippingTrackProvider(activity(), true));

        adapter.register(CartOrderProductItem.class, cartOrderProductProvider);
        adapter.register(UserIdentityItem.class, identityProvider);
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, nameValueProvider);
        adapter.register(OrderStateItem.class, new OrderStateProvider());
        // The address row is read-only here, with no icon and no delete. Company and tax are
        // turned off because loadSuccess shows them in a separate UserAddressBean2 row built from
        // the same address bean and drawn by TaxProvider.
        adapter.register(UserAddressBean.class, new AddressProvider(this, null).hideIcon(true).setDisableDel(true).setShowCompanyAndTax(false));
        adapter.register(UserAddressBean2.class, new TaxProvider());

    }

    @Override
    public void onLoadData() {
        // Runs for the first load and again after each successful button action, rebuilding the
        // whole page. onStart calls loading(), which hides the old buttons before loadSuccess
        // picks new ones.
        if (null != mOrderDetailRequest) {
            Api.getBuyerOrderDetail(getHttpTaskKey(), mOrderDetailRequest, new ResponseCallback<BuyerOrderDetailBean>() {
                @Override
                public void onStart() {
                    FragmentOrderDetail.this.loading();
                }

                @Override
                public void onError(int code, String msg) {
                    FragmentOrderDetail.this.firstLoadError(msg);
                }

                @Override
                public void onSuccess(String displayMsg, BuyerOrderDetailBean data) {
                    // Rows and buttons are set before the base class is told the first load
                    // succeeded.
                    FragmentOrderDetail.this.loadSuccess(data);
                    FragmentOrderDetail.this.firstLoadSuccess();
                }

                @Override
                public boolean showToastError() {
                    // Returning false keeps errors off the toast; they reach firstLoadError
                    // instead.
                    return false;
                }
            });
        } else {
            // With no order id there is nothing to request, so the empty state uses the generic
            // empty-list text.
            firstLoadEmpty(R.string.str_empty_list);
        }
    }


    /**
     * Builds a raw list of mixed row objects in display order and hands it to the adapter in one
     * call. It then checks the state predicates in a fixed order and returns at the first match,
     * so only one state's buttons appear. States that return without calling setOptionButton leave
     * the bar hidden, as loading() left it. bean.getOrderDetail(), its shop info, its summary and
     * getAdjustInfo() must all be non-null.
     */
    private void loadSuccess(final BuyerOrderDetailBean bean) {
        ArrayList items = new ArrayList<>();

        //订单状态
        if (bean.isBuyerCanceled()) {
            // Canceled and closed orders show their status text as a plain grey row instead of an
            // OrderStateItem.
            items.add(NameValueTwoItem.create(bean.getBuyerStatusText(), null).setBackgroundColor(R.color.c_ececec)
                    .setTextColor(R.color.c_444444).setPadding(10));
        } else if (bean.isSalerClosed()) {
            items.add(NameValueTwoItem.create(bean.getBuyerStatusText(), null).setBackgroundColor(R.color.c_ececec)
                    .setTextColor(R.color.c_444444).setPadding(10));
        } else {
            items.add(OrderStateItem.create(bean.getBuyerStatusText(), true));
        }

        //退款信息
        if (null != bean.getRefundList() && !bean.getRefundList().isEmpty()) {
            NameValueTwoItem two;
            for (OrderRefundListItem item : bean.getRefundList()) {
                two = NameValueTwoItem.create(item.getStateBarText(), null).setFlag(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG)
                        .putData("KEY_ORDER_ID", bean.getOrderId())
                        .putData("KEY_ORDER_NUMBER", bean.getOrderNumber())
                        .putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG), item)
                        .setPadding(10).setTextColor(R.color.price).setBackgroundColor(R.color.c_feedeb);
                items.add(two);
                items.add(LineItem.create(0.1, R.color.line));
            }
        }


        //物流情报
        if (null != bean.getShippingTrackings() && bean.getShippingTrackings().size() > 0) {
            // i counts every tracking, including entries that isNotEmpty skips, so the separator
            // check uses the list position rather than the last row actually shown. For example,
            // with three trackings where the third is empty, rows 0 and 1 are shown and both get
            // separators because 0 and 1 are less than 2.
            int i = 0;
            for (ShippingTracking item : bean.getShippingTrackings()) {
                if (item.isNotEmpty()) {
                    items.add(item);
                    if (i < bean.getShippingTrackings().size() - 1) {
                        items.add(LineItem.create(0.1, R.color.line, 10, 0));
                    }
                }
                i++;
            }
            // The block spacer closes the tracking section and is added whenever the list is
            // non-empty, even if every entry was skipped.
            items.add(LineItem.create(5, R.color.c_f9f9f9));
        }

        // The address section is a header, a thin indented line, the address bean, a thin line and
        // a block spacer. The tax section that follows has the same shape and wraps the same
        // address bean in UserAddressBean2.
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_accept_goods_address), null)
                .setPadding(10).setTextColor(R.color.c_444444));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(bean.getAddressBean());
        items.add(LineItem.create(0.1));
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.tax_info), null).setPadding(10).setTextColor(R.color.c_444444));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(new UserAddressBean2(bean.getAddressBean()));
        items.add(LineItem.create(0.1));
        items.add(LineItem.create(5, R.color.c_f9f9f9));

        //卖家信息
        items.add(new UserIdentityItem(bean.getOrderDetail().getShopInfo())
                .setRightTextColor(R.color.c_888888).setPadding(10).putData("KEY_SHOP_ID", bean.getOrderDetail().getShopInfo().getShopId()));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        // Each product row is followed by an indented thin line.
        for (CartOrderProductItem item1 : bean.getOrderDetail().getItemList()) {
            items.add(item1);
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
        }
        // The left text is formatted with the count of kinds and the total quantity, and the right
        // text with the after-tax price to pay.
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary
                , bean.getOrderDetail().getSummary().getTotalKind()
                , bean.getOrderDetail().getSummary().getTotalQuantity())
                , ViewUtils.getString(R.string.str_format_after_tax_to_pay, bean.getOrderDetail().getSummary().getOrderPriceText())).setPadding(10));

        // Empty groups are skipped entirely. In a non-empty group, the first entry is a padded
        // header with an indented line, and the rest are grey rows with a white spacer of 10
        // before the second entry, 5 between entries and 10 after the last. For example, a group
        // of three gives: block spacer, header, line, 10, entry, 5, entry, 10. A group of one
        // gives only the block spacer, header and line.
        for (ArrayList<NameValue> nameValues : bean.getOrderDetail().getPriceSummaryList()) {
            if (!nameValues.isEmpty()) {
                items.add(LineItem.create(5, R.color.c_f9f9f9));
                for (int i = 0; i < nameValues.size(); i++) {
                    if (i == 0) {
                        items.add(NameValueTwoItem.create(nameValues.get(i)).setPadding(10));
                        items.add(LineItem.create(0.1, R.color.line, 10, 0));
                    } else {
                        if (i == 1) {
                            items.add(LineItem.create(10, R.color.white));
                        }
                        items.add(NameValueTwoItem.create(nameValues.get(i)).setTextColor(R.color.c_888888));
                        if (i + 1 == nameValues.size()) {
                            items.add(LineItem.create(10, R.color.white));
                        } else {
                            items.add(LineItem.create(5, R.color.white));
                        }
                    }
                }
            }
        }

        // For adjusted orders, the original-order row carries this order's id under the
        // original-order key. The name-value click listener uses that id to open the original
        // order detail. Three greyed amount rows taken from the summary follow.
        if (bean.getAdjustInfo().isHasAdjusted()) {
            items.add(LineItem.create(5, R.color.c_f9f9f9));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_original_order, R.string.see_detail)).putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG), bean.getOrderId()).setPadding(10));
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
            items.add(LineItem.create(10, R.color.white));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_adjust_order_real_pay, bean.getOrderDetail().getSummary().getRealPayedPriceText())).setTextColor(R.color.c_888888));
            items.add(LineItem.create(5, R.color.white));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_refunded_money, bean.getOrderDetail().getSummary().getAvailableRefundPriceText())).setTextColor(R.color.c_888888));
            items.add(LineItem.create(5, R.color.white));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_adjust_channel_charge_money, bean.getOrderDetail().getSummary().getChannelServicePriceText())).setTextColor(R.color.c_888888));
            items.add(LineItem.create(10, R.color.white));
        }


        // Uses the same layout as the price groups, but with grey left text and dark right text.
        // The block spacer is added inside the j == 0 case, so an empty list adds nothing.
        ArrayList<NameValue> formatNameValues = bean.getTotalOrderSummaryList();
        for (int j = 0; j < formatNameValues.size(); j++) {
            if (j == 0) {
                items.add(LineItem.create(5, R.color.c_f9f9f9));
                items.add(NameValueTwoItem.create(formatNameValues.get(j)).setPadding(10));
                items.add(LineItem.create(0.1, R.color.line, 10, 0));
            } else {
                if (j == 1) {
                    items.add(LineItem.create(10, R.color.white));
                }

                items.add(NameValueTwoItem.create(formatNameValues.get(j)).setLeftTextColor(R.color.c_888888).setRightTextColor(R.color.c_444444));

                if (j + 1 == formatNameValues.size()) {
                    items.add(LineItem.create(10, R.color.white));
                } else {
                    items.add(LineItem.create(5, R.color.white));
                }
            }
        }

        // setItems replaces every row, so a reload rebuilds the page instead of appending to it.
        getAdapter().setItems(items);



        //待支付
        if (bean.isPedingPayment()) {
            // Each branch first caps the button width for the number of buttons in the row, then
            // sets separator visibility, then shows the buttons it needs. The cap is applied to
            // all three buttons.
            setMaxTwo();
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            setOptionButton(rbOne, R.string.str_immediate_payment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success the order is marked as changed and reloaded, which runs this
                    // method again and shows the buttons for the new state.
                    FragmentOrderDetail.this.mOrderOption.orderPayment(bean.getOrderId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String displayMsg, Integer data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            setOptionButton(rbTwo, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String displayMsg, String data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            return;
        }

        //待支付审核
        if (bean.isPaymentPendingAudit()) {
            setMaxTwo();
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            // Review progress only calls reviewProgress with the bean. It has no callback, so it
            // neither marks the order as changed nor reloads it.
            setOptionButton(rbOne, R.string.str_review_progress, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.reviewProgress(bean);
                }
            });
            setOptionButton(rbTwo, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String displayMsg, String data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            return;
        }

        //待卖家确认
        if (bean.isPendingSalerConfirm()) {
            // Only the cancel button on rbTwo is shown, with the single-button cap and both
            // separators hidden.
            setMaxOne();
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            setOptionButton(rbTwo, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String displayMsg, String data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            return;
        }

        //待买家确认
        if (bean.isPendingBuyerConfirm()) {
            setMaxTwo();
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            // While waiting on the buyer, rbOne confirms and submits the order and rbTwo cancels
            // it.
            setOptionButton(rbOne, R.string.str_confirm_and_submit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.confirmAndSubmit(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String displayMsg, String data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            setOptionButton(rbTwo, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String displayMsg, String data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            return;
        }

        //待发货
        if (bean.isPendingShipping()) {
            // Orders waiting to ship get no buttons, and the bar stays hidden.
            return;
        }

        //待确认收货(到货)
        if (bean.isPendingReceipt()) {
            // rbThree stays hidden unless a refund is available, because loading() hid it and only
            // setOptionButton shows it.
            setMaxThree();
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);

            // The three-button layout shows confirm goods on rbOne, logistics on rbTwo and, when a
            // refund is available, return or refund on rbThree.
            setOptionButton(rbOne, R.string.str_confirm_goods, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentOrderDetail.this.mOrderOption.confirmGoods(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String displayMsg, String data) {
                            FragmentOrderDetail.this.changedOrderState();
                            FragmentOrderDetail.this.onLoadData();
                        }
                    });
                }
            });
            setOptionButton(rbTwo, R.string.str_check_the_logistics, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no trackings the tap does nothing. Otherwise it opens only the first
                    // tracking's query URL in a titled web page.
                    if (null == bean.getShippingTrackings() || bean.getShippingTrackings().size() == 0) {
                        return;
                    }
                    CommonRouter.openWebWithTitle(getActivity(), getActivity().getString(R.string.shipping_tracking), bean.getShippingTrackings().get(0).getShippingQueryUrl());
                }
            });
            if (bean.isRefundAvailable()) {
                setOptionButton(rbThree, R.string.str_order_return_money_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bean is passed here, not just the order id as with the other
                        // actions.
                        FragmentOrderDetail.this.mOrderOption.refundReturnGoods(bean, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String displayMsg, String data) {
                                FragmentOrderDetail.this.changedOrderState();
                                FragmentOrderDetail.this.onLoadData();
                            }
                        });
                    }
                });
            }
            return;
        }

        //已完成
        if (bean.isFinished()) {
            setMaxTwo();
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            // Finished orders leave rbOne hidden and show logistics on rbTwo, plus rbThree when a
            // refund is available.
            setOptionButton(rbTwo, R.string.str_check_the_logistics, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == bean.getShippingTrackings() || bean.getShippingTrackings().size() == 0) {
                        return;
                    }
                    CommonRouter.openWebWithTitle(getActivity(), getActivity().getString(R.string.shipping_tracking), bean.getShippingTrackings().get(0).getShippingQueryUrl());
                }
            });
            if (bean.isRefundAvailable()) {
                setOptionButton(rbThree, R.string.str_order_return_money_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentOrderDetail.this.mOrderOption.refundReturnGoods(bean, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String displayMsg, String data) {
                                FragmentOrderDetail.this.changedOrderState();
                                FragmentOrderDetail.this.onLoadData();
                            }
                        });
                    }
                });
            }
            return;
        }

        //退换货处理中
        if (bean.isProcessingRefundOrReturn()) {
            return;
        }

        //买家客户取消
        if (bean.isBuyerCanceled()) {
            return;
        }

        //卖家客户关闭
        if (bean.isSalerClosed()) {
            return;
        }
    }

    /**
     * A single button may take the screen width from ScreenUtil less dp_20.
     */
    private void setMaxOne() {
        int maxWidth = org.feezu.liuli.timeselector.Utils.ScreenUtil.getInstance(activity()).getScreenWidth() - activity().getResources().getDimensionPixelSize(R.dimen.dp_20);
        rbOne.setMaxWidth(maxWidth);
        rbTwo.setMaxWidth(maxWidth);
        rbThree.setMaxWidth(maxWidth);
    }

    /**
     * Two buttons split the screen width less dp_30, with integer division truncating the result.
     * For example, if the screen is 1080 px and dp_30 resolves to 90 px, each cap is (1080 - 90) /
     * 2 = 495.
     */
    private void setMaxTwo() {
        int maxWidth = (org.feezu.liuli.timeselector.Utils.ScreenUtil.getInstance(activity()).getScreenWidth() - activity().getResources().getDimensionPixelSize(R.dimen.dp_30)) / 2;
        rbOne.setMaxWidth(maxWidth);
        rbTwo.setMaxWidth(maxWidth);
        rbThree.setMaxWidth(maxWidth);
    }

    private void setMaxThree() {
        // Same as setMaxTwo, but split three ways after subtracting dp_40. For example, if the
        // screen is 1080 px and dp_40 resolves to 120 px, each cap is 960 / 3 = 320.
        int maxWidth = (org.feezu.liuli.timeselector.Utils.ScreenUtil.getInstance(activity()).getScreenWidth() - activity().getResources().getDimensionPixelSize(R.dimen.dp_40)) / 3;
        rbOne.setMaxWidth(maxWidth);
        rbTwo.setMaxWidth(maxWidth);
        rbThree.setMaxWidth(maxWidth);
    }


    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_order_detail;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

    }


    /**
     * Called only from the success callbacks of button actions.
     */
    private void changedOrderState() {
        this.orderStateChanged = true;
    }

    @Override
    public void finish() {
        // Only a changed order builds a success result carrying the HAS_CHANGED_FLAG extra.
        // super.finish runs in both cases.
        if (orderStateChanged) {
            IntentBuilder.from(activity()).putExtra(HAS_CHANGED_FLAG, HAS_CHANGED_FLAG).finishSuccess();
        }
        super.finish();
    }


    private static final String HAS_CHANGED_FLAG = "HAS_CHANGED_FLAG";

    /**
     * The screen that opened this one can call this with its result code and Intent to learn
     * whether any action on the order succeeded.
     */
    public static boolean isChanged(int resultCode, Intent data) {
        return ActivityLauncher.isResultOk(resultCode, data, HAS_CHANGED_FLAG);
    }


    @Override
    public void loading() {
        // Runs at the start of every load, hiding the bar, its divider and the buttons so that
        // buttons from the previous state do not survive a reload.
        super.loading();
        com.fast.library.view.ViewUtils.hide(llBottom, line, rbOne, rbThree, rbTwo, rbThree);
    }

    /**
     * Shows the bar, the divider and the given button, then replaces its text and listener. It
     * never hides the other buttons, so it relies on loading() having hidden them first.
     */
    public void setOptionButton(RoundButton roundButton, int stringRes, View.OnClickListener listener) {
        com.fast.library.view.ViewUtils.show(llBottom, line, roundButton);
        roundButton.setText(ViewUtils.getString(stringRes));
        roundButton.setOnClickListener(listener);
    }
}
