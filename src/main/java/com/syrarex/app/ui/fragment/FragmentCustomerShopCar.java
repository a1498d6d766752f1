/*
 * Shows the buyer's shopping cart as a list of shop headers and products. It shows the total for
 * the selected items and lets the user select all, change amounts, delete items and submit an
 * order. Cart data is fetched on every resume and whenever the fragment stops being visible to the
 * user. ShopCarHelper works on the adapter exposed through getMultitypeAdapter. Each full change
 * of the adapter's data fires the observer, which either shows the empty page or asks the server
 * to price the selected items and updates the bottom bar. A flag set while the cart is loading
 * blocks select-all and submit until the load ends.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.business.shopcar.AmountView;
import com.syrarex.app.business.shopcar.IShopCarOptional;
import com.syrarex.app.business.shopcar.ShopCarHelper;
import com.syrarex.app.business.shopcar.ShopCarProvider;
import com.syrarex.app.business.shopcar.ShopCarTitleProvider;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.CalculateShopCar;
import com.syrarex.app.pojo.ShopCarInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.SimpleRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.order.SubmitOrder;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.loadsir.EmptyCallback;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.view.ContactShopView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.event.EventHelper;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.NetUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.RoundButton;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

@ContentView(value = R.layout.fragment_customer_shopcar)
public class FragmentCustomerShopCar extends FragmentBind implements IShopCarOptional {

    @BindView(R.id.contactshopview)
    ContactShopView contactShopView;
    @BindView(R.id.iv_selected)
    GeneralImageView ivSelected;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_confirm)
    RoundButton rbConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rl_shop_car)
    RelativeLayout rlShopCar;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;

    /**
     * Read from the "Item" bundle argument and false when it is absent; it decides which title bar
     * setTitleBar shows.
     */
    private boolean showTitle;
    private LoadService mLoadService;
    private MultiTypeAdapter2 mAdapter;
    private ShopCarHelper mShopCarHelper;
    /**
     * True between the start and the finish of a cart request; onClick checks it before select-all
     * and submit.
     */
    private boolean isLoadingShopCar = false;
    /**
     * Created on the first confirmed submit and reused after that.
     */
    private SubmitOrder mSubmitOrder;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        showTitle = bundle.getBoolean("Item", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set again on each resume so a language or country chosen through iv_flag
        // shows at once.
        ivFlag.setImageResource(CountryItem.getCountry().flag);
        loadData();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Also reloads the cart when the fragment stops being visible to the user, so its data is
        // fresh before the next time it is shown.
        loadData();
    }

    private void setTitleBar() {
        // With showTitle true, both the framework title bar and rlTitle are shown. Otherwise
        // rlTitle is hidden, ImmersionBar fits llRoot to the status bar, and the custom title is
        // set up with a share icon.
        if (showTitle) {
            switchTitleBar(true);
            com.fast.library.view.ViewUtils.show(rlTitle);
        } else {
            switchTitleBar(false);
            com.fast.library.view.ViewUtils.hide(rlTitle);
            ImmersionBar.setTitleBar(activity(), llRoot);
            ivIcon.setImageResource(R.drawable.icon_title_share);
            com.fast.library.view.ViewUtils.setTextRes(tvCustomTitle, R.string.title_shop_car);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // LoadSir wraps rlShopCar so the loading, empty and error pages replace only the cart
        // area; a reload tap on those pages fetches the cart again.
        mLoadService = LoadSir.getDefault().register(rlShopCar, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData();
            }
        });
        setTitleBar();
        mAdapter = new MultiTypeAdapter2(new Items());
        // The observer is registered before the helper and providers exist, but it fires only when
        // the data changes, which happens after a cart load.
        mAdapter.registerAdapterDataObserver(observer);
        // One helper is shared by this fragment and both providers, so selection and amount
        // changes go through it.
        mShopCarHelper = new ShopCarHelper(this);
        mAdapter.register(ShopBaseInfoBean.class, new ShopCarTitleProvider(activity(), mShopCarHelper));
        mAdapter.register(CartOrderProductItem.class, new ShopCarProvider(activity(), mShopCarHelper));
        mAdapter.register(LineItem.class, new LineProvider());
        rvItems.setLayoutManager(new LinearLayoutManager(activity()));
        rvItems.setAdapter(mAdapter);
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_shop_car;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The JUMP_MAIN tag is posted on every data change, even when the cart turns empty.
            EventHelper.postTag("JUMP_MAIN");
            // An empty adapter switches the cart area to the empty page. Otherwise the totals are
            // recalculated and the select-all icon is synced with the helper.
            if (mAdapter.isEmpty())
                mLoadService.showCallback(EmptyCallback.class);
            else {
                calculateShopCar();
                ivSelected.setSelected(mShopCarHelper.isSelectAll());
            }
        }
    };

    /**
     * With no item ids selected, the bar shows 0 items, a zero price and a disabled confirm
     * button, and no request is sent. Otherwise the local count is shown first, and the server's
     * quantity and total replace it on success.
     */
    private void calculateShopCar() {
        String item_ids = mShopCarHelper.getImteIds();
        if (StringUtils.isEmpty(item_ids)) {
            com.fast.library.view.ViewUtils.setTextFormat(tvSelectCount, R.string.str_selected_count, 0);
            com.fast.library.view.ViewUtils.setText(tvPrice, ViewUtils.formatString(R.string.money_format, 0));
            com.fast.library.view.ViewUtils.setEnabled(rbConfirm, false);
        } else {
            com.fast.library.view.ViewUtils.setTextFormat(tvSelectCount, R.string.str_selected_count, mShopCarHelper.getSelectedItemSize());
            Api.calculateShopCar(getHttpTaskKey(), SimpleRequest.get().put("item_ids", item_ids), new ResponseCallback<CalculateShopCar>() {
                @Override
                public boolean showToastError() {
                    return true;
                }

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    com.fast.library.view.ViewUtils.setText(tvPrice, ViewUtils.formatString(R.string.money_format, 0));
                    // After a failed price request the price reads zero, but confirm stays enabled
                    // while any item is selected, so the order can still be submitted.
                    com.fast.library.view.ViewUtils.setEnabled(rbConfirm, mShopCarHelper.getSelectedItemSize() > 0);
                }

                @Override
                public void onSuccess(String t, CalculateShopCar car) {
                    dismissLoading();
                    com.fast.library.view.ViewUtils.setTextFormat(tvSelectCount, R.string.str_selected_count, car.getQuantity());
                    com.fast.library.view.ViewUtils.setText(tvPrice, car.getTotalPriceText());
                    // The confirm button follows the quantity the server returns, so a reply of
                    // zero disables it even when items are selected locally.
                    com.fast.library.view.ViewUtils.setEnabled(rbConfirm, car.getQuantity() > 0);
                }
            });
        }
    }

    private void loadData() {
        Api.shopCar(getHttpTaskKey(), new ResponseCallback<ShopCarInfo>() {

            @Override
            public void onStart() {
                isLoadingShopCar = true;
                // The loading page appears only for an empty cart, so a refresh leaves the items
                // already on screen in place.
                if (mAdapter.isEmpty()) mLoadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onFinish() {
                isLoadingShopCar = false;
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are shown only as a full page when there is nothing to display; with
                // items on screen, a failed refresh is silent because showToastError returns
                // false.
                if (mAdapter.isEmpty()) NetErrorCallback.showCallBack(mLoadService, msg);
            }


            @Override
            public void onSuccess(String t, ShopCarInfo shopCarInfo) {
                // A reply with no rows shows the empty page right away. Otherwise the helper takes
                // the rows, which changes the adapter and so fires the observer.
                if (shopCarInfo.getRows().isEmpty())
                    mLoadService.showCallback(EmptyCallback.class);
                else {
                    mShopCarHelper.loadSuccess(shopCarInfo);
                    mLoadService.showSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released together with the view; mShopCarHelper is created in
        // onFirstUserVisible.
        mShopCarHelper.onDestory();
    }

    @Override
    @OnClick({R.id.iv_flag, R.id.iv_icon, R.id.iv_selected, R.id.contactshopview, R.id.rb_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flag:
                Router.startSetLanguage(activity());
                break;
            case R.id.iv_icon:
                XUtils.share(activity());
                break;
            case R.id.contactshopview:
                contactShopView.contactCustomerServer(getString(R.string.title_shop_car));
                break;
            case R.id.iv_selected:
                // Select-all is ignored during a cart load and needs a network connection, since
                // the helper's change leads to a price request.
                if (!isLoadingShopCar) {
                    if (NetUtils.isConnected())
                        mShopCarHelper.selectAllGoods();
                    else
                        shortToast(R.string.str_net_error);
                }
                break;
            case R.id.rb_confirm:
                if (!isLoadingShopCar) {
                    // Submitting first passes through XUtils.checkUserCompany. The order is sent
                    // only if that flow returns an OK result, and it covers the item ids selected
                    // at that moment.
                    XUtils.checkUserCompany(activity(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent intent) {
                            if (ActivityLauncher.isResultOk(resultCode, intent)) {
                                if (mSubmitOrder == null)
                                    mSubmitOrder = new SubmitOrder(FragmentCustomerShopCar.this);
                                mSubmitOrder.shopCarSubmit(mShopCarHelper.getImteIds());
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * The amount is changed on the server first. Only on success are the helper's count and the
     * AmountView updated, so a failed edit leaves the old number showing.
     */
    @Override
    public void editGoods(final CartOrderProductItem item, final AmountView mv, final int count) {
        Api.editShopCarProduct(getHttpTaskKey(), item.getProductId(), item.getSpecificId(), count, new ResponseCallback<String>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String t, String s) {
                dismissLoading();
                mShopCarHelper.changeGoodsCount(item, count);
                mv.setCurrentNum(count);
            }
        });
    }

    @Override
    public void delGoods(final CartOrderProductItem item, final int position) {
        // Deleting needs confirmation. After the server removes the product, the helper removes
        // the item at the given adapter position.
        DialogCenter.IosBuilder.create(getChildFragmentManager())
                .message(R.string.confirm_delete_goods)
                .left(R.string.str_cancel)
                .rightTextColor(Color.parseColor("#02bb00"))
                .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        Api.delProduct(getHttpTaskKey(), item.getProductId(), item.getSpecificId(), new ResponseCallback<String>() {

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(String t, String s) {
                                dismissLoading();
                                mShopCarHelper.removeGoods(item, position);
                            }
                        });
                    }
                }).show();
    }

    /**
     * Returns null until onFirstUserVisible has created the adapter.
     */
    @Override
    public MultiTypeAdapter2 getMultitypeAdapter() {
        return mAdapter;
    }
}
