/*
 * Loads one seller-side order from the server and shows it as a single list of typed rows, with up
 * to three action buttons in a bottom bar. The order id comes from the "Item" bundle entry and is
 * kept in an OrderDetailRequest, which onLoadData sends through Api. loadSuccess turns the
 * response into rows and picks buttons by order state. Each button calls OrderOperation, created
 * on first visibility; on success it marks the order as changed and reloads. finish then returns a
 * result flag to the caller, which isChanged reads back.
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
import com.syrarex.app.bean.cart.SalerOrderDetail;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserAddressBean2;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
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
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.helper.CommonRouter;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;

/**
 * 卖家订单详情
 */

public class FragmentShopOrderDetail extends FragmentBindList {

    /**
     * Used as both the extra key and its value in the result intent; finish writes it and
     * isChanged looks for the same key, so both sides depend on this constant.
     */
    private static final String HAS_CHANGED_FLAG = "HAS_CHANGED_FLAG";
    /**
     * Bottom action bar: three buttons, their container and a divider. loading() hides them all
     * and setOptionButton shows only the ones the current order state needs.
     */
    @BindView(R.id.rb_three)
    com.fast.library.view.RoundButton rbThree;
    @BindView(R.id.rb_two)
    com.fast.library.view.RoundButton rbTwo;
    @BindView(R.id.rb_one)
    com.fast.library.view.RoundButton rbOne;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.line)
    View line;

    /**
     * Stays null when the bundle has no "Item" entry, in which case onLoadData shows the empty
     * state instead of calling the server.
     */
    private OrderDetailRequest mOrderDetailRequest;
    /**
     * Created in onFirstUserVisible; every action button handler in loadSuccess calls through it.
     */
    private OrderOperation mOrderOption;
    /**
     * Set after any successful order action; finish reads it to decide whether to report a change
     * to the caller.
     */
    private boolean orderStateChanged = false;

    /**
     * Builds the request only when the bundle carries "Item". The request is always marked as
     * adjust preview, so is_adjust_preview is sent as 1.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Item")) {
            int orderId = bundle.getInt("Item");
            mOrderDetailRequest = new OrderDetailRequest(orderId);
            mOrderDetailRequest.isAdjustPreview();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mOrderOption = new OrderOperation(this);
    }

    /**
     * Pairs the row classes that loadSuccess adds to the list with their providers, and attaches
     * click handling to name/value rows and identity rows.
     */
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        NameValueTwoItem.NameValueTwoProvider nameValueTwoProvider = new NameValueTwoItem.NameValueTwoProvider(activity());
        // Rows carrying the refund flag open the seller refund detail, using the order id, order
        // number and refund that loadSuccess stored on the row. Rows that hold the original-order
        // key open the original order. The two checks are independent, so a row carrying both
        // would start both screens.
        nameValueTwoProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int viewId, MultiItem data) {
                if (data instanceof NameValueTwoItem) {
                    NameValueTwoItem item = (NameValueTwoItem) data;
                    if (item.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG) {
                        OrderRefundListItem refund = item.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG));
                        String orderNumber = item.getData("KEY_ORDER_NUMBER");
                        int orderId = item.getData("KEY_ORDER_ID");
                        // A refund row without a stored refund object does nothing when clicked.
                        if (refund != null) {
                            FragmentRefundDetail.saler(activity(), orderId, orderNumber, refund.getRefundId());
                        }
                    }
                    if (item.hasKey(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG))) {
                        int orderId = item.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG));
                        Router.startSalerOriginalOrderDetail(activity(), orderId);
                    }

                }
            }
        });

        adapter.register(ShippingTracking.class, new ShippingTrackProvider(activity(), true));
        adapter.register(CartOrderProductItem.class, new CartOrderProductProvider());
        UserIdentityItem.IdentityProvider identityProvider = new UserIdentityItem.IdentityProvider();
        // A shop id takes priority over a user id. loadSuccess stores only the buyer's user id, so
        // the buyer row opens the user page.
        identityProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int viewId, MultiItem data) {
                if (data instanceof UserIdentityItem) {
                    UserIdentityItem item = (UserIdentityItem) data;
                    if (item.hasKey("KEY_SHOP_ID")) {
                        int shopId = item.getData("KEY_SHOP_ID");
                        Router.shopIntroduction(activity(), shopId);
                    } else if (item.hasKey("KEY_USER_ID")) {
                        int userId = item.getData("KEY_USER_ID");
                        Router.startUserPage(activity(), userId);
                    }

                }
            }
        });
        adapter.register(UserIdentityItem.class, identityProvider);
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, nameValueTwoProvider);
        adapter.register(OrderStateItem.class, new OrderStateProvider());
        // Addresses are shown read-only, with the icon hidden and deletion disabled.
        adapter.register(UserAddressBean.class, new AddressProvider(this, null).hideIcon(true).setDisableDel(true));
        // UserAddressBean2 wraps the same address object, and the tax provider renders it as the
        // tax info section.
        adapter.register(UserAddressBean2.class, new TaxProvider());
    }

    /**
     * Requests the detail under the fragment's http task key. It also runs again after each
     * successful order action, which refreshes both the rows and the buttons.
     */
    @Override
    public void onLoadData() {
        if (mOrderDetailRequest != null) {

            Api.getSalerOrderDetail(getHttpTaskKey(), mOrderDetailRequest, new ResponseCallback<SalerOrderDetail>() {
                @Override
                public void onStart() {
                    FragmentShopOrderDetail.this.loading();
                }

                @Override
                public void onError(int code, String msg) {
                    FragmentShopOrderDetail.this.firstLoadError(msg);
                }

                @Override
                public void onSuccess(String tag, SalerOrderDetail bean) {
                    FragmentShopOrderDetail.this.loadSuccess(bean);
                    FragmentShopOrderDetail.this.firstLoadSuccess();
                }

                @Override
                public boolean showToastError() {
                    // Returns false, so errors reach the user only through the firstLoadError
                    // message rather than a toast.
                    return false;
                }
            });
        } else {
            firstLoadEmpty(R.string.str_empty_list);
        }
    }

    /**
     * Rebuilds the whole list on every load, in this order: status header, refunds, shipping
     * trackings, address, tax info, buyer, products, summary, price groups, adjustment block and
     * timestamps. It then picks the bottom buttons. Sections are separated by LineItem spacers:
     * 0.1 for thin divider lines, 5 or 10 for gaps.
     */
    private void loadSuccess(final SalerOrderDetail bean) {

        ArrayList<MultiItem> items = new ArrayList<>();
        // Orders cancelled by the buyer or closed by the seller show their status as a plain grey
        // bar. All other states use the OrderStateItem header.
        if (bean.isBuyerCanceled()) {
            items.add(NameValueTwoItem.create(bean.getBuyerStatusText(), null).setBackgroundColor(R.color.c_ececec).setTextColor(R.color.c_444444).setPadding(10));
        } else if (bean.isSalerClosed()) {
            items.add(NameValueTwoItem.create(bean.getBuyerStatusText(), null).setBackgroundColor(R.color.c_ececec).setTextColor(R.color.c_444444).setPadding(10));
        } else {
            items.add(OrderStateItem.create(bean.getBuyerStatusText(), true));
        }


        //退款信息
        if (bean.getRefundList() != null && !bean.getRefundList().isEmpty()) {
            for (OrderRefundListItem item : bean.getRefundList()) {

                // Each refund row stores the order id, the order number and the refund item (under
                // the refund flag key); the click listener in initAdapter reads these back.
                items.add(NameValueTwoItem.create(item.getStateBarText(), null).setFlag(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG).putData("KEY_ORDER_ID", bean.getOrderId()).putData("KEY_ORDER_NUMBER", bean.getOrderNumber()).putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG), item).setPadding(10).setTextColor(R.color.price).setBackgroundColor(R.color.c_feedeb));
                items.add(LineItem.create(0.1, R.color.line));
            }
        }

        if (bean.getShippingTrackings() != null && bean.getShippingTrackings().size() > 0) {
            // flag is the index in the full tracking list, counting empty trackings too. A thin
            // divider follows each non-empty tracking unless it sits at the last index. Example:
            // with trackings [A, empty, C], the rows are A, divider, C. With [A, empty], the rows
            // are A, divider.
            int flag = 0;
            for (ShippingTracking tracking : bean.getShippingTrackings()) {
                if (tracking.isNotEmpty()) {
                    items.add(tracking);
                    if (flag < bean.getShippingTrackings().size() - 1) {
                        items.add(LineItem.create(0.1, R.color.line, 10, 0));
                    }
                }
                flag++;
            }
            // The thick spacer that closes the tracking block is added only when the list has at
            // least one entry.
            items.add(LineItem.create(5, R.color.c_f9f9f9));
        }

        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_accept_goods_address), null).setPadding(10).setTextColor(R.color.c_444444));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(bean.getAddressBean());
        items.add(LineItem.create(0.1));
        items.add(LineItem.create(5, R.color.c_f9f9f9));

        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.tax_info), null).setPadding(10).setTextColor(R.color.c_444444));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        // The tax section is built from the same address object shown above.
        items.add(new UserAddressBean2(bean.getAddressBean()));

        items.add(LineItem.create(0.1));
        items.add(LineItem.create(5, R.color.c_f9f9f9));

        //订单信息
        items.add(new UserIdentityItem(bean.getBuyerCountryIconUrl(), bean.getUserNameBuyer(), ViewUtils.getString(R.string.str_order_buyer)).setPadding(10).setRightTextColor(R.color.c_888888).putData("KEY_USER_ID", bean.getUserIdBuyer()));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));

        // Requires getOrderDetail() and its item list to be non-null. Each product row is followed
        // by an inset thin divider.
        for (CartOrderProductItem cartOrderProductItem : bean.getOrderDetail().getItemList()) {
            items.add(cartOrderProductItem);
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
        }

        //商品概要
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary, bean.getOrderDetail().getSummary().getTotalKind(), bean.getOrderDetail().getSummary().getTotalQuantity()), ViewUtils.getString(R.string.str_format_after_tax_to_pay, bean.getOrderDetail().getSummary().getNeedPayPriceText())).setPadding(10));

        // Each inner list is one price group. Its first entry becomes a padded title followed by a
        // divider; the remaining entries become grey rows. Gaps are a white 10 before the first
        // grey row, 5 between grey rows and 10 after the last. Example with three entries: title,
        // divider, gap 10, row1, gap 5, row2, gap 10. A group with one entry gives only the title
        // and divider. Empty groups are skipped, so no stray spacer appears.
        for (ArrayList<NameValue> nameValues : bean.getOrderDetail().getPriceSummaryList()) {
            if (nameValues.isEmpty()) {
                continue;
            }
            items.add(LineItem.create(5, R.color.c_f9f9f9));
            for (int j = 0; j < nameValues.size(); j++) {
                if (j == 0) {
                    items.add(NameValueTwoItem.create(nameValues.get(j)).setPadding(10));
                    items.add(LineItem.create(0.1, R.color.line, 10, 0));
                } else {

                    if (j == 1) {
                        items.add(LineItem.create(10, R.color.white));
                    }

                    items.add(NameValueTwoItem.create(nameValues.get(j)).setTextColor(R.color.c_888888));
                    if (j + 1 == nameValues.size()) {
                        items.add(LineItem.create(10, R.color.white));
                    } else {
                        items.add(LineItem.create(5, R.color.white));
                    }
                }

            }
        }

        // Adjusted orders add a link row that holds the order id under the original-order key,
        // which the click listener opens. It is followed by rows for the actual paid price, the
        // available refund price and the channel service price.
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

        items.add(LineItem.create(5, R.color.c_f9f9f9));
        items.add(NameValueTwoItem.create(new NameValue(R.string.str_order_info, 0)).setPadding(10));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(LineItem.create(10, R.color.white));


        // The order number row is always shown (isShow is 1). The trade number row appears only
        // when the number is non-empty. Each time row appears only when its int timestamp is above
        // zero. Only the final buyer-cancel row gets the wider 10 gap; if that row is hidden, the
        // last shown row keeps a 5 gap.
        addOrderInfo(items, false, R.string.str_order_id, 1, String.valueOf(bean.getOrderNumber()));
        addOrderInfo(items, false, R.string.str_payment_trade_number, StringUtils.isEmpty(bean.getPaymentTradeNumber()) ? 0 : 1, bean.getPaymentTradeNumber());
        addOrderInfo(items, false, R.string.str_under_order_time, bean.getTimeInsert(), XUtils.timeStampConvert(bean.getTimeInsert()));
        addOrderInfo(items, false, R.string.str_submit_under_order_time, bean.getTimePaySubmit(), XUtils.timeStampConvert(bean.getTimePaySubmit()));
        addOrderInfo(items, false, R.string.str_confirm_under_order_time, bean.getTimePayConfirm(), XUtils.timeStampConvert(bean.getTimePayConfirm()));
        addOrderInfo(items, false, R.string.str_saler_adjust_order_time, bean.getTimeSalerAdjust(), XUtils.timeStampConvert(bean.getTimeSalerAdjust()));
        addOrderInfo(items, false, R.string.str_saler_adjust_price_time, bean.getTimeSalerChangePrice(), XUtils.timeStampConvert(bean.getTimeSalerChangePrice()));
        addOrderInfo(items, false, R.string.str_saler_confrim_under_order_time, bean.getTimeSalerConfirm(), XUtils.timeStampConvert(bean.getTimeSalerConfirm()));
        addOrderInfo(items, false, R.string.str_buyer_confrim_under_order_time, bean.getTimeBuyerConfirm(), XUtils.timeStampConvert(bean.getTimeBuyerConfirm()));
        addOrderInfo(items, false, R.string.str_saler_deliver_time, bean.getTimeDeliver(), XUtils.timeStampConvert(bean.getTimeDeliver()));
        addOrderInfo(items, false, R.string.str_saler_deal_under_order_time, bean.getTimeFinish(), XUtils.timeStampConvert(bean.getTimeFinish()));
        addOrderInfo(items, true, R.string.str_buyer_cancel_under_order_time, bean.getTimeBuyerCancel(), XUtils.timeStampConvert(bean.getTimeBuyerCancel()));

        // Replaces all adapter items at once.
        getAdapter().setItems(items);

        // Order states are checked in this order and the first match wins. Pending seller confirm
        // gets confirm-and-submit, adjust and cancel. Pending buyer confirm gets cancel only.
        // Pending shipping gets deliver and cancel. Pending receipt and finished both get a
        // logistics button. Any other state shows no buttons, because loading() hid them all.
        if (bean.isPendingSalerConfirm()) {//待卖家确认下单
            setOptionButton(rbOne, R.string.str_confirm_and_submit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every action handler follows the same pattern: on success it marks the state
                    // as changed and reloads, so the rows and buttons match the new state and
                    // finish reports the change.
                    mOrderOption.salerConfirmAndSubmit(bean.getOrderId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String tag, Integer bean) {
                            changedOrderState();
                            onLoadData();
                        }
                    });
                }
            });

            setOptionButton(rbTwo, R.string.str_adjust_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderOption.adjustOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String tag, String bean) {
                            changedOrderState();
                            onLoadData();
                        }
                    });
                }
            });
            setOptionButton(rbThree, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String tag, String bean) {
                            changedOrderState();
                            onLoadData();
                        }
                    });
                }
            });
        } else if (bean.isPendingBuyerConfirm()) {//待买家确认下单
            setOptionButton(rbTwo, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String tag, String bean) {
                            changedOrderState();
                            onLoadData();
                        }
                    });
                }
            });
        } else if (bean.isPendingShipping()) {//待发货
            setOptionButton(rbOne, R.string.str_immediate_delivery, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderOption.immediateDelivery(bean.getOrderId(), new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String tag, Integer bean) {
                            changedOrderState();
                            onLoadData();
                        }
                    });
                }
            });
            setOptionButton(rbTwo, R.string.str_cancel_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderOption.cancelOrder(bean.getOrderId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String tag, String bean) {
                            changedOrderState();
                            onLoadData();
                        }
                    });
                }
            });

        } else if (bean.isPendingReceipt()) {//待买家确认收货

            setOptionButton(rbTwo, R.string.str_check_the_logistics, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the first tracking's query URL in a titled web page. It does nothing
                    // when there are no trackings.
                    if (null == bean.getShippingTrackings() || bean.getShippingTrackings().size() == 0) {
                        return;
                    }
                    CommonRouter.openWebWithTitle(getActivity(), getActivity().getString(R.string.shipping_tracking), bean.getShippingTrackings().get(0).getShippingQueryUrl());
                }
            });

        } else if (bean.isFinished()) {//交易完成

            setOptionButton(rbTwo, R.string.str_check_the_logistics, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == bean.getShippingTrackings() || bean.getShippingTrackings().size() == 0) {
                        return;
                    }
                    CommonRouter.openWebWithTitle(getActivity(), getActivity().getString(R.string.shipping_tracking), bean.getShippingTrackings().get(0).getShippingQueryUrl());
                }
            });

        }
    }

    /**
     * Adds a name/value row and a white gap only when isShow is above 0. The int serves both as a
     * show flag and as a timestamp, so a zero timestamp hides its row. The gap is 10 when
     * bottomLine is set, otherwise 5.
     */
    private void addOrderInfo(ArrayList<MultiItem> items, boolean bottomLine, int nameRes, int isShow, String value) {
        if (isShow > 0) {
            items.add(NameValueTwoItem.create(new NameValue(nameRes, value)).setRightTextColor(R.color.c_444444).setLeftTextColor(R.color.c_888888));
            items.add(LineItem.create(bottomLine ? 10 : 5, R.color.white));
        }
    }

    private void changedOrderState() {
        orderStateChanged = true;
    }

    /**
     * When an action succeeded, a success result carrying HAS_CHANGED_FLAG is set before the
     * screen closes. Without a change, no result is set here.
     */
    @Override
    public void finish() {
        if (orderStateChanged) {
            IntentBuilder.from(activity()).putExtra(HAS_CHANGED_FLAG, HAS_CHANGED_FLAG).finishSuccess();
        }
        super.finish();
    }

    /**
     * Caller side: passes the result code, the intent and the flag key to
     * ActivityLauncher.isResultOk, to detect whether finish reported a change.
     */
    public static boolean isChanged(int resultCode, Intent data) {
        return ActivityLauncher.isResultOk(resultCode, data, HAS_CHANGED_FLAG);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_order_detail;
    }

    /**
     * The screen shows a single record, so load-more and pull-refresh are off and onLoadMoreData
     * is left empty.
     */
    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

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
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_order_detail;
    }

    /**
     * Hides the bar, the divider and every button each time a load starts, so buttons from the
     * previous order state don't linger.
     */
    @Override
    public void loading() {
        super.loading();
        com.fast.library.view.ViewUtils.hideViews(llBottom, line, rbOne, rbThree, rbTwo, rbThree);
    }

    /**
     * Shows the bar, the divider and the given button, then sets its text and replaces its click
     * listener. Calling it twice on the same button keeps only the last listener.
     */
    private void setOptionButton(com.fast.library.view.RoundButton button, int resId, View.OnClickListener l) {
        com.fast.library.view.ViewUtils.showViews(llBottom, line, button);
        button.setText(ViewUtils.getString(resId));
        button.setOnClickListener(l);
    }
}
