/*
 * Shows the order confirmation page, built from a PrepareData summary of address, shops, products
 * and prices, and submits the order. The data starts from BaseBean.get. Each address change
 * updates mConfirmOrderRequest, fetches a fresh PrepareData with getPrepareData, and rebuilds the
 * whole list through onLoadData. The confirm button is wired to onViewClicked by the generated
 * binding. It stores the chosen address as the default and submits the order with the request's
 * item ids. Clicking a shop header opens the shop page, using an id stored on that row when the
 * list is built.
 */
package com.syrarex.app.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.PrepareData;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ConfirmOrderRequest;
import com.syrarex.app.request.SimpleRequest;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.order.item.CartOrderProductProvider;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderClauseItem;
import com.syrarex.app.ui.fragment.order.item.OrderSelectAddressProvider;
import com.syrarex.app.ui.fragment.order.item.OrderStateItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateProvider;
import com.syrarex.app.ui.fragment.order.item.UserIdentityItem;
import com.syrarex.app.ui.item.LineItem;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class FragmentConfirmOrder extends FragmentBindList {

    /**
     * Latest preview from the server. When it is null, onLoadData shows the network error instead
     * of the list.
     */
    private PrepareData mPrepareData;

    /**
     * Request sent to getPrepareData. It holds the item ids and, after an address is picked, the
     * chosen address id.
     */
    private ConfirmOrderRequest mConfirmOrderRequest;

    /**
     * Left package-visible because FragmentConfirmOrder_ViewBinding, in the same package, assigns
     * these fields directly.
     */
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.tv_confirm_pay) TextView tvPay;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The first preview comes from BaseBean.get, not from the bundle. Only the request is read
        // from the "Item" argument.
        mPrepareData = BaseBean.get(PrepareData.class);
        ConfirmOrderRequest request = bundle.getParcelable("Item");
        mConfirmOrderRequest = new ConfirmOrderRequest(request);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_confirm_order;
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
    public int bindTitleBarTextRes() {
        return R.string.str_title_confirm_order;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        OrderSelectAddressProvider addressProvider = new OrderSelectAddressProvider();
        addressProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if(item instanceof UserAddressBean) {
                    // Only address rows react. A result is used only when
                    // ActivityLauncher.isResultOk accepts it for the "Select" extra. Then the new
                    // address id goes into the request before a fresh preview is fetched.
                    Router.selectAddressManager(activity(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                                UserAddressBean bean = data.getParcelableExtra("Select");
                                mConfirmOrderRequest.setAddressId(bean.getAddressId());
                                getPrepareData();
                            }
                        }
                    });
                }
            }
        });


        UserIdentityItem.IdentityProvider identityProvider = new UserIdentityItem.IdentityProvider();
        identityProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if(item instanceof UserIdentityItem){
                    UserIdentityItem identityItem = (UserIdentityItem) item;
                    // The shop id was attached under KEY_SHOP_ID when onLoadData built this row.
                    // Rows without it do nothing on click.
                    if(identityItem.hasKey("KEY_SHOP_ID")){
                        int shopId = identityItem.getData("KEY_SHOP_ID");
                        Router.shopIntroduction(activity(), shopId);
                    }
                }
            }
        });

        adapter.register(OrderStateItem.class, new OrderStateProvider());
        adapter.register(OrderClauseItem.class, new OrderClauseItem.OrderClauseProvider(activity()));
        adapter.register(UserAddressBean.class, addressProvider);
        adapter.register(UserIdentityItem.class, identityProvider);
        adapter.register(CartOrderProductItem.class, new CartOrderProductProvider());
        adapter.register(NameValueTwoItem.class, new NameValueTwoItem.NameValueTwoProvider(activity()));
    }


    /**
     * On success, the new preview replaces mPrepareData and onLoadData rebuilds the list. On error
     * only the dialog closes, so the old preview stays on screen.
     */
    private void getPrepareData(){
        Api.getPrepareData(getHttpTaskKey(), mConfirmOrderRequest, new ResponseCallback<PrepareData>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg, PrepareData result) {
                dismissLoading();
                mPrepareData = result;
                onLoadData();
            }
        });
    }

    @Override
    public void onLoadData() {
        // loading() runs before the null check, so both branches end with either firstLoadSuccess
        // or firstLoadError.
        loading();

        if(mPrepareData != null) {
            // The bottom bar shows the after-tax total. The else branch hides it again when no
            // preview exists.
            com.fast.library.view.ViewUtils.show(llBottom);
            com.fast.library.view.ViewUtils.setText(tvPay, ViewUtils.getString(R.string.str_format_after_tax_to_pay, mPrepareData.getAllPriceText()));

            ArrayList list = new ArrayList<>();
            list.add(OrderStateItem.create(R.string.str_format_order_state, R.string.str_order_submit, false));
            list.add(OrderSelectAddressProvider.wrap(mPrepareData.getAddress()));
            list.add(LineItem.create(0.1, R.color.line));
            // Each shop row gives a grey spacer, the shop header, an indented divider, each
            // product followed by an indented divider, and then a summary of kinds, quantity and
            // price.
            for (PrepareData.Row row:mPrepareData.getRow()){
                list.add(LineItem.create(5, R.color.c_f9f9f9));
                list.add(new UserIdentityItem(row.getShopInfo()).setRightTextColor(R.color.c_888888).setPadding(10)
                        .putData("KEY_SHOP_ID", row.getShopInfo().getShopId()));
                list.add(LineItem.create(0.1, R.color.line, 10, 0));
                for (CartOrderProductItem productItem:row.getItemList()){
                    list.add(productItem);
                    list.add(LineItem.create(0.1, R.color.line, 10, 0));
                }
                list.add(
                        NameValueTwoItem.create(
                                ViewUtils.getString(R.string.str_goods_summary, row.getSummary().getTotalKind(), row.getSummary().getTotalQuantity()),
                                ViewUtils.getString(R.string.str_format_goods_together_money, row.getSummary().getOrderPriceText())
                        ).setPadding(10)
                );
                // Each inner list is one price group. An empty group adds nothing, not even the
                // grey spacer before it.
                for (ArrayList<NameValue> priceItem: row.getPriceSummaryList()){
                    if(!priceItem.isEmpty()){
                        list.add(LineItem.create(5, R.color.c_f9f9f9));
                        for(int i = 0; i<priceItem.size(); i++){
                            // The first entry is a padded heading with a divider. Later entries
                            // are grey-text rows, preceded once by a 10-high white spacer and each
                            // followed by a white spacer: 10 high after the last entry, 5
                            // otherwise. For a group of 3 this gives heading, divider, spacer 10,
                            // row, spacer 5, row, spacer 10. A group of 1 is just the heading and
                            // the divider.
                            if(i == 0){
                                list.add(NameValueTwoItem.create(priceItem.get(i)).setPadding(10));
                                list.add(LineItem.create(0.1, R.color.line, 10, 0));
                            }else {
                                if(i == 1){
                                    list.add(LineItem.create(10, R.color.white));
                                }
                                list.add(NameValueTwoItem.create(priceItem.get(i)).setTextColor(R.color.c_888888));
                                if(i+1 == priceItem.size()){
                                    list.add(LineItem.create(10, R.color.white));
                                }else{
                                    list.add(LineItem.create(5, R.color.white));
                                }
                            }
                        }
                    }
                }
            }
            // The clause item closes the list after every shop.
            list.add(new OrderClauseItem());
            getAdapter().setItems(list);

            firstLoadSuccess();
        }else {
            // With no preview, the bottom bar is hidden and the first-load error shows the network
            // error string.
            com.fast.library.view.ViewUtils.gone(llBottom);
            firstLoadError(ViewUtils.getString(R.string.str_net_error));
        }
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    /**
     * Does nothing unless the preview has an address with an id above 0. The default-address call
     * and the order submission are sent one after the other, without either waiting for the other.
     */
    @OnClick(R.id.rb_confirm)
    public void onViewClicked() {
        //点击支付的时候，保存下选中地址，为下一次支付默认使用此地址
        if (mPrepareData.getAddress() != null && mPrepareData.getAddress().getAddressId() > 0) {
            // The reply is ignored and showToastError returns false. The order submission below
            // goes ahead regardless of this call.
            Api.setDefaultAddress(getHttpTaskKey(), mPrepareData.getAddress().getAddressId(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String msg, String result) {
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });

            //提交订单
            SimpleRequest request = SimpleRequest.get()
                    .put("address_id", mPrepareData.getAddress().getAddressId())
                    .put("item_ids", mConfirmOrderRequest.getItemIds());
            // The loading dialog opens on start and closes in onFinish, not in separate success
            // and error handlers. On success the buyer lands on the full order list and this page
            // closes.
            Api.buyerSubmitOrder(getHttpTaskKey(), request, new ResponseCallback<Integer>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String msg, Integer result) {
                    shortToast(msg);
                    Router.startAllBuyerOrder(activity());
                    finish();
                }
            });
        }
    }
}
