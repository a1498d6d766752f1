/*
 * Shows the detail of one refund for either the buyer or the seller of an order. A static launcher
 * stores the order id, refund id, role code and order number in the fragment's arguments, and
 * getBundleData reads them back. On first visibility the fragment picks a role-specific
 * IRefundDetail, sets the title from it and loads the refund from the matching endpoint. On
 * success the strategy first sets up the bottom buttons through setOptionButton and then supplies
 * the list items that the registered providers render. refreshUI repeats the whole load after an
 * action.
 */
package com.syrarex.app.ui.fragment.refund;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.order.ShippingTrackProvider;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateProvider;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.AddressProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.view.uploadpic.UpLoadPicItem;
import com.syrarex.app.view.uploadpic.UploadPicProvider;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

public class FragmentRefundDetail extends FragmentBindList implements IRefundAction {

    private int orderId;
    private String orderNumber;
    /**
     * Role codes sent as the Select extra. Only BUYER is ever compared, so any other value, SALER
     * included, gives the seller view.
     */
    private static int BUYER = 111;
    private static int SALER = 222;
    private int refundId;
    private boolean isBuyer;

    @BindView(R.id.rb_one)
    RoundButton rbOne;
    @BindView(R.id.rb_two)
    RoundButton rbTwo;
    @BindView(R.id.rb_three)
    RoundButton rbThree;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.line)
    View line;

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Opens the buyer view. item is stored under Item and read back as orderNumber, and refundId
     * under Id picks which refund is fetched.
     */
    public static void buyer(Activity activity, int orderId, String item, int refundId) {
        CommonRouter.openFragment(activity, FragmentRefundDetail.class)
            .put("OrderId", orderId)
            .put("Id", refundId)
            .put("Select", BUYER)
            .put("Item", item)
            .start();
    }

    public static void saler(Activity activity, int orderId, String item, int refundId) {
        CommonRouter.openFragment(activity, FragmentRefundDetail.class)
            .put("OrderId", orderId)
            .put("Id", refundId)
            .put("Select", SALER)
            .put("Item", item)
            .start();
    }

    @Override
    protected void getBundleData(Bundle extras) {
        super.getBundleData(extras);
        // Bundle.getInt returns 0 for a missing key, so a launch without Select makes isBuyer
        // false and shows the seller view.
        int select = extras.getInt("Select");
        refundId = extras.getInt("Id");
        orderNumber = extras.getString("Item");
        orderId = extras.getInt("OrderId");
        isBuyer = BUYER == select;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Each registered class is drawn by its provider, so the items returned by loadSuccess are
        // expected to belong to these six classes.
        adapter.register(UserAddressBean.class,
            new AddressProvider(this, null).hideIcon(true).setDisableDel(true).setShowCompanyAndTax(true));
        adapter.register(ShippingTracking.class, new ShippingTrackProvider(activity(), true));
        adapter.register(UpLoadPicItem.class, new UploadPicProvider(activity()));
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(NameValueTwoItem.class, new NameValueTwoItem.NameValueTwoProvider(activity()));
        adapter.register(OrderStateItem.class, new OrderStateProvider());
    }

    /**
     * Null until onFirstUserVisible. The success callbacks in onLoadData dereference it, so
     * loading must not start before it is set.
     */
    private IRefundDetail mRefundDetail;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (isBuyer) {
            mRefundDetail = new BuyerRefundDetail(this, this);
        } else {
            mRefundDetail = new SalerRefundDetail(this, this);
        }

        // setTitle yields a string resource id, such as R.string.str_handle_service_detail for the
        // seller, which is resolved to text here.
        int title = mRefundDetail.setTitle();
        setTitleBarText(ViewUtils.getString(title));
        onLoadData();
    }

    /**
     * Returns false, and the first load is started explicitly from onFirstUserVisible once
     * mRefundDetail exists.
     */
    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public void onLoadData() {
        // Hide the option bar until the loaded detail decides which buttons to show
        com.fast.library.view.ViewUtils.hide(llBottom, rbOne, rbTwo, rbThree, line);
        // The two branches differ only in endpoint. Errors go to firstLoadError, and
        // showToastError returns false.
        if (isBuyer) {
            Api.getBuyerRefundDetail(getHttpTaskKey(), refundId, new ResponseCallback<OrderRefundListItem>() {
                @Override
                public void onStart() {
                    loading();
                }

                @Override
                public void onError(int code, String msg) {
                    firstLoadError(msg);
                }

                @Override
                public void onSuccess(String msg, OrderRefundListItem t) {

                    // setOption runs before setItems and may call setOptionButton several times.
                    // Buttons it never passes stay hidden by the hide call above, which also
                    // clears buttons left from an earlier state when refreshUI reloads.
                    mRefundDetail.setOption(t, rbOne, rbTwo, rbThree);
                    getAdapter().setItems(mRefundDetail.loadSuccess(t));
                    firstLoadSuccess();
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        } else {

            Api.getSalerRefundDetail(getHttpTaskKey(), refundId, new ResponseCallback<OrderRefundListItem>() {
                @Override
                public void onStart() {
                    loading();
                }

                @Override
                public void onError(int code, String msg) {
                    firstLoadError(msg);
                }

                @Override
                public void onSuccess(String msg, OrderRefundListItem t) {
                    mRefundDetail.setOption(t, rbOne, rbTwo, rbThree);
                    getAdapter().setItems(mRefundDetail.loadSuccess(t));
                    firstLoadSuccess();
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        }
    }

    /**
     * Has no body; enableLoadMore returns false for this screen.
     */
    @Override
    public void onLoadMoreData() {

    }

    /**
     * Called by the strategy once per button it needs. Because the bar and divider are shown here,
     * they appear only when at least one button is set.
     */
    @Override
    public void setOptionButton(RoundButton roundButton, int resID, View.OnClickListener listener) {
        com.fast.library.view.ViewUtils.show(llBottom, line,roundButton);
        roundButton.setText(ViewUtils.getString(resID));
        roundButton.setOnClickListener(listener);
    }

    /**
     * Called by the strategies after a successful refund action, so the buttons and items reflect
     * the new state.
     */
    @Override
    public void refreshUI() {
        onLoadData();
    }

    /**
     * Returns the Item string from the launch arguments, or null if it was absent.
     */
    @Override
    public String orderNumber() {
        return orderNumber;
    }

    @Override
    public int orderId() {
        return orderId;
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
}
