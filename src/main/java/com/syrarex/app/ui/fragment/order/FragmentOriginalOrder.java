/*
 * Shows a read-only view of one order, fetched once from either the seller or the buyer
 * order-detail endpoint and flattened into a single multi-type list. getBundleData builds the
 * request from the fragment arguments. initAdapter registers a row provider for each item kind and
 * wires header and product taps to navigation. onLoadData sends the request, and its success
 * callback builds the rows. Both build methods lay out the same sequence (header, products, goods
 * summary, price groups, order-info rows), separated by spacer and divider rows, and hand the
 * finished list to the adapter in one call.
 */
package com.syrarex.app.ui.fragment.order;

import android.os.Bundle;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.SalerOrderDetail;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.order.item.CartOrderProductProvider;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.UserIdentityItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 查看原订单信息
 */
public class FragmentOriginalOrder extends FragmentBindList {

    /**
     * Built once in getBundleData and reused by every onLoadData call, so the order id and request
     * settings stay fixed for the fragment's life.
     */
    private OrderDetailRequest mOrderDetailRequest;
    /**
     * Picks the seller endpoint when true. The initial true never survives getBundleData, which
     * overwrites it with the "Type" argument; Bundle.getBoolean yields false when that key is
     * absent, so a missing argument selects the buyer view.
     */
    private boolean isSaler = true;

