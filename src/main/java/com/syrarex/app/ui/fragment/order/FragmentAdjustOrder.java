/*
 * Shows one seller order as a list of typed rows and lets the seller change the adjusted price and
 * item quantities before confirming the order. onLoadData fetches the detail once, and loadSuccess
 * turns it into rows. Each edit from the price dialog or from a product's quantity control is
 * written into the shared AdjustPreviewRequest and sent as a preview. The preview's response
 * rebuilds the whole list through the same loadSuccess, and a failed preview rolls back only the
 * entry just changed. The confirm button submits the collected edits when there are any; otherwise
 * it confirms the order unchanged through OrderOperation.
 */
package com.syrarex.app.ui.fragment.order;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.SalerOrderDetail;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.business.shopcar.AmountView;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.CommonRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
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
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Single-page list screen: refresh and load-more are off, and every successful load or preview
 * replaces all rows at once.
 */
public class FragmentAdjustOrder extends FragmentBindList {

    /**
     * Shows the available refund price text from the most recent detail or preview response.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Made visible the first time the fragment is shown to the user.
     */
    @BindView(R.id.rb_confirm)
    RoundButton rbConfirm;
    @BindView(R.id.line)
    View line;
    /**
     * Stays hidden until the first detail load succeeds, then is shown together with the divider
     * line.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Null when the bundle has no "Item" key, in which case onLoadData shows the empty state and
     * sends no request.
     */
    private OrderDetailRequest mOrderDetailRequest;
    /**
     * Shared by every edit handler, the preview call and the final submit, so edits accumulate
     * across previews for the life of the fragment.
     */
    private AdjustPreviewRequest mAdjustPreviewRequest;

