/*
 * Shows the saler order list as a flat multi-type list and lets the user filter it by status,
 * search it by keyword and act on each order. Every list call goes through the single
 * mOrderRequest: onLoadData resets it to the first page with the current keyword and status, and
 * onLoadMoreData moves it on. loadSuccess turns the returned rows into spacer, header, buyer,
 * product, summary, fee, refund and button items. The providers registered in initAdapter route
 * taps on those items to copying, navigation or OrderOperation actions. Successful cancel, adjust,
 * confirm and delivery actions, and a change reported by the detail screen, all reload from the
 * first page.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.SalerOrderDetail;
import com.syrarex.app.bean.cart.SalerOrderListItem;
import com.syrarex.app.bean.system.SalerOrderStatusBean;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.OrderRequest;
import com.syrarex.app.ui.fragment.order.FragmentShopOrderDetail;
import com.syrarex.app.ui.fragment.order.OrderDetailRequest;
import com.syrarex.app.ui.fragment.order.OrderOperation;
import com.syrarex.app.ui.fragment.order.item.CartOrderProductProvider;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderListOptionItem;
import com.syrarex.app.ui.fragment.order.item.UserIdentityItem;
import com.syrarex.app.ui.fragment.refund.FragmentRefundDetail;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.pop.SelectedPopHelper;
import com.syrarex.app.ui.pop.SelectedPopWindow;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.ViewDrawables;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class FragmentShopOrder extends FragmentBindList {

    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.iv_down_triangle)
    ImageView ivDownTriangle;
    @BindView(R.id.ll_order_type)
    LinearLayout llOrderType;
    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBackground;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Holds the status filter. Its current selection is a Pair whose first element is the label
     * shown in tvOrderType and whose second is the status sent with each first-page load.
     */
    private SelectedPopHelper mSelectedPopHelper;

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_shop_order;
    }

    /**
     * True while the search bar replaces the title. Only then does onLoadData send the typed
     * keyword and onKeyDown consume the back key.
     */
    private boolean isSearch = false;

    /**
     * One request object is reused for every list call, so the paging, keyword and status set by
     * one load carry into later load-more calls.
     */
    private OrderRequest mOrderRequest = new OrderRequest();

    @Override
    protected void onFirstUserVisible() {
        // Both helpers are created here, ahead of the base call, because the button callbacks use
        // mOrderOption and onLoadData reads mSelectedPopHelper's selection; a load before this
        // point would find them null.
        mOrderOption = new OrderOperation(this);
        mSelectedPopHelper = new SelectedPopHelper(llOrderType, SalerOrderStatusBean.getSalerOrder(), 0);
        super.onFirstUserVisible();
        ImmersionBar.setTitleBar(activity(), llRoot);

        // Gives the search field a rounded light-grey background with a 32dp corner radius.
        llSearchBackground.setBackgroundDrawable(ViewDrawables.newShapeBuilder()
                .radius(ViewUtils.dp2px(32.0))
                .solidColor(Color.parseColor("#f9f9f9"))
                .build());

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                // Any of these four IME actions starts a fresh first-page load using the search
                // box text; other actions are ignored.
                switch (action) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        onLoadData();
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of the key still runs.
                return false;
            }
        });
    }


    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Each button callback branches on the order state. These branches must match the labels
        // loadSuccess gives each state; for example, a pending-shipping order shows immediate
        // delivery as button one and cancel as button two.
        OrderListOptionItem.OrderListOptionProvider orderListOptionProvider = new OrderListOptionItem.OrderListOptionProvider<>(new OrderListOptionItem.OnOptionClickListener<SalerOrderListItem>() {
            @Override
            public void onOneButtonClick(SalerOrderListItem item) {
                if (item.isPendingSalerConfirm()) {
                    //确认并提交
                    salerConfirmAndSubmit(item);
                } else if (item.isPendingShipping()) {
                    //立即发货
                    immediateDelivery(item);
                }
            }

            @Override
            public void onTwoButtonClick(SalerOrderListItem item) {
                if (item.isPendingSalerConfirm()) {
                    //调整订单
                    adjustOrder(item);
                } else if (item.isPendingBuyerConfirm()) {
                    //取消订单
                    cancelOrder(item);
                } else if (item.isPendingShipping()) {
                    //取消订单
                    cancelOrder(item);
                } else if (item.isPendingReceipt()) {
                    //查看物流
                    checkLogistics(item);
                } else if (item.isFinished()) {
                    //查看物流
                    checkLogistics(item);
                }
            }

            @Override
            public void onThreeButtonClick(SalerOrderListItem item) {
                if (item.isPendingSalerConfirm()) {
                    //取消订单
                    cancelOrder(item);
                }
            }
        });

        CartOrderProductProvider cartOrderProductProvider = new CartOrderProductProvider();
        cartOrderProductProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                // Only product rows open the product page; other item types reaching this provider
                // are ignored.
                if (item instanceof CartOrderProductItem) {
                    CartOrderProductItem data = (CartOrderProductItem) item;
                    Router.startProductDetail(activity(), data.getProductId());
                }
            }
        });

        NameValueTwoItem.NameValueTwoProvider nameValueTwoProvider = new NameValueTwoItem.NameValueTwoProvider(activity());
        nameValueTwoProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof NameValueTwoItem) {
                    NameValueTwoItem data = (NameValueTwoItem) item;

                    // The row's flag chooses the action. The order header row stores the order id
                    // under its own flag turned into a string key, so tapping it copies that id.
                    // Refund rows open the refund detail. Any other row carrying KEY_ORDER_ID,
                    // such as the summary and fee rows, opens the order detail.
                    if (data.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG) {
                        int orderId = data.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG));
                        IntentUtils.copyToClipboard(activity(), String.valueOf(orderId));
                        shortToast(R.string.copy_success);
                    } else if (data.getFlag() == XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG) {
                        OrderRefundListItem orderRefundListItem = data.getData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG));
                        String orderNumber = data.getData("KEY_ORDER_NUMBER");
                        int orderId = data.getData("KEY_ORDER_ID");
                        // The refund detail opens only when the row holds its refund object; the
                        // order id and number come from the same row, written by
                        // setOrderRefundList.
                        if (orderRefundListItem != null) {
                            FragmentRefundDetail.saler(activity(), orderId, orderNumber, orderRefundListItem.getRefundId());
                        }
                    } else {
                        // Only rows built with KEY_ORDER_ID navigate. The check comes before the
                        // int assignment, which unboxes the stored value.
                        if (data.hasKey("KEY_ORDER_ID")) {
                            int orderId = data.getData("KEY_ORDER_ID");
                            toOrderDetail(orderId);
                        }
                    }
                }
            }
        });

        UserIdentityItem.IdentityProvider identityProvider = new UserIdentityItem.IdentityProvider();
        identityProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof UserIdentityItem) {
                    UserIdentityItem data = (UserIdentityItem) item;
                    // Buyer rows get KEY_USER_ID in loadSuccess; the check keeps a row without it
                    // from reaching the unboxing assignment.
                    if (data.hasKey("KEY_USER_ID")) {
                        int userId = data.getData("KEY_USER_ID");
                        Router.startUserPage(activity(), userId);
                    }
                }
            }
        });

        // Every item class that loadSuccess adds is registered here with the provider configured
        // above.
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, nameValueTwoProvider);
        adapter.register(CartOrderProductItem.class, cartOrderProductProvider);
        adapter.register(OrderListOptionItem.class, orderListOptionProvider);
        adapter.register(UserIdentityItem.class, identityProvider);
    }

    private OrderOperation mOrderOption;

    @Override
    public void onLoadMoreData() {
        // Moves the request on before the call. On failure, pre() below is paired with this
        // next(), so a retry asks for the same page again.
        mOrderRequest.next();
        Api.getSalerOrderList(getHttpTaskKey(), mOrderRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String calledMethod, RowListBean bean) {
                // Fills the bean's rows from the callback's raw response data, typed as
                // SalerOrderListItem.
                bean.setData(mResponse.getData(), SalerOrderListItem.class);
                // An empty page appends nothing but is still reported through loadMoreSuccess,
                // which receives the rows either way.
                if (!bean.getRows().isEmpty()) {
                    loadSuccess(true, bean.getRows());
                }
                loadMoreSuccess(bean.getRows());
            }

            @Override
            public void onError(int code, String msg) {
                loadMoreError(msg);
                mOrderRequest.pre();
            }
        });
    }

    @Override
    public void onLoadData() {
        // Every reload restarts paging with first(), so later load-more calls continue from this
        // result.
        mOrderRequest.first();

        // Outside search mode the keyword is reset to empty, so text left in the box after leaving
        // search does not filter the list.
        if (isSearch) {
            mOrderRequest.setKeyword(etSearch.getText().toString());
        } else {
            mOrderRequest.setKeyword("");
        }

        // The selected Pair's second element is the status sent to the server and its first the
        // label shown; both are cast to String.
        mOrderRequest.setSalerStatus((String) mSelectedPopHelper.getSelect().second);
        com.fast.library.view.ViewUtils.setText(tvOrderType, (String) mSelectedPopHelper.getSelect().first);

        Api.getSalerOrderList(getHttpTaskKey(), mOrderRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int code, String msg) {
                firstLoadError(msg);
            }

            @Override
            public void onSuccess(String calledMethod, RowListBean bean) {
                bean.setData(mResponse.getData(), SalerOrderListItem.class);
                // No rows shows the empty state instead of the list; otherwise the adapter's items
                // are replaced, not appended.
                if (bean.getRows().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    loadSuccess(false, bean.getRows());
                    firstLoadSuccess();
                }

            }
        });

    }

    /**
     * Flattens each order into a run of list items in display order: a 5-high spacer, a header
     * with order number and insert time, a divider, the buyer row, each product preceded by a
     * divider, a divider, the summary row, the fee rows, a full-width divider, then state-specific
     * refund rows and buttons. When append is true the items go after the current ones (load
     * more); when false they replace the whole list (first load).
     */
    private void loadSuccess(boolean append, ArrayList<SalerOrderListItem> rows) {
        ArrayList<MultiItem> multiItems = new ArrayList<>();
        for (SalerOrderListItem item : rows) {
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
            // The header row's flag marks it for copy-to-clipboard, and the order id is stored
            // under that same flag as a string key, which the click handler reads back.
            multiItems.add(NameValueTwoItem.create(item.getOrderNumberShow(), XUtils.timeStampConvert(item.getTimeInsert()))
                    .setTextColor(R.color.c_999999)
                    .setTextSize(14)
                    .setPadding(10)
                    .setFlag(XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG)
                    .putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_ORDER_ID_FLAG), item.getOrderId())
                    .setPadding(10));

            multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));

            // This call dereferences getOrderDetail().getShopInfo(), so every order in the page
            // needs both to be present.
            multiItems.add(UserIdentityItem.create(item.getBuyerCountryIconUrl(), item.getUserNameBuyer(), item.getBuyerStatusText())
                    .setRightTextColor(item.getCartProductOrderStateTextColor())
                    .putData("KEY_ORDER_ID", item.getOrderId())
                    .putData("KEY_USER_ID", item.getUserIdBuyer())
                    .setPadding(10)
                    .putData("KEY_SHOP_ID", item.getOrderDetail().getShopInfo().getShopId()));


            //订单商品列表
            for (CartOrderProductItem data : item.getOrderDetail().getItemList()) {
                multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
                // Product items from the order detail are reused as list items, stamped with the
                // order id and the order's state text and colour before being added.
                multiItems.add(data.setOrderId(item.getOrderId())
                        .setOrderStateText(item.getCartProductOrderStateText())
                        .setOrderStateTextColor(item.getCartProductOrderStateTextColor())
                );
            }
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));

            //商品汇总  税后待付
            multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_goods_summary, item.getOrderDetail().getSummary().getTotalKind(), item.getOrderDetail().getSummary().getTotalQuantity()), ViewUtils.getString(R.string.str_format_after_tax_to_pay, item.getOrderDetail().getSummary().getNeedPayPriceText()))
                    .putData("KEY_ORDER_ID", item.getOrderId()).setPadding(10));
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));


            //费用列表
            ArrayList<NameValue> priceSummaryOrderList = item.getOrderDetail().getPriceSummaryOrderList();
            // Fee rows are framed by white spacers: height 10 before the first and after the last,
            // 5 between them. Three fees give spacer 10, fee, 5, fee, 5, fee, 10; an empty fee
            // list adds no spacers at all.
            for (int i = 0; i < priceSummaryOrderList.size(); i++) {
                if (i == 0) {
                    multiItems.add(LineItem.create(10, R.color.white));
                }

                multiItems.add(NameValueTwoItem.create(priceSummaryOrderList.get(i)).setTextColor(R.color.c_888888).putData("KEY_ORDER_ID", item.getOrderId()));

                if (i == priceSummaryOrderList.size() - 1) {
                    multiItems.add(LineItem.create(10, R.color.white));
                } else {
                    multiItems.add(LineItem.create(5, R.color.white));
                }
            }
            // After this divider, only the first state check below that is true adds anything.
            // Pending payment and payment pending audit add no refund rows and no buttons, and a
            // state matched by none adds nothing either.
            multiItems.add(LineItem.create(0.1, R.color.line, 0, 0));


            //按钮
            //待付款
            if (item.isPedingPayment()) {
            }
            //付款待审核
            else if (item.isPaymentPendingAudit()) {
            }
            //待商家确认
            else if (item.isPendingSalerConfirm()) {
                setOrderRefundList(multiItems, item);
                // The labels set here must stay in step with the state checks in initAdapter's
                // button callbacks.
                multiItems.add(OrderListOptionItem.create(item).setOneButton(R.string.str_confirm_and_submit)
                        .setTwoButton(R.string.str_adjust_order)
                        .setThreeButton(R.string.str_cancel_order));
                multiItems.add(LineItem.create(0.1, R.color.line, 0, 0));
            }
            //待买家确认
            else if (item.isPendingBuyerConfirm()) {
                setOrderRefundList(multiItems, item);

                multiItems.add(OrderListOptionItem.create(item).setTwoButton(R.string.str_cancel_order));
                multiItems.add(LineItem.create(0.1, R.color.line, 0, 0));
            }
            //待发货
            else if (item.isPendingShipping()) {
                setOrderRefundList(multiItems, item);

                multiItems.add(OrderListOptionItem.create(item)
                        .setOneButton(R.string.str_immediate_delivery)
                        .setTwoButton(R.string.str_cancel_order));
                multiItems.add(LineItem.create(0.1, R.color.line, 0, 0));
            }
            //待收货
            else if (item.isPendingReceipt()) {
                setOrderRefundList(multiItems, item);
                multiItems.add(OrderListOptionItem.create(item).setTwoButton(R.string.str_check_the_logistics));
                multiItems.add(LineItem.create(0.1, R.color.line, 0, 0));
            }
            //已完成
            else if (item.isFinished()) {
                setOrderRefundList(multiItems, item);
                multiItems.add(OrderListOptionItem.create(item).setTwoButton(R.string.str_check_the_logistics));
                multiItems.add(LineItem.create(0.1, R.color.line, 0, 0));
            }
            //处理退款//处理退货
            else if (item.isProcessingRefundOrReturn()) {
                // Refund-processing, buyer-cancelled and saler-closed orders show only their
                // refund rows, with no buttons and no closing divider.
                setOrderRefundList(multiItems, item);
            }
            //买家已取消
            else if (item.isBuyerCanceled()) {
                setOrderRefundList(multiItems, item);
            }
            //商家关闭
            else if (item.isSalerClosed()) {
                setOrderRefundList(multiItems, item);
            }
        }

        if (append) {
            getAdapter().addItems(multiItems);
        } else {
            getAdapter().setItems(multiItems);
        }
    }

    /**
     * Adds one tinted row per refund entry, each followed by a thin divider; a null or empty
     * refund list adds nothing. Each row keeps the refund object, order id and order number so the
     * click handler can open the refund detail.
     */
    private void setOrderRefundList(ArrayList<MultiItem> multiItems, SalerOrderListItem item) {
        //先显示售后信息
        if (item.getRefundList() != null && !item.getRefundList().isEmpty()) {
            for (OrderRefundListItem orderRefundListItem : item.getRefundList()) {
                // The right-hand value is null, so only the refund state text shows, and it may
                // wrap over several lines.
                multiItems.add(NameValueTwoItem.create(orderRefundListItem.getStateBarText(), null).setLeftSingleLine(false).setFlag(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG)
                        .putData(String.valueOf(XConstant.OrderInfoKey.NAME_VALUE_REFRUND_ORDER_FLAG), orderRefundListItem)
                        .putData("KEY_ORDER_ID", item.getOrderId())
                        .putData("KEY_ORDER_NUMBER", item.getOrderNumber())
                        .setPadding(10)
                        .setTextColor(R.color.price)
                        .setBackgroundColor(R.color.c_feedeb)
                );
                multiItems.add(LineItem.create(0.1, R.color.line));
            }
        }
    }

    /**
     * In search mode the back key closes the search bar, restores the title, hides the keyboard
     * and is consumed; otherwise returning false lets the host handle it. The list is not reloaded
     * here, so it keeps showing the keyword's results until the next load.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isSearch) {
            com.fast.library.view.ViewUtils.gone(llSearch);
            com.fast.library.view.ViewUtils.visible(rlTitle);
            KeyboardUtils.hideKeyboard(etSearch);
            isSearch = false;
            return true;
        }

        return false;
    }

    /**
     * Runs on every resume. The flag is refreshed for the current country, which may have changed
     * in the language screen opened from iv_flag, and the list reloads from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        CountryItem country = CountryItem.getCountry();
        ivFlag.setImageResource(country.flag);
        onLoadData();
    }

    @OnClick({R.id.iv_back, R.id.iv_flag, R.id.iv_search, R.id.ll_order_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing search only flips the mode and views; the next load will drop the keyword.
            case R.id.iv_back:
                com.fast.library.view.ViewUtils.visible(rlTitle);
                com.fast.library.view.ViewUtils.gone(llSearch);
                KeyboardUtils.hideKeyboard(etSearch);
                isSearch = false;
                break;
            case R.id.iv_flag:
                Router.startSetLanguage(activity());
                break;
            case R.id.iv_search:
                com.fast.library.view.ViewUtils.gone(rlTitle);
                com.fast.library.view.ViewUtils.visible(llSearch);
                KeyboardUtils.showKeyboard(etSearch);
                isSearch = true;
                break;
            // The list reloads after a choice is picked. onLoadData then reads the selection and
            // updates the label, so the Pair passed in is not used directly.
            case R.id.ll_order_type:
                mSelectedPopHelper.show(activity(), ivDownTriangle, new SelectedPopWindow.OnSelectedItemkListener() {
                    @Override
                    public void selectedItem(Pair item) {
                        onLoadData();
                    }
                });
                break;
        }
    }

    /**
     * Reports false to the base list fragment. In this class, loads start from onResume, the IME
     * search action, a filter choice and successful order actions.
     */
    @Override
    public boolean autoLoad() {
        return false;
    }

    /**
     * The four order actions share one pattern: the OrderOperation call gets the order id and,
     * only on success, the list reloads from the first page to show the new state. No onError is
     * overridden here.
     */
    private void cancelOrder(SalerOrderListItem item) {
        mOrderOption.cancelOrder(item.getOrderId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String action, String message) {
                onLoadData();
            }
        });
    }

    private void adjustOrder(SalerOrderListItem item) {
        mOrderOption.adjustOrder(item.getOrderId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String action, String message) {
                onLoadData();
            }
        });
    }

    private void salerConfirmAndSubmit(SalerOrderListItem item) {
        mOrderOption.salerConfirmAndSubmit(item.getOrderId(), new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(String action, Integer orderId) {
                onLoadData();
            }
        });
    }

    private void immediateDelivery(SalerOrderListItem item) {
        mOrderOption.immediateDelivery(item.getOrderId(), new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(String action, Integer orderId) {
                onLoadData();
            }
        });
    }

    /**
     * Fetches the order detail only to get its shipping trackings and opens the first entry. When
     * there are none, or the request fails, the loading indicator is dismissed and nothing else
     * happens.
     */
    private void checkLogistics(SalerOrderListItem item) {
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(item.getOrderId());
        Api.getSalerOrderDetail(getHttpTaskKey(), orderDetailRequest, new ResponseCallback<SalerOrderDetail>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();

            }

            @Override
            public void onSuccess(String calledMethod, SalerOrderDetail bean) {
                dismissLoading();
                if (bean.getShippingTrackings() != null && bean.getShippingTrackings().size() > 0) {
                    mOrderOption.checkLogistics(bean.getShippingTrackings().get(0));
                }

            }
        });
    }

    /**
     * Opens the saler order detail and reloads only when the result reports a change, so an
     * unchanged round trip does not refetch the list.
     */
    private void toOrderDetail(int orderId) {
        Router.startSalerOrderDetail(activity(), orderId, new ResultListener() {
            @Override
            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                if (FragmentShopOrderDetail.isChanged(resultCode, data)) {
                    onLoadData();
                }
            }
        });
    }
}
