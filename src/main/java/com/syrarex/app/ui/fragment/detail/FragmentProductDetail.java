/*
 * Shows one product's detail screen and its buy actions. Arguments give the product id. The
 * product is loaded, then a front page and a behind page go into a slide layout, with two tabs
 * kept in step with that slide. The add-to-cart and buy-now buttons check login and then the
 * user's company. A dialog then picks the spec and quantity. The choice is stored in one shared
 * AddCarRequest, which also pre-fills the next dialog. Child pages read the detail and that
 * request through IProductDetail.
 */
package com.syrarex.app.ui.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerDetail;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.ZopimChatConfig;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.FollowedBean;
import com.syrarex.app.request.AddCarRequest;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.order.SubmitOrder;
import com.syrarex.app.ui.interfaces.SelectGoodsCallBack;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.IntentUtils;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.RoundButton;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.callback.Callback;

/**
 * The layout comes from the ContentView annotation; the fields below are filled by the generated
 * binding class.
 */
@ContentView(R.layout.fragment_product_detail)
public class FragmentProductDetail extends FragmentBind implements IProductDetail {


    /**
     * Read from the "Id" argument; Bundle.getInt gives 0 when the key is absent.
     */
    private int productId;
    @BindView(R.id.ll_bottom_optional)
    LinearLayout llBottomOptional;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout slideDetailsLayout;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_collect)
    GeneralImageView ivCollect;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rb_add_to_car)
    RoundButton rbAddToCar;
    @BindView(R.id.rb_buy_now)
    RoundButton rbBuyNow;

    /**
     * Stays null until a load succeeds; the favorite and message handlers check for null before
     * using it.
     */
    private ProductBuyerDetail mItem;

    /**
     * Tab index last acted on by the tab listener, so selecting the same position again does not
     * move the slide.
     */
    private int currentPosition = 0;

    /**
     * Created in onFirstUserVisible, so loadData and its callbacks depend on that call having run
     * first.
     */
    private com.kingja.loadsir.core.LoadService mLoadService;

    /**
     * Created on the first buy-now and reused after that.
     */
    private SubmitOrder mSubmitOrder;

    /**
     * Built once per product in getBundleData; keeps the last chosen spec index and quantity
     * across dialogs.
     */
    private AddCarRequest mAddCarRequest;

    /**
     * Makes the tabs follow the slide: OPEN selects tab 1 and any other status selects tab 0.
     */
    private SlideDetailsLayout.OnSlideDetailsListener mSlideDetailsListener = new SlideDetailsLayout
            .OnSlideDetailsListener() {
        @Override
        public void onStatucChanged(SlideDetailsLayout.Status status) {
            // Tabs exist only after a successful load, so before that getTabAt would return null.
            if (tabs.getTabCount() >= 2) {
                if (status == SlideDetailsLayout.Status.OPEN) {
                    tabs.getTabAt(1).select();
                } else {
                    tabs.getTabAt(0).select();
                }
            }
        }
    };

    @Override
    protected void getBundleData(Bundle argument) {
        super.getBundleData(argument);
        productId = argument.getInt("Id");

        mAddCarRequest = new AddCarRequest(productId);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        initTitle();

        // Registers the slide layout with LoadSir so the loading and error screens cover that
        // area; tapping reload runs loadData again.
        mLoadService = LoadSir.getDefault().register(slideDetailsLayout, new Callback.OnReloadListener
                () {
            @Override
            public void onReload(View v) {
                loadData();
            }
        });


        loadData();

    }

    /**
     * onStart shows the loading state and onError shows the error state with the server message.
     * onSuccess applies the result only while the activity is alive, so views are not touched
     * after the screen is gone.
     */
    private void loadData() {
        Api.getProductDetail(productId, new ResponseCallback<ProductBuyerDetail>() {
            @Override
            public void onStart() {
                mLoadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onError(int code, String message) {
                NetErrorCallback.showCallBack(mLoadService, message);
            }

            @Override
            public void onSuccess(String message, ProductBuyerDetail result) {
                if (IntentUtils.isActivityAlive(activity())) {
                    mItem = result;
                    loadSuccess();
                    mLoadService.showSuccess();
                }
            }
        });
    }

    /**
     * Lets the child pages read the loaded product; returns null before the first success.
     */
    @Override
    public ProductBuyerDetail getProductDetail() {
        return mItem;
    }

    @Override
    public AddCarRequest getAddCarRequest() {
        return mAddCarRequest;
    }

    /**
     * Runs after each successful load. It enables both buttons, shows the bottom bar, puts the two
     * pages into the front and behind containers, rebuilds the tabs and sets the favorite icon.
     * commitAllowingStateLoss lets the replace go ahead even if the callback arrives after the
     * state was saved.
     */
    private void loadSuccess() {
        rbBuyNow.setEnabled(true);
        rbAddToCar.setEnabled(true);

        ViewUtils.show(llBottomOptional);

        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.slidedetails_front, FragmentProductPageOne.create(this)).commitAllowingStateLoss();
        fm.beginTransaction().replace(R.id.slidedetails_behind, FragmentProductPageTwo.create(this)).commitAllowingStateLoss();

        // Clearing first means a reload leaves exactly two tabs instead of adding two more each
        // time.
        tabs.removeAllTabs();
        TabLayout.Tab tab1 = tabs.newTab().setText(R.string.str_goods);
        TabLayout.Tab tab2 = tabs.newTab().setText(R.string.str_detail);
        tabs.addTab(tab1);
        tabs.addTab(tab2);
        tab1.select();

        ivCollect.setSelected(mItem.isFavorated());
    }

    /**
     * Uses the toolbar as the action bar with an empty title, makes its back icon finish the
     * screen, and starts listening to the slide layout.
     */
    private void initTitle() {

        activity().setSupportActionBar(toolbar);
        activity().setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_black_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        slideDetailsLayout.setOnSlideDetailsListener(mSlideDetailsListener);
    }

    /**
     * The tab listener is attached only between onResume and onPause, so tab changes while paused
     * do not move the slide.
     */
    @Override
    public void onResume() {
        super.onResume();
        tabs.addOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        tabs.removeOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Moves the slide to the page of the chosen tab. The slide listener is removed during the move
     * so the slide's status change cannot select a tab and re-enter this method. It is put back
     * afterwards.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (slideDetailsLayout == null) return;
            slideDetailsLayout.setOnSlideDetailsListener(null);
            // Acts only when the position differs from the last recorded one, so selecting the
            // current tab again does nothing.
            if (tab.getPosition() != currentPosition) {
                currentPosition = tab.getPosition();
                switch (currentPosition) {
                    case 0:
                        slideDetailsLayout.smoothClose(true);
                        break;
                    case 1:
                        slideDetailsLayout.smoothOpen(true);
                        break;
                }
            }
            slideDetailsLayout.setOnSlideDetailsListener(mSlideDetailsListener);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Reached through the generated binding's debounced listeners for the six clickable views.
     */
    @Override
    @OnClick({R.id.iv_collect, R.id.iv_shop_car, R.id.iv_message, R.id.iv_share, R.id.rb_add_to_car, R.id
            .rb_buy_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                XUtils.share(activity());
                break;
            case R.id.iv_collect:

                // Without login it opens the login screen, shows a toast and returns before any
                // request is made.
                if (!UserHelper.isLogin()) {
                    Router.startLogin(getActivity());
                    ToastManager.getInstance().showShort(R.string.need_login);
                    return;
                }

                // The request is tied to getHttpTaskKey. The icon takes the server's isFollowed
                // value instead of flipping locally.
                if (null != mItem) {
                    Api.productFavorate(mItem.getProductId(), getHttpTaskKey(), new ResponseCallback<FollowedBean>
                            () {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(String message, FollowedBean result) {
                            shortToast(message);
                            ivCollect.setSelected(result.isFollowed);
                        }
                    });
                }
                break;
            case R.id.iv_shop_car:
                if (!UserHelper.isLogin()) {
                    Router.startLogin(getActivity());
                    ToastManager.getInstance().showShort(R.string.need_login);
                    return;
                }
                Router.shopCar(activity());
                break;
            case R.id.iv_message:
                // The chat opens with the detail label, plus the product title once loaded, or the
                // label alone before that.
                ZopimChatConfig.contact(activity(), getString(R.string.str_detail) + (null == mItem ? "" :
                        mItem.getTitle()));
                break;
            case R.id.rb_add_to_car:
                if (!UserHelper.isLogin()) {
                    Router.startLogin(getActivity());
                    ToastManager.getInstance().showShort(R.string.need_login);
                    return;
                }
                // The dialog opens only if the company check returns an OK result. It starts from
                // the spec index and quantity stored in mAddCarRequest, and the choice goes to
                // productDetailAddToCar.
                XUtils.checkUserCompany(activity(), new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        if (ActivityLauncher.isResultOk(resultCode, data)) {
                            DialogCenter.selectGoodsAddToCar(activity(), mItem, mAddCarRequest.getSpecificIndex
                                    (), mAddCarRequest.getQuantity(), new SelectGoodsCallBack() {
                                @Override
                                public void selectGoods(ProductBuyerDetail.SpecificBean specificBean, int
                                        specificIndex, int quantity) {
                                    productDetailAddToCar(specificBean, specificIndex, quantity);
                                }
                            }).show(getChildFragmentManager());
                        }
                    }
                });

                break;
            case R.id.rb_buy_now:
                if (!UserHelper.isLogin()) {
                    Router.startLogin(getActivity());
                    ToastManager.getInstance().showShort(R.string.need_login);
                    return;
                }
                // Same company check as add to cart; the choice from the dialog goes to
                // productDetailImmediatelyBuy instead.
                XUtils.checkUserCompany(activity(), new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        if (ActivityLauncher.isResultOk(resultCode, data)) {
                            DialogCenter.selectGoodsImmediatelyBuy(activity(), mItem, mAddCarRequest
                                    .getSpecificIndex(), mAddCarRequest.getQuantity(), new SelectGoodsCallBack() {
                                @Override
                                public void selectGoods(ProductBuyerDetail.SpecificBean specificBean, int
                                        specificIndex, int quantity) {
                                    productDetailImmediatelyBuy(specificBean, specificIndex, quantity);
                                }
                            }).show(getChildFragmentManager());
                        }
                    }
                });

                break;
        }
    }


    /**
     * Both base title bar options are off because this screen uses its own toolbar.
     */
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * Saves the choice into mAddCarRequest so the next dialog reopens with it. It then starts
     * buy-now with the product id, the spec id and the stored quantity.
     */
    @Override
    public void productDetailImmediatelyBuy(ProductBuyerDetail.SpecificBean specificBean, int specificIndex, int
            quantity) {
        mAddCarRequest.setQuantity(quantity);
        mAddCarRequest.setSelectSpecific(specificBean);
        mAddCarRequest.setSpecificIndex(specificIndex);
        if (mSubmitOrder == null) {
            mSubmitOrder = new SubmitOrder(FragmentProductDetail.this);
        }
        mSubmitOrder.buyNow(mItem.getProductId(), specificBean.getSpecificId(), mAddCarRequest.getQuantity());
    }

    /**
     * Saves the choice, then sends the whole request to Api.addCar. Loading shows during the
     * request, and the server message is toasted on success.
     */
    @Override
    public void productDetailAddToCar(ProductBuyerDetail.SpecificBean specificBean, int specificIndex, int
            quantity) {
        mAddCarRequest.setQuantity(quantity);
        mAddCarRequest.setSelectSpecific(specificBean);
        mAddCarRequest.setSpecificIndex(specificIndex);

        Api.addCar(mAddCarRequest, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String message, String result) {
                shortToast(message);
            }
        });

    }
}