    /**
     * Both requests are built from the same int under "Item". It serves as the order id: the
     * preview request sends it as order_id, and the confirm path reads it back through getOrderId.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Item")) {
            int propertyInt = bundle.getInt("Item");
            mOrderDetailRequest = new OrderDetailRequest(propertyInt);
            mOrderDetailRequest.isAdjustPreview();
            mAdjustPreviewRequest = new AdjustPreviewRequest(propertyInt);
        }
    }


    /**
     * Registers one provider per row type. The name-value and identity providers also carry click
     * handling, which reads the flags and data keys that loadSuccess puts on those rows.
     */
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        NameValueTwoItem.NameValueTwoProvider provider = new NameValueTwoItem.NameValueTwoProvider(activity());
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int pos, MultiItem item) {
                if (item instanceof NameValueTwoItem) {
                    NameValueTwoItem itemNameValue = (NameValueTwoItem) item;
                    // Refund rows carry the order id, the order number and the refund item that
                    // loadSuccess stored. Without the refund item the click does nothing.
                    if (itemNameValue.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG) {
                        OrderRefundListItem refundList = itemNameValue.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG));
                        String orderNumber = itemNameValue.getData("KEY_ORDER_NUMBER");
                        int ordrId = itemNameValue.getData("KEY_ORDER_ID");
                        if (refundList != null) {
                            FragmentRefundDetail.saler(activity(), ordrId, orderNumber, refundList.getRefundId());
                        }
                    } else if (itemNameValue.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_SETS_PRICE) {
                        // The raw adjusted price from the summary, used only as the dialog hint
                        // with any minus sign stripped, so a stored -12.5 shows as an unsigned
                        // amount.
                        final double needPayPrice = itemNameValue.getData("KEY_ADJUSTED_PRICE");
                        // Accepts digits plus both '.' and ',' so either decimal separator can be
                        // typed. setAdjustedPrice runs the text through
                        // XUtils.deConvertEruopeMoney before parsing it.
                        DialogCenter.InputBuilder.create(getActivity()).setKeyListener(new NumberKeyListener() {
                            @Override
                            protected char[] getAcceptedChars() {
                                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ','};
                            }

                            @Override
                            public int getInputType() {
                                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                            }
                        }).setTextSize(14).setHint(NumberUtils.formatNumber(needPayPrice).replace("-", "")).setTitle(R.string.str_setting_price)
                                .show(new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String msg, String s) {
                                        // Read before setAdjustedPrice overwrites it, so the
                                        // failure callback below can put it back.
                                        final double previousPrice = mAdjustPreviewRequest.mAdjustInfo.adjusted_price;
                                        mAdjustPreviewRequest.setAdjustedPrice(s);
                                        // The callback passed to adjustPrice runs only when the
                                        // preview request fails, so this restores the price held
                                        // before this entry. After a successful preview the price stays in
                                        // the request and is carried into later previews and the
                                        // final submit.
                                        adjustPrice(mAdjustPreviewRequest, new ResponseCallback<String>() {
                                            @Override
                                            public void onSuccess(String msg, String s) {
                                                mAdjustPreviewRequest.mAdjustInfo.adjusted_price = previousPrice;
                                            }
                                        });
                                    }
                                });
                    }
                    // Checked on every name-value row click, whatever its flag. Only the
                    // original-order row built in loadSuccess carries this key, holding the order
                    // id used to open the original order detail.
                    if (itemNameValue.hasKey(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG))) {
                        int data = itemNameValue.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG));
                        Router.startSalerOriginalOrderDetail(activity(), data);
                    }
                }
            }
        });
        // Shipping tracking rows, added by loadSuccess only for trackings that report isNotEmpty.
        adapter.register(ShippingTracking.class, new ShippingTrackProvider(activity(), true));
        // Product rows with a quantity control. Each of the three edit paths (typed number, plus,
        // minus) records the new quantity, previews it, and restores the earlier entry if the
        // preview fails.
        adapter.register(CartOrderProductItem.class, new CartOrderProductProvider(true, new CartOrderProductProvider.OnSetAmountView() {
            @Override
            public void settingAmountView(final CartOrderProductItem item, AmountView amountView) {

                // The cap is set only while the view still holds its Integer.MAX_VALUE default.
                // The quantity seen at this view's first binding becomes its maximum, and later
                // bindings do not raise it.
                if (amountView.getMaxNum() == Integer.MAX_VALUE) {
                    amountView.setMaxNumber(item.getQuantity());
                }
                // Current value comes from the latest response; a minimum of 0 lets an item be
                // reduced to nothing.
                amountView.setCurrentNum(item.getQuantity());
                amountView.setMinNumber(0);
                amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                    @Override
                    public void onAmountNumberClick(int curNum, int maxNum) {
                        // Typed entry path: the hint shows the item's current quantity from the
                        // response.
                        DialogCenter.InputBuilder.create(getActivity()).setInputType(InputType.TYPE_CLASS_NUMBER).setTextSize(14).setHint(item.getQuantity() + "").setTitle(R.string.str_adjust_quantity)
                                .show(new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String msg, String s) {
                                        // A typed value equal to the shown quantity sends nothing.
                                        // For example, typing 2 for an item showing 2 leaves the
                                        // request untouched.
                                        int mNum = NumberUtils.toInt(s);
                                        if (mNum != item.getQuantity()) {
                                            // This is the pending entry in the request, not the
                                            // displayed quantity. It is null when the item had no
                                            // pending change, and restoreItem then removes the
                                            // entry instead of writing a value.
                                            final Integer previousNum = mAdjustPreviewRequest.getItemQuantity(item.getItemId());
                                            mAdjustPreviewRequest.addItem(item.getItemId(), mNum);
                                            // On a failed preview, only this item's pending
                                            // quantity goes back to its earlier value. Price changes and other items'
                                            // changes already accepted stay in the request.
                                            adjustPrice(mAdjustPreviewRequest, new ResponseCallback<String>() {
                                                @Override
                                                public void onSuccess(String msg, String s) {
                                                    mAdjustPreviewRequest.restoreItem(item.getItemId(), previousNum);
                                                }
                                            });
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onAmountAdd(int curNum) {
                        // curNum is the amount shown before the tap; the new target is sent, e.g.
                        // 3 becomes 4. On failure the pending entry goes back to its earlier value,
                        // as in the other two handlers.
                        int mNum = curNum + 1;
                        final Integer previousNum = mAdjustPreviewRequest.getItemQuantity(item.getItemId());
                        mAdjustPreviewRequest.addItem(item.getItemId(), mNum);
                        adjustPrice(mAdjustPreviewRequest, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String msg, String s) {
                                mAdjustPreviewRequest.restoreItem(item.getItemId(), previousNum);
                            }
                        });
                    }

                    @Override
                    public void onAmountSub(int curNum) {
                        // Same pattern as onAmountAdd in the other direction, e.g. 3 becomes 2.
                        int mNum = curNum - 1;
                        final Integer previousNum = mAdjustPreviewRequest.getItemQuantity(item.getItemId());
                        mAdjustPreviewRequest.addItem(item.getItemId(), mNum);
                        adjustPrice(mAdjustPreviewRequest, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String msg, String s) {
                                mAdjustPreviewRequest.restoreItem(item.getItemId(), previousNum);
                            }
                        });
                    }
                });
            }
        }));
        // The shop id is checked before the user id. The buyer row built in loadSuccess sets only
        // KEY_USER_ID, so tapping it opens the buyer's user page.
        UserIdentityItem.IdentityProvider identityProvider = new UserIdentityItem.IdentityProvider();
        identityProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int pos, MultiItem item) {
                if (item instanceof UserIdentityItem) {
                    UserIdentityItem identityItem = (UserIdentityItem) item;
                    if (identityItem.hasKey("KEY_SHOP_ID")) {
                        int shopId = identityItem.getData("KEY_SHOP_ID");
                        Router.shopIntroduction(activity(), shopId);
                    } else if (identityItem.hasKey("KEY_USER_ID")) {
                        int userid = identityItem.getData("KEY_USER_ID");
                        Router.startUserPage(activity(), userid);
                    }
                }
            }
        });
        adapter.register(UserIdentityItem.class, identityProvider);
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, provider);
        adapter.register(OrderStateItem.class, new OrderStateProvider());
        // Delivery address row, shown for display only with no icon and no delete action.
        adapter.register(UserAddressBean.class, new AddressProvider(this, null).hideIcon(true).setDisableDel(true));
    }

    /**
     * The parameter shadows the field of the same name. An empty request sends nothing and never
     * calls the callback. A loading indicator wraps the call, and a successful preview rebuilds
     * the list from the previewed order. On error the default handling runs first, then the
     * rollback callback.
     */
    private void adjustPrice(AdjustPreviewRequest mAdjustPreviewRequest, final ResponseCallback<String> callback) {
        if (!mAdjustPreviewRequest.isEmpty()) {
            Api.salerAdjustPreview(getHttpTaskKey(), mAdjustPreviewRequest, new ResponseCallback<SalerOrderDetail>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (callback != null) {
                        callback.onSuccess(null, null);
                    }
                }

                @Override
                public void onSuccess(String msg, SalerOrderDetail salerOrderDetail) {
                    loadSuccess(salerOrderDetail);
                }
            });
        }
    }

    private void loadSuccess(SalerOrderDetail data) {

        // The top price label is refreshed on every load and preview, from the same summary used
        // for the rows.
        com.fast.library.view.ViewUtils.setText(tvPrice, data.getOrderDetail().getSummary().getAvailableRefundPriceText());

        final ArrayList<MultiItem> items = new ArrayList<>();

        // Canceled or closed orders get a plain grey text header; any other state gets an
        // OrderStateItem.
        if (data.isBuyerCanceled()) {
            items.add(NameValueTwoItem.create(data.getBuyerStatusText(), null).setBackgroundColor(R.color.c_ececec).setTextColor(R.color.c_444444).setPadding(10));
        } else if (data.isSalerClosed()) {
            items.add(NameValueTwoItem.create(data.getBuyerStatusText(), null).setBackgroundColor(R.color.c_ececec).setTextColor(R.color.c_444444).setPadding(10));
        } else {
            items.add(OrderStateItem.create(data.getBuyerStatusText(), true));
        }


        // Each refund becomes a clickable row carrying the flag and the three data keys the click
        // handler reads, followed by a thin separator.
        if (data.getRefundList() != null && !data.getRefundList().isEmpty()) {
            for (OrderRefundListItem item : data.getRefundList()) {
                items.add(NameValueTwoItem.create(item.getStateBarText(), null)
                        .setFlag(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG)
                        .putData("KEY_ORDER_ID", data.getOrderId())
                        .putData("KEY_ORDER_NUMBER", data.getOrderNumber())
                        .putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG), item).setPadding(10).setTextColor(R.color.price).setBackgroundColor(R.color.c_feedeb));
                items.add(LineItem.create(0.1, R.color.line));
            }
        }

        // mPos counts every tracking, including empty ones, so only the list's last entry skips
        // its separator. With three trackings where the third is empty, the first and second both
        // get separators. A wide spacer follows the whole block.
        if (data.getShippingTrackings() != null && data.getShippingTrackings().size() > 0) {
            int mPos = 0;
            for (ShippingTracking track : data.getShippingTrackings()) {
                if (track.isNotEmpty()) {
                    items.add(track);
                    if (mPos < (data.getShippingTrackings().size() - 1)) {
                        items.add(LineItem.create(0.1, R.color.line, 10, 0));
                    }
                }
                mPos++;
            }
            items.add(LineItem.create(5, R.color.c_f9f9f9));
        }

        // Address block: a heading, a separator, the address row, a thin line and a wide spacer.
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_accept_goods_address), null).setPadding(10).setTextColor(R.color.c_444444));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        items.add(data.getAddressBean());
        items.add(LineItem.create(0.1));
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        // Buyer row: its only key is KEY_USER_ID, which the identity click handler turns into a
        // user-page link.
        items.add(new UserIdentityItem(data.getBuyerCountryIconUrl(), data.getUserNameBuyer(), ViewUtils.getString(R.string.str_order_buyer)).setPadding(10).setRightTextColor(R.color.c_888888).putData("KEY_USER_ID", data.getUserIdBuyer()));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));
        // Each product row is followed by an inset separator; quantity edits on these rows drive
        // the preview loop.
        for (CartOrderProductItem item : data.getOrderDetail().getItemList()) {
            items.add(item);
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
        }

        // Summary row: item kinds and total quantity on the left, the price still to pay after tax
        // on the right.
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary, data.getOrderDetail().getSummary().getTotalKind(), data.getOrderDetail().getSummary().getTotalQuantity()), ViewUtils.getString(R.string.str_format_after_tax_to_pay, data.getOrderDetail().getSummary().getNeedPayPriceText())).setPadding(10));
        items.add(LineItem.create(5, R.color.c_f9f9f9));
        // The set-price row: its flag routes clicks to the price dialog, and it stores the raw
        // adjusted price that the dialog uses as a hint.
        items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_sets_price), data.getOrderDetail().getSummary().getAdjustedPriceText()).setLeftTextColor(R.color.c_price).setPadding(10)
                .setFlag(XConstant.OrderInfoKey.NAME_VALUE_SETS_PRICE).putData("KEY_ADJUSTED_PRICE", data.getOrderDetail().getSummary().getAdjustedPrice()));

        // Each non-empty group opens with a wide spacer. Its first entry is a padded heading with
        // a separator, and the rest are grey rows with white gaps: 10 before the second, 5
        // between, and 10 after the last. A group of three yields heading, line, gap 10, entry,
        // gap 5, entry, gap 10. A group of one yields only the heading and its line.
        for (ArrayList<NameValue> layoutList : data.getOrderDetail().getPriceSummaryList()) {
            if (!layoutList.isEmpty()) {
                items.add(LineItem.create(5, R.color.c_f9f9f9));
                for (int i = 0; i < layoutList.size(); i++) {
                    if (i == 0) {
                        items.add(NameValueTwoItem.create(layoutList.get(i)).setPadding(10));
                        items.add(LineItem.create(0.1, R.color.line, 10, 0));
                    } else {
                        if (i == 1) {
                            items.add(LineItem.create(10, R.color.white));
                        }
                        items.add(NameValueTwoItem.create(layoutList.get(i)).setTextColor(R.color.c_888888));
                        if ((i + 1) == layoutList.size()) {
                            items.add(LineItem.create(10, R.color.white));
                        } else {
                            items.add(LineItem.create(5, R.color.white));
                        }
                    }
                }
            }
        }

        // Shown only for orders that have already been adjusted: a link to the original order,
        // followed by the real paid, refunded and channel charge amounts.
        if (data.getAdjustInfo().isHasAdjusted()) {
            items.add(LineItem.create(5, R.color.c_f9f9f9));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_original_order, R.string.see_detail)).putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORIGINAL_ORDER_FLAG), data.getOrderId()).setPadding(10));
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
            items.add(LineItem.create(10, R.color.white));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_adjust_order_real_pay, data.getOrderDetail().getSummary().getRealPayedPriceText())).setTextColor(R.color.c_888888));
            items.add(LineItem.create(5, R.color.white));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_refunded_money, data.getOrderDetail().getSummary().getAvailableRefundPriceText())).setTextColor(R.color.c_888888));
            items.add(LineItem.create(5, R.color.white));
            items.add(NameValueTwoItem.create(new NameValue(R.string.str_adjust_channel_charge_money, data.getOrderDetail().getSummary().getChannelServicePriceText())).setTextColor(R.color.c_888888));
            items.add(LineItem.create(10, R.color.white));
        }

        items.add(LineItem.create(5, R.color.c_f9f9f9));
        // Order info heading; the 0 passed as the value resource means the row shows no right-hand
        // text.
        items.add(NameValueTwoItem.create(new NameValue(R.string.str_order_info, 0)).setPadding(10));
        items.add(LineItem.create(0.1, R.color.line, 10, 0));

        items.add(LineItem.create(10, R.color.white));

        // The timestamp argument of addOrderInfo is only a show/hide gate. The order number always
        // passes a 1, and the payment trade number passes 1 only when non-empty. Each time row
        // uses its own timestamp, so times of zero or less are left out.
        addOrderInfo(items, false, R.string.str_order_id, 1, String.valueOf(data.getOrderNumber()));
        addOrderInfo(items, false, R.string.str_payment_trade_number, StringUtils.isEmpty(data.getPaymentTradeNumber()) ? 0 : 1, data.getPaymentTradeNumber());
        addOrderInfo(items, false, R.string.str_under_order_time, data.getTimeInsert(), XUtils.timeStampConvert(data.getTimeInsert()));
        addOrderInfo(items, false, R.string.str_submit_under_order_time, data.getTimePaySubmit(), XUtils.timeStampConvert(data.getTimePaySubmit()));
        addOrderInfo(items, false, R.string.str_confirm_under_order_time, data.getTimePayConfirm(), XUtils.timeStampConvert(data.getTimePayConfirm()));
        addOrderInfo(items, false, R.string.str_saler_adjust_order_time, data.getTimeSalerAdjust(), XUtils.timeStampConvert(data.getTimeSalerAdjust()));
        addOrderInfo(items, false, R.string.str_saler_adjust_price_time, data.getTimeSalerChangePrice(), XUtils.timeStampConvert(data.getTimeSalerChangePrice()));
        addOrderInfo(items, false, R.string.str_saler_confrim_under_order_time, data.getTimeSalerConfirm(), XUtils.timeStampConvert(data.getTimeSalerConfirm()));
        addOrderInfo(items, false, R.string.str_buyer_confrim_under_order_time, data.getTimeBuyerConfirm(), XUtils.timeStampConvert(data.getTimeBuyerConfirm()));
        addOrderInfo(items, false, R.string.str_saler_deliver_time, data.getTimeDeliver(), XUtils.timeStampConvert(data.getTimeDeliver()));
        addOrderInfo(items, false, R.string.str_saler_deal_under_order_time, data.getTimeFinish(), XUtils.timeStampConvert(data.getTimeFinish()));
        // Marked final so the last info row gets a 10-high gap instead of 5.
        addOrderInfo(items, true, R.string.str_buyer_cancel_under_order_time, data.getTimeBuyerCancel(), XUtils.timeStampConvert(data.getTimeBuyerCancel()));

        // Replaces every row, so the first load and each later preview render the order from
        // scratch.
        getAdapter().setItems(items);
    }

    /**
     * Adds a row and a white gap only when timestamp is positive; the value string is shown as
     * given.
     */
    private void addOrderInfo(ArrayList<MultiItem> items, boolean isFinal, int res, int timestamp, String value) {
        if (timestamp > 0) {
            items.add(NameValueTwoItem.create(new NameValue(res, value)).setRightTextColor(R.color.c_444444).setLeftTextColor(R.color.c_888888));
            items.add(LineItem.create(isFinal ? 10 : 5, R.color.white));
        }
    }


    /**
     * The confirm button is turned on only once the user first sees the fragment.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        com.fast.library.view.ViewUtils.setVisible(rbConfirm, true);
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
    public int bindTitleBarTextRes() {
        return R.string.str_adjust_order;
    }


    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_saler_adjust_order;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Without a detail request the empty state is shown. Load errors go to the first-load error
     * state without a toast, and success builds the rows before firstLoadSuccess reveals the
     * bottom bar.
     */
    @Override
    public void onLoadData() {
        if (mOrderDetailRequest != null) {
            Api.getSalerOrderDetail(getHttpTaskKey(), mOrderDetailRequest, new ResponseCallback<SalerOrderDetail>() {
                @Override
                public void onStart() {
                    loading();
                }

                @Override
                public void onError(int code, String msg) {
                    firstLoadError(msg);
                }

                @Override
                public void onSuccess(String msg, SalerOrderDetail salerOrderDetail) {
                    loadSuccess(salerOrderDetail);
                    firstLoadSuccess();
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        } else {
            firstLoadEmpty(R.string.str_empty_list);
        }
    }

    /**
     * The bottom bar with the confirm button appears only after the first detail load succeeds,
     * not after previews.
     */
    @Override
    public void firstLoadSuccess() {
        super.firstLoadSuccess();
        com.fast.library.view.ViewUtils.showViews(llBottom, line);
    }

    @Override
    public void onLoadMoreData() {

    }

    /**
     * With pending edits, the collected price and quantities are submitted as an adjustment;
     * otherwise the order is confirmed as it stands. Both paths finish through IntentBuilder on
     * success.
     */
    @OnClick(R.id.rb_confirm)
    public void onViewClicked() {
        if (mAdjustPreviewRequest != null && !mAdjustPreviewRequest.isEmpty()) {
            Api.salerAdjustSubmit(getHttpTaskKey(), mAdjustPreviewRequest, new ResponseCallback<SalerOrderDetail>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String msg, SalerOrderDetail salerOrderDetail) {
                    IntentBuilder.from(activity()).finishSuccess();
                }
            });
        } else {
            // No pending edits: the order id from the detail request is confirmed through
            // OrderOperation.
            new OrderOperation(this).salerConfirmAndSubmit(mOrderDetailRequest.getOrderId(), new ResponseCallback<Integer>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String msg, Integer integer) {
                    IntentBuilder.from(activity()).finishSuccess();
                }
            });
        }
    }

    /**
     * Collects the seller's pending edits to one order: an adjusted price and per-item quantities
     * keyed by item id. Entries are added before each preview and set back to their earlier value
     * only when that preview fails.
     */
    private class AdjustPreviewRequest extends CommonRequest {

        /**
         * Replaced by the constructor argument; sent as order_id with every preview and submit.
         */
        private int orderId = Integer.MIN_VALUE;

        /**
         * Holds the adjusted price, stored negated. Its item_list is rebuilt from the map each
         * time the request is serialized.
         */
        private AdjustInfo mAdjustInfo = new AdjustInfo();
        /**
         * Keyed by item id so repeated edits of the same item replace its entry instead of adding
         * another.
         */
        private HashMap<Integer, ItemList> mHashMap = new HashMap<>();

        public AdjustPreviewRequest(int orderId) {
            this.orderId = orderId;
        }

        public AdjustPreviewRequest cleanAdjustedPrice() {
            mAdjustInfo.adjusted_price = 0.00d;
            return this;
        }

        // the adjusted price is sent as a negative amount
        public AdjustPreviewRequest setAdjustedPrice(String price) {
            // If the converted text parses to 12.5, the stored value is -12.5. Entering 0 stores
            // -0.0, which compares equal to 0.00, so isEmpty treats it as no price change.
            mAdjustInfo.adjusted_price = -1D * NumberUtils.toDouble(XUtils.deConvertEruopeMoney(price));
            return this;
        }

        public AdjustPreviewRequest addItem(int itemId, int quantity) {
            // put overwrites any earlier entry for the same item, so only the latest quantity per
            // item is kept.
            mHashMap.put(itemId, new ItemList(itemId, quantity));
            return this;
        }

        /**
         * Removing an id that has no entry leaves the map unchanged.
         */
        public AdjustPreviewRequest removeItem(int itemId) {
            if (mHashMap.containsKey(itemId)) {
                mHashMap.remove(itemId);
            }
            return this;
        }

        /**
         * Returns null for an item with no pending entry, which is distinct from a pending
         * quantity of 0.
         */
        private Integer getItemQuantity(int itemId) {
            ItemList previous = mHashMap.get(itemId);
            return previous == null ? null : previous.quantity;
        }

        /**
         * Undo helper for failed previews: null removes the entry, any other value puts that
         * quantity back.
         */
        private void restoreItem(int itemId, Integer quantity) {
            if (quantity == null) {
                removeItem(itemId);
            } else {
                addItem(itemId, quantity);
            }
        }


        /**
         * order_id is always sent; adjust_info carries the JSON of pending edits, or null when
         * there are none.
         */
        @Override
        public void add(RequestParams params) {
            addIntParams("order_id", orderId);
            if (mAdjustInfo != null) {
                addParams("adjust_info", getAdjustInfo());
            }
        }

        /**
         * item_list is cleared and refilled from the map on every call, so repeated serialization
         * never duplicates items. Items follow HashMap order, not the order they were edited.
         */
        private String getAdjustInfo() {
            if (mAdjustInfo.adjusted_price == 0.00d && mHashMap.isEmpty()) {
                return null;
            }
            mAdjustInfo.item_list.clear();
            for (Map.Entry<Integer, ItemList> entry : mHashMap.entrySet()) {
                mAdjustInfo.item_list.add(entry.getValue());
            }
            return JsonUtils.toJson(mAdjustInfo);
        }
        /**
         * Same test as getAdjustInfo. Both adjustPrice and the confirm button use it to decide
         * whether there is anything to send.
         */
        public boolean isEmpty() {
            return mAdjustInfo.adjusted_price == 0.00d && mHashMap.isEmpty();
        }
        /**
         * One pending quantity for one item, carried inside AdjustInfo.item_list when serialized.
         */
        private class ItemList {
            private int item_id;
            private int quantity;

            public ItemList(int item_id, int quantity) {
                this.item_id = item_id;
                this.quantity = quantity;
            }
        }

        /**
         * The object written out as the adjust_info JSON: the negated adjusted price plus the
         * pending item quantities.
         */
        private class AdjustInfo {
            private double adjusted_price;
            private ArrayList<ItemList> item_list = new ArrayList<>();

            public AdjustInfo add(ItemList list) {
                item_list.add(list);
                return this;
            }
        }
    }
}