    /**
     * Refresh and paging are both off, so the list is filled by a single onLoadData and
     * onLoadMoreData can stay empty.
     */
    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle.getInt returns 0 when "Item" is missing, so the request would then carry order id
        // 0.
        int PK_Order = bundle.getInt("Item");
        isSaler = bundle.getBoolean("Type");
        mOrderDetailRequest = new OrderDetailRequest(PK_Order)
                .seeViewSource();
        mOrderDetailRequest.isAdjustPreview();
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Product rows open the product's detail page; the instanceof check keeps the cast from
        // failing if another item type reaches this listener.
        CartOrderProductProvider provider = new CartOrderProductProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem multiItem) {
                if (multiItem instanceof CartOrderProductItem) {
                    CartOrderProductItem item = (CartOrderProductItem) multiItem;
                    Router.startProductDetail(activity(), item.getProductId());
                }
            }
        });
        // Handles the header row at the top of either view; what a tap opens depends on which key
        // the build method stored in the item.
        UserIdentityItem.IdentityProvider supplierProvider = new UserIdentityItem.IdentityProvider();
        supplierProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem multiItem) {
                if (multiItem instanceof UserIdentityItem) {
                    UserIdentityItem item = (UserIdentityItem) multiItem;
                    // A shop id takes priority over a user id. The buyer's header carries the
                    // shop's id and opens the shop; the seller's carries the buyer's user id.
                    if (item.hasKey("KEY_SHOP_ID")) {
                        // The stored value must be an Integer, or this line throws.
                        int shopId = item.getData("KEY_SHOP_ID");
                        Router.shopIntroduction(activity(), shopId);
                    } else if (item.hasKey("KEY_USER_ID")) {
                        int userId = item.getData("KEY_USER_ID");
                        Router.startUserPage(activity(), userId);
                    }
                }
            }
        });
        // These four registrations cover every item class the two build methods add to the list.
        adapter.register(CartOrderProductItem.class, provider);
        adapter.register(UserIdentityItem.class, supplierProvider);
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, new NameValueTwoItem.NameValueTwoProvider(activity()));
    }

    @Override
    public void onLoadMoreData() {
    }

    @Override
    public void onLoadData() {
        // Both branches share the same loading and error handling and differ only in endpoint,
        // response type and the method that turns the response into rows. In each, the rows are
        // handed to the adapter before firstLoadSuccess is called.
        if (isSaler) {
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
                public void onSuccess(String msg, SalerOrderDetail data) {
                    salerOrderDetailLoadSuccess(data);
                    firstLoadSuccess();
                }
            });
        } else {
            Api.getBuyerOrderDetail(getHttpTaskKey(), mOrderDetailRequest, new ResponseCallback<BuyerOrderDetailBean>() {
                @Override
                public void onStart() {
                    loading();
                }

                @Override
                public void onError(int code, String msg) {
                    firstLoadError(msg);
                }

                @Override
                public void onSuccess(String msg, BuyerOrderDetailBean data) {
                    buyerOrderDetailLoadSuccess(data);
                    firstLoadSuccess();
                }
            });
        }
    }

    /**
     * Builds the buyer-side list: shop header, products, goods summary, price groups, then order
     * info rows. The header carries the shop's id, so tapping it opens the shop.
     */
    private void buyerOrderDetailLoadSuccess(BuyerOrderDetailBean data) {
        // The list opens with a 5-unit band in c_f9f9f9, the same band that later separates each
        // section.
        ArrayList<MultiItem> multiItems = new ArrayList<>();
        multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        multiItems.add(new UserIdentityItem(data.getOrderDetail().getShopInfo()).setPadding(10).setRightTextColor(R.color.c_888888)
                .putData("KEY_SHOP_ID", data.getOrderDetail().getShopInfo().getShopId()));
        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));

        // Every product, the last included, is followed by a thin divider, so the last divider
        // sits directly above the goods summary.
        for (CartOrderProductItem item : data.getOrderDetail().getItemList()) {
            multiItems.add(item);
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
        }

        // The left column formats the total kinds and total quantity into the goods-summary
        // string. The right column wraps the summary's price text in the after-tax-to-pay string.
        multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary, data.getOrderDetail().getSummary().getTotalKind(), data.getOrderDetail().getSummary().getTotalQuantity())
                , ViewUtils.getString(R.string.str_format_after_tax_to_pay, data.getOrderDetail().getSummary().getNeedPayPriceText())).setPadding(10).setBackgroundColor(R.color.white));

        // Empty groups add nothing, not even their separating band. Within a group, entry 0 is a
        // padded white heading followed by a thin divider. The remaining entries are grey rows,
        // with a 10-unit white gap above the first, 5-unit gaps between rows and a 10-unit gap
        // below the last. A group of three gives: heading, divider, 10 gap, row 1, 5 gap, row 2,
        // 10 gap. A group of one gives only the heading and divider.
        for (ArrayList<NameValue> priceSummary : data.getOrderDetail().getPriceSummaryList()) {
            if (!priceSummary.isEmpty()) {
                multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
                for (int j = 0; j < priceSummary.size(); j++) {
                    if (j == 0) {
                        multiItems.add(NameValueTwoItem.create(priceSummary.get(j)).setBackgroundColor(R.color.white).setPadding(10));
                        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
                    } else {
                        if (j == 1) {
                            multiItems.add(LineItem.create(10, R.color.white));
                        }
                        multiItems.add(NameValueTwoItem.create(priceSummary.get(j)).setTextColor(R.color.c_888888));
                        if (j + 1 == priceSummary.size()) {
                            multiItems.add(LineItem.create(10, R.color.white));
                        } else {
                            multiItems.add(LineItem.create(5, R.color.white));
                        }
                    }
                }
            }
        }

        // The order-info section starts with a heading row whose NameValue carries 0 as its value,
        // followed by a divider and a 10-unit white gap before the detail rows.
        multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        multiItems.add(NameValueTwoItem.create(new NameValue(R.string.str_order_info, 0)).setPadding(10));
        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
        multiItems.add(LineItem.create(10, R.color.white));

        // The visibility argument comes from the data. The order id is always shown (1) and the
        // trade number only when non-empty. Each timestamp row, because its own time value is
        // passed as visibility, appears only when that value is positive, so steps the order never
        // reached drop out.
        addOrderInfo(multiItems, false, R.string.str_order_id, 1, String.valueOf(data.getOrderNumber()));
        addOrderInfo(multiItems, false, R.string.str_payment_trade_number, !StringUtils.isEmpty(data.getPaymentTradeNumber()) ? 1 : 0, data.getPaymentTradeNumber());
        addOrderInfo(multiItems, false, R.string.str_under_order_time, data.getTimeInsert(), XUtils.timeStampConvert(data.getTimeInsert()));
        addOrderInfo(multiItems, false, R.string.str_submit_under_order_time, data.getTimePaySubmit(), XUtils.timeStampConvert(data.getTimePaySubmit()));
        addOrderInfo(multiItems, false, R.string.str_confirm_under_order_time, data.getTimePayConfirm(), XUtils.timeStampConvert(data.getTimePayConfirm()));
        addOrderInfo(multiItems, false, R.string.str_saler_adjust_order_time, data.getTimeSalerAdjust(), XUtils.timeStampConvert(data.getTimeSalerAdjust()));
        addOrderInfo(multiItems, false, R.string.str_saler_adjust_price_time, data.getTimeSalerChangePrice(), XUtils.timeStampConvert(data.getTimeSalerChangePrice()));
        addOrderInfo(multiItems, false, R.string.str_saler_confrim_under_order_time, data.getTimeSalerConfirm(), XUtils.timeStampConvert(data.getTimeSalerConfirm()));
        addOrderInfo(multiItems, false, R.string.str_buyer_confrim_under_order_time, data.getTimeBuyerConfirm(), XUtils.timeStampConvert(data.getTimeBuyerConfirm()));
        addOrderInfo(multiItems, false, R.string.str_saler_deliver_time, data.getTimeDeliver(), XUtils.timeStampConvert(data.getTimeDeliver()));
        addOrderInfo(multiItems, false, R.string.str_saler_deal_under_order_time, data.getTimeFinish(), XUtils.timeStampConvert(data.getTimeFinish()));
        // Only this call passes isEnd, giving a 10-unit closing gap. If the cancel time is not
        // positive, this row is skipped and the list ends on the 5-unit gap of the last visible
        // row instead.
        addOrderInfo(multiItems, true, R.string.str_buyer_cancel_under_order_time, data.getTimeBuyerCancel(), XUtils.timeStampConvert(data.getTimeBuyerCancel()));

        // The whole list is built locally and passed to the adapter in a single call.
        getAdapter().setData(multiItems);
    }

    /**
     * Mirrors buyerOrderDetailLoadSuccess row for row except the header. The header is built from
     * the buyer's country icon, name and a buyer label, and it stores the buyer's user id so a tap
     * opens that user's page.
     */
    private void salerOrderDetailLoadSuccess(SalerOrderDetail data) {
        ArrayList<MultiItem> multiItems = new ArrayList<>();
        multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        multiItems.add(new UserIdentityItem(data.getBuyerCountryIconUrl(), data.getUserNameBuyer(),
                ViewUtils.getString(R.string.str_order_buyer)).setPadding(10)
                .setRightTextColor(R.color.c_888888)
                .putData("KEY_USER_ID", data.getUserIdBuyer()));
        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));

        // Same product rows and trailing dividers as the buyer view.
        for (CartOrderProductItem item : data.getOrderDetail().getItemList()) {
            multiItems.add(item);
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
        }

        multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary, data.getOrderDetail().getSummary().getTotalKind(), data.getOrderDetail().getSummary().getTotalQuantity())
                , ViewUtils.getString(R.string.str_format_after_tax_to_pay, data.getOrderDetail().getSummary().getNeedPayPriceText())).setPadding(10).setBackgroundColor(R.color.white));

        // Same price-group layout as the buyer view: empty groups are skipped, entry 0 is the
        // heading, and the gaps around the later rows are 10, 5 and 10 units.
        for (ArrayList<NameValue> priceSummary : data.getOrderDetail().getPriceSummaryList()) {
            if (!priceSummary.isEmpty()) {
                multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
                for (int j = 0; j < priceSummary.size(); j++) {
                    if (j == 0) {
                        multiItems.add(NameValueTwoItem.create(priceSummary.get(j)).setBackgroundColor(R.color.white).setPadding(10));
                        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
                    } else {
                        if (j == 1) {
                            multiItems.add(LineItem.create(10, R.color.white));
                        }
                        multiItems.add(NameValueTwoItem.create(priceSummary.get(j)).setTextColor(R.color.c_888888));
                        if (j + 1 == priceSummary.size()) {
                            multiItems.add(LineItem.create(10, R.color.white));
                        } else {
                            multiItems.add(LineItem.create(5, R.color.white));
                        }
                    }
                }
            }
        }

        multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        multiItems.add(NameValueTwoItem.create(new NameValue(R.string.str_order_info, 0)).setPadding(10));
        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
        multiItems.add(LineItem.create(10, R.color.white));

        // Same order-info rows and visibility rules as the buyer view, read from the seller
        // response.
        addOrderInfo(multiItems, false, R.string.str_order_id, 1, String.valueOf(data.getOrderNumber()));
        addOrderInfo(multiItems, false, R.string.str_payment_trade_number, !StringUtils.isEmpty(data.getPaymentTradeNumber()) ? 1 : 0, data.getPaymentTradeNumber());
        addOrderInfo(multiItems, false, R.string.str_under_order_time, data.getTimeInsert(), XUtils.timeStampConvert(data.getTimeInsert()));
        addOrderInfo(multiItems, false, R.string.str_submit_under_order_time, data.getTimePaySubmit(), XUtils.timeStampConvert(data.getTimePaySubmit()));
        addOrderInfo(multiItems, false, R.string.str_confirm_under_order_time, data.getTimePayConfirm(), XUtils.timeStampConvert(data.getTimePayConfirm()));
        addOrderInfo(multiItems, false, R.string.str_saler_adjust_order_time, data.getTimeSalerAdjust(), XUtils.timeStampConvert(data.getTimeSalerAdjust()));
        addOrderInfo(multiItems, false, R.string.str_saler_adjust_price_time, data.getTimeSalerChangePrice(), XUtils.timeStampConvert(data.getTimeSalerChangePrice()));
        addOrderInfo(multiItems, false, R.string.str_saler_confrim_under_order_time, data.getTimeSalerConfirm(), XUtils.timeStampConvert(data.getTimeSalerConfirm()));
        addOrderInfo(multiItems, false, R.string.str_buyer_confrim_under_order_time, data.getTimeBuyerConfirm(), XUtils.timeStampConvert(data.getTimeBuyerConfirm()));
        addOrderInfo(multiItems, false, R.string.str_saler_deliver_time, data.getTimeDeliver(), XUtils.timeStampConvert(data.getTimeDeliver()));
        addOrderInfo(multiItems, false, R.string.str_saler_deal_under_order_time, data.getTimeFinish(), XUtils.timeStampConvert(data.getTimeFinish()));
        addOrderInfo(multiItems, true, R.string.str_buyer_cancel_under_order_time, data.getTimeBuyerCancel(), XUtils.timeStampConvert(data.getTimeBuyerCancel()));

        getAdapter().setData(multiItems);
    }

    /**
     * Adds nothing when visible is zero or negative. Otherwise it adds a row with a grey label and
     * dark value, then a white gap of 10 units when isEnd is set and 5 units otherwise.
     */
    private void addOrderInfo(ArrayList<MultiItem> multiItems, boolean isEnd, int nameRes, int visible, String value) {
        if (visible > 0) {
            multiItems.add(NameValueTwoItem.create(new NameValue(nameRes, value)).setRightTextColor(R.color.c_444444).setLeftTextColor(R.color.c_888888));
            multiItems.add(LineItem.create(isEnd ? 10 : 5, R.color.white));
        }
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_original_order_info;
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
     * Uses the same c_f9f9f9 colour as the section bands, so those bands share the page
     * background.
     */
    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }
}
