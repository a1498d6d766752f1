/*
 * Shows the signed-in buyer's order list, with paging, a status filter chosen from a popup and an
 * optional keyword search. onLoadData and onLoadMoreData send the shared mOrderRequest to
 * Api.getBuyerOrderList, and loadSuccess turns each returned order into a flat run of rows for a
 * multi-type adapter. initAdapter wires row clicks and the per-state option buttons to
 * OrderOperation actions or to other screens. Most actions that change an order call onLoadData
 * again on success, so the list restarts from the first page. mSelectedPopHelper has to be built
 * in onFirstUserVisible before any load runs, because every load reads the current status from it.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.BuyerOrderListItem;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.system.BuyerOrderStatusBean;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.OrderRequest;
import com.syrarex.app.ui.fragment.order.BuyerOrderDetailBean;
import com.syrarex.app.ui.fragment.order.FragmentOrderDetail;
import com.syrarex.app.ui.fragment.order.OrderDetailRequest;
import com.syrarex.app.ui.fragment.order.OrderOperation;
import com.syrarex.app.ui.fragment.order.item.CartOrderProductProvider;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderListOptionItem;
import com.syrarex.app.ui.fragment.order.item.UserIdentityItem;
import com.syrarex.app.ui.fragment.refund.FragmentRefundDetail;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.pop.SelectedPopHelper;
import com.syrarex.app.ui.pop.SelectedPopWindow;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.ViewDrawables;

import java.util.ArrayList;

public class FragmentCustomeOrder extends FragmentBindList {
    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBackground;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_order_type)
    LinearLayout llOrderType;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.iv_down_triangle)
    ImageView ivDownTriangle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * True only while the search bar is shown. onLoadData sends the typed keyword only then, so
     * text left in the box after the bar is closed is ignored.
     */
    private boolean isSearch = false;

    /**
     * Shared paging and filter state for both the first-page and load-more requests. onLoadData
     * resets and refills it each time, and onLoadMoreData moves it on from there.
     */
    private OrderRequest mOrderRequest = new OrderRequest();

    private OrderOperation mOrderOption;
    private SelectedPopHelper mSelectedPopHelper;
    /**
     * Index of the status the popup starts on. It stays 0 unless the arguments carry a "Select"
     * entry.
     */
    private int defPosition = 0;
    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        if (arguments.containsKey("Select")) {
            defPosition = arguments.getInt("Select");
        }
    }
    @Override
    protected void onFirstUserVisible() {
        // Built before the base call and everything else here, because onLoadData reads the
        // selected status and its label from this helper. The helper also needs defPosition, which
        // getBundleData has already set.
        mSelectedPopHelper = new SelectedPopHelper(llOrderType, BuyerOrderStatusBean.getBuyerOrder(), defPosition);
        super.onFirstUserVisible();
        llSearchBackground.setBackgroundDrawable(ViewDrawables.newShapeBuilder()
                .setCornerRadius(ViewUtils.dp2px(32.0))
                .setSolidColor(Color.parseColor("#f9f9f9"))
                .build());
        // Any of these four IME actions runs a fresh first-page load with the current keyword.
        // Returning false leaves the editor's own handling of the action in place.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        onLoadData();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Performs the order actions that the option buttons trigger. Its callbacks come back to
        // this fragment.
        mOrderOption = new OrderOperation(this);
    }


    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_buyer_order_list;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {

        // Each button's meaning depends on the order's state and matches the labels loadSuccess
        // set for that state. Button one means pay, review progress, confirm and submit, or
        // confirm receipt. Button two means cancel or view logistics. Button three means refund or
        // return, and it only appears for orders awaiting receipt or finished.
        OrderListOptionItem.OrderListOptionProvider optionProvider = new OrderListOptionItem.OrderListOptionProvider(new OrderListOptionItem.OnOptionClickListener<BuyerOrderListItem>() {
            @Override
            public void onOneButtonClick(BuyerOrderListItem buyerOrderListItem) {
                if (buyerOrderListItem.isPedingPayment()) {
                    orderPayment(buyerOrderListItem);  //订单支付
                } else if (buyerOrderListItem.isPaymentPendingAudit()) {
                    reviewProgress(buyerOrderListItem);  //审核进度
                } else if (buyerOrderListItem.isPendingBuyerConfirm()) {
                    confirmAndSubmit(buyerOrderListItem); //确认提交
                } else if (buyerOrderListItem.isPendingReceipt()) {
                    confirmGoods(buyerOrderListItem);  //确认收货
                }
            }

            @Override
            public void onTwoButtonClick(BuyerOrderListItem buyerOrderListItem) {
                // Button two is cancel in every state before shipping and view logistics once
                // goods are on the way or delivered. States with no branch here never got a button
                // two from loadSuccess.
                if (buyerOrderListItem.isPedingPayment()) {
                    cancelOrder(buyerOrderListItem); //取消订单
                } else if (buyerOrderListItem.isPaymentPendingAudit()) {
                    cancelOrder(buyerOrderListItem); //取消订单
                } else if (buyerOrderListItem.isPendingSalerConfirm()) {
                    cancelOrder(buyerOrderListItem); //取消订单
                } else if (buyerOrderListItem.isPendingBuyerConfirm()) {
                    cancelOrder(buyerOrderListItem); //取消订单
                } else if (buyerOrderListItem.isPendingReceipt()) {
                    checkLogistics(buyerOrderListItem); //查看物流
                } else if (buyerOrderListItem.isFinished()) {
                    checkLogistics(buyerOrderListItem);//物流
                }
            }

            @Override
            public void onThreeButtonClick(BuyerOrderListItem buyerOrderListItem) {
                if (buyerOrderListItem.isPendingReceipt()) {
                    refundReturnGoods(buyerOrderListItem);
                } else if (buyerOrderListItem.isFinished()) {
                    refundReturnGoods(buyerOrderListItem);
                }
            }
        });

        CartOrderProductProvider orderProductProvider = new CartOrderProductProvider();
        orderProductProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem multiItem) {
                // Product rows are the order's own CartOrderProductItem entries, so the product id
                // on the row is enough to open its detail page.
                if (multiItem instanceof CartOrderProductItem) {
                    CartOrderProductItem cartOrderProductItem = (CartOrderProductItem) multiItem;
                    Router.startProductDetail(activity(), cartOrderProductItem.getProductId());
                }
            }
        });

        NameValueTwoItem.NameValueTwoProvider twoProvider = new NameValueTwoItem.NameValueTwoProvider(activity());
        twoProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem multiItem) {
                if (multiItem instanceof NameValueTwoItem) {
                    NameValueTwoItem item = (NameValueTwoItem) multiItem;
                    // The flags are checked before the KEY_ORDER_ID fallback. Refund bars also
                    // carry KEY_ORDER_ID, but they must open the refund rather than the order.
                    if (item.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG) {
                        int key = item.getData(String.valueOf(item.getFlag()));
                        // The order id is stored as an int under the flag's string form by
                        // loadSuccess, so it is turned back into text for the clipboard.
                        IntentUtils.copyToClipboard(activity(), String.valueOf(key));
                        shortToast(R.string.copy_success);
                    } else if (item.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG) {
                        OrderRefundListItem refundItem = item.getData(String.valueOf(item.getFlag()));
                        String orderNumber = item.getData("KEY_ORDER_NUMBER");
                        int orderId = item.getData("KEY_ORDER_ID");
                        // The refund row is only opened when the refund object was stored.
                        // Otherwise the tap does nothing.
                        if (refundItem != null)
                            FragmentRefundDetail.buyer(activity(), orderId, orderNumber, refundItem.getRefundId());
                    } else if (item.hasKey("KEY_ORDER_ID")) {
                        int orderId = item.getData("KEY_ORDER_ID");
                        toOrderDetail(orderId);
                    }
                }
            }
        });
        UserIdentityItem.IdentityProvider identityProvider = new UserIdentityItem.IdentityProvider();
        identityProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem multiItem) {
                if (multiItem instanceof UserIdentityItem) {
                    UserIdentityItem identityItem = (UserIdentityItem) multiItem;
                    // The shop row also carries KEY_ORDER_ID, but only the shop id is used here,
                    // to open that shop's introduction.
                    if (identityItem.hasKey("KEY_SHOP_ID")) {
                        int shopId = identityItem.getData("KEY_SHOP_ID");
                        Router.shopIntroduction(activity(), shopId);
                    }
                }
            }
        });
        // Registers a row class with the provider that draws it. loadSuccess may only emit these
        // five MultiItem types.
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, twoProvider);
        adapter.register(CartOrderProductItem.class, orderProductProvider);
        adapter.register(OrderListOptionItem.class, optionProvider);
        adapter.register(UserIdentityItem.class, identityProvider);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the fragment resumes, which stands in for the
        // automatic first load switched off by autoLoad. Changes made on screens opened from here
        // show up on return.
        onLoadData();
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public void onLoadMoreData() {
        // The request is moved on before the call. On error pre() is called to step back, so the
        // next load-more asks for the same page again.
        mOrderRequest.next();
        Api.getBuyerOrderList(getHttpTaskKey(), mOrderRequest, new ResponseCallback<RowListBean>(){
            @Override
            public void onSuccess(String message, RowListBean rowListBean) {
                // Turns the response's raw data into typed BuyerOrderListItem rows before they are
                // read.
                rowListBean.setData(mResponse.getData(), BuyerOrderListItem.class);
                // Rows are appended only when the page has any. loadMoreSuccess is still told
                // about every page, including an empty one.
                if (!rowListBean.getRows().isEmpty())
                    loadSuccess(true, rowListBean.getRows());
                loadMoreSuccess(rowListBean.getRows());
            }

            @Override
            public void onError(int status, String message) {
                loadMoreError(message);
                mOrderRequest.pre();
            }
        });
    }

    @Override
    public void onLoadData() {
        // Each call starts again from the first page. The keyword and the status filter are read
        // fresh from the search box and the popup.
        mOrderRequest.first();
        mOrderRequest.setKeyword(isSearch ? etSearch.getText().toString() : null);
        // The selected pair holds the display label in first and the status value for the server
        // in second. Both are cast to String, so the popup's data has to supply strings.
        mOrderRequest.setBuyerStatus((String) mSelectedPopHelper.getSelect().second);
        com.fast.library.view.ViewUtils.setText(tvOrderType, (String) mSelectedPopHelper.getSelect().first);
        Api.getBuyerOrderList(getHttpTaskKey(), mOrderRequest, new ResponseCallback<RowListBean>(){
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int status, String message) {
                // A failure with nothing on screen shows the error state. If earlier results are
                // still listed, they stay in place and the message is only toasted.
                if (getAdapter().isEmpty())
                    firstLoadError(message);
                else{
                    shortToast(message);
                }
            }

            @Override
            public void onSuccess(String message, RowListBean rowListBean) {
                rowListBean.setData(mResponse.getData(), BuyerOrderListItem.class);
                if (rowListBean.getRows().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    // false makes loadSuccess replace the whole list rather than append, so rows
                    // from an earlier filter or search are dropped.
                    loadSuccess(false, rowListBean.getRows());
                    firstLoadSuccess();
                }
            }
        });
    }

    /**
     * Flattens each order into display rows in a fixed order. The rows are a spacer, a header with
     * number and time, the shop row with the state text, each product, a totals row and the price
     * breakdown, followed by the state's refund bars and buttons. isMore picks whether the result
     * is appended or replaces the adapter's contents.
     */
    private void loadSuccess(boolean isMore, ArrayList<BuyerOrderListItem> rows) {
        ArrayList<MultiItem> items = new ArrayList<>();
        for (BuyerOrderListItem item : rows) {
            //订单(number ,time)
            items.add(LineItem.create(5, R.color.c_f9f9f9));
            // The header row carries the order id under the flag's own string key. The click
            // handler uses this to copy the id instead of opening the order.
            items.add(NameValueTwoItem.create(item.getOrderNumberShow(), (XUtils.timeStampConvert(item.getTimeInsert())))
                    .setTextColor(R.color.c_999999)
                    .setTextSize(14)
                    .setPadding(10)
                    .setFlag(XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG)
                    .putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG), item.getOrderId())
                    .setPadding(10));
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
            //店铺信息 userIdentity item
            items.add(UserIdentityItem
                    .create(item.getOrderDetail().getShopInfo().getCountryIconUrl(),
                            item.getOrderDetail().getShopInfo().getName(),
                            item.getOrderStateText())    //图标，名字， 订单状态
                    .setRightTextColor(item.getCartProductOrderStateTextColor())
                    .putData("KEY_ORDER_ID", item.getOrderId())
                    .setPadding(10)
                    .putData("KEY_SHOP_ID", item.getOrderDetail().getShopInfo().getShopId()));

            // 一条商品信息
            for (CartOrderProductItem cartOrderProductItem : item.getOrderDetail().getItemList()) {
                items.add(LineItem.create(0.1, R.color.line, 10, 0));
                // The chained setters give each product its order id and the order's product-level
                // state text and color before it is added as a row.
                items.add(cartOrderProductItem.setOrderId(item.getOrderId())
                        .setOrderStateText(item.getCartProductOrderStateText())
                        .setOrderStateTextColor(item.getCartProductOrderStateTextColor()));//商品信息， 订单id 订单状态文本）  订单状态文本颜色
            }
            // 汇总 统计
            items.add(LineItem.create(0.1, R.color.line, 10, 0));
            // The left text fills in kinds and total quantity, the right text fills in the amount
            // to pay. KEY_ORDER_ID makes a tap on this row open the order detail.
            items.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary, new Object[]{item.getOrderDetail().getSummary().getTotalKind(), item.getOrderDetail().getSummary().getTotalQuantity()}), ViewUtils.getString(R.string.str_format_after_tax_to_pay, new Object[]{item.getOrderDetail().getSummary().getNeedPayPriceText()})).putData("KEY_ORDER_ID", item.getOrderId()).setPadding(10));
            items.add(LineItem.create(0.1, R.color.line, 10, 0));

            //价格明细
            ArrayList<NameValue> list = item.getOrderDetail().getPriceSummaryOrderList();
            // Spacing in the breakdown: a 10-high spacer before the first entry, 5 between entries
            // and 10 after the last. With three entries that gives 10, entry, 5, entry, 5, entry,
            // 10. With one entry it is 10, entry, 10. With an empty list no spacers are added at
            // all.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    items.add(LineItem.create(10, R.color.white));
                }
                items.add(NameValueTwoItem.create(list.get(i))
                        .putData("KEY_ORDER_ID", item.getOrderId())
                        .setTextColor(R.color.c_888888));
                if (i + 1 == list.size()) {
                    items.add(LineItem.create(10, R.color.white));
                } else {
                    items.add(LineItem.create(5, R.color.white));
                }
            }
            // 分隔线
            items.add(LineItem.create(0.1, R.color.line, 0, 0));
            // 订单状态
            if (item.isPedingPayment()) {
                items.add(OrderListOptionItem.create(item)//立即支付 取消订单
                        .setOneButton(R.string.str_immediate_payment)
                        .setTwoButton(R.string.str_cancel_order));
                items.add(LineItem.create(0.1, R.color.line, 0, 0));
            } else if (item.isPaymentPendingAudit()) {
                items.add(OrderListOptionItem.create(item)//审核进度 取消订单
                        .setOneButton(R.string.str_review_progress)
                        .setTwoButton(R.string.str_cancel_order));
                items.add(LineItem.create(0.1, R.color.line, 0, 0));
            } else if (item.isPendingSalerConfirm()) {
                // From here on, refund bars are placed above any button row, so a running refund
                // is shown before the actions.
                setOrderRefundList(items, item);
                items.add(OrderListOptionItem.create(item)//取消订单
                        .setTwoButton(R.string.str_cancel_order));
                items.add(LineItem.create(0.1, R.color.line, 0, 0));
            } else if (item.isPendingBuyerConfirm()) {
                setOrderRefundList(items, item);
                items.add(OrderListOptionItem.create(item)//确认并提交 取消订单
                        .setOneButton(R.string.str_confirm_and_submit)
                        .setTwoButton(R.string.str_cancel_order));
                items.add(LineItem.create(0.1, R.color.line, 0, 0));
            } else if (item.isPendingShipping()) {
                setOrderRefundList(items, item);
            } else if (item.isPendingReceipt()) { //待收货
                setOrderRefundList(items, item);
                OrderListOptionItem optionItem = OrderListOptionItem.create(item)//确认收货 查看物流
                        .setOneButton(R.string.str_confirm_goods)
                        .setTwoButton(R.string.str_check_the_logistics);
                // The refund/return button is only added when the order says refunds are
                // available. Without it, onThreeButtonClick is never reached for this order.
                if (item.isRefundAvailable()) {
                    optionItem.setThreeButton(R.string.str_order_status_virtual_refund);//退款退货
                }
                items.add(optionItem);
                items.add(LineItem.create(0.1, R.color.line, 0, 0));
            } else if (item.isFinished()) { //已完成
                setOrderRefundList(items, item);

                OrderListOptionItem optionItem = OrderListOptionItem.create(item)//查看物流
                        .setTwoButton(R.string.str_check_the_logistics);
                if (item.isRefundAvailable()) {
                    optionItem.setThreeButton(R.string.str_order_status_virtual_refund);//退款退货
                }
                items.add(optionItem);
                items.add(LineItem.create(0.1, R.color.line, 0, 0));
            } else if (item.isProcessingRefundOrReturn()) { //退款退货中
                setOrderRefundList(items, item);
            } else if (item.isBuyerCanceled()) { //已取消
                setOrderRefundList(items, item);
            } else if (item.isSalerClosed()) { //已关闭
                setOrderRefundList(items, item);
            }
        }

        if (isMore)
            getAdapter().addItems(items);
        else
            getAdapter().setItems(items);
    }

    /**
     * Adds one highlighted bar per refund on the order, each followed by a divider. Nothing is
     * added when the list is null or empty. Each bar stores the order number, the order id and the
     * refund object under the keys that the click handler in initAdapter reads to open the refund
     * detail.
     */
    private void setOrderRefundList(ArrayList<MultiItem> items, BuyerOrderListItem item) {
        // 是否有退款 单。存在退款单时 展示替换提示条，点击跳转到退款单详情
        if (item.getRefundList() != null && !item.getRefundList().isEmpty()) {
            // 退款单状态
            for (OrderRefundListItem refundListItem : item.getRefundList()) {
                items.add(NameValueTwoItem.create(refundListItem.getStateBarText(), null)
                        .setLeftSingleLine(false)
                        .setFlag(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG)
                        .putData("KEY_ORDER_NUMBER", item.getOrderNumber())
                        .putData("KEY_ORDER_ID",item.getOrderId())
                        .putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG), refundListItem)
                        .setPadding(10)
                        .setTextColor(R.color.price)
                        .setBackgroundColor(R.color.c_feedeb));
                items.add(LineItem.create(0.1, R.color.line));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back while searching only closes the search bar and hides the keyboard, and returning
        // true consumes the key. In any other case false lets the host handle back as usual.
        // Closing search does not reload, so the searched results stay until the next load.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSearch) {
                com.fast.library.view.ViewUtils.hide(llSearch);
                com.fast.library.view.ViewUtils.show(rlTitle);
                KeyboardUtils.hideKeyboard(etSearch);
                isSearch = false;
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.iv_exit_search, R.id.ll_order_type, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_order_type:
                // Picking a status in the popup reloads from the first page. onLoadData reads the
                // new choice back from the helper rather than from the pair passed in.
                mSelectedPopHelper.show(activity(), ivDownTriangle, new SelectedPopWindow.OnSelectedItemkListener() {
                    @Override
                    public void selectedItem(Pair pair) {
                        onLoadData();
                    }
                });
                break;
            // Opening search only swaps the title bar for the search bar. Nothing loads until an
            // IME action in the search box.
            case R.id.iv_search:
                com.fast.library.view.ViewUtils.hide(rlTitle);
                com.fast.library.view.ViewUtils.show(llSearch);
                KeyboardUtils.showKeyboard(etSearch);
                isSearch = true;
                break;
            case R.id.iv_exit_search:
                com.fast.library.view.ViewUtils.show(rlTitle);
                com.fast.library.view.ViewUtils.hide(llSearch);
                KeyboardUtils.hideKeyboard(etSearch);
                isSearch = false;
                break;
        }
    }

    /**
     * The order-changing actions here all reload the first page on success so the order's new
     * state and buttons appear. No onError is overridden, so failures go to whatever
     * ResponseCallback does by default.
     */
    private void cancelOrder(BuyerOrderListItem listItem) {
        mOrderOption.cancelOrder(listItem.getOrderId(), new ResponseCallback<String>(){
            @Override
            public void onSuccess(String message, String s) {
                onLoadData();
            }
        });
    }

    private void orderPayment(BuyerOrderListItem listItem) {
        mOrderOption.orderPayment(listItem.getOrderId(), new ResponseCallback<Integer>(){
            @Override
            public void onSuccess(String message, Integer orderId) {
                onLoadData();
            }
        });
    }

    /**
     * Review progress only shows information and does not change the order, so there is no
     * callback and no reload.
     */
    private void reviewProgress(BuyerOrderListItem listItem) {
        mOrderOption.reviewProgress(listItem);
    }

    private void confirmAndSubmit(BuyerOrderListItem listItem) {
        mOrderOption.confirmAndSubmit(listItem.getOrderId(), new ResponseCallback<String>(){
            @Override
            public void onSuccess(String message, String s) {
                onLoadData();
            }
        });
    }

    private void confirmGoods(BuyerOrderListItem listItem) {
        mOrderOption.confirmGoods(listItem.getOrderId(), new ResponseCallback<String>(){
            @Override
            public void onSuccess(String message, String s) {
                onLoadData();
            }
        });
    }

    /**
     * The list item has no tracking data, so the order detail is fetched first and the loading
     * dialog covers that request. Only the first tracking entry is passed on. When the list is
     * null or empty, the dialog closes and nothing else happens.
     */
    private void checkLogistics(BuyerOrderListItem listItem) {
        OrderDetailRequest request = new OrderDetailRequest(listItem.getOrderId());
        Api.getBuyerOrderDetail(getHttpTaskKey(), request, new ResponseCallback<BuyerOrderDetailBean>(){
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int status, String message) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String message, BuyerOrderDetailBean buyerOrderDetailBean) {
                dismissLoading();
                if (buyerOrderDetailBean.getShippingTrackings() != null && buyerOrderDetailBean.getShippingTrackings().size() > 0) {
                    mOrderOption.checkLogistics((ShippingTracking) buyerOrderDetailBean.getShippingTrackings().get(0));
                }
            }
        });
    }

    private void refundReturnGoods(BuyerOrderListItem listItem) {
        mOrderOption.refundReturnGoods(listItem, new ResponseCallback<String>(){
            @Override
            public void onSuccess(String message, String s) {
                onLoadData();
            }
        });
    }

    /**
     * The list reloads only when the detail screen reports through its result that the order
     * changed. onResume also reloads when this fragment comes back.
     */
    private void toOrderDetail(int orderId) {
        Router.startOrderDetail(activity(), orderId, new ResultListener() {
            @Override
            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                if (FragmentOrderDetail.isChanged(resultCode, data)) {
                    onLoadData();
                }
            }
        });
    }

}
