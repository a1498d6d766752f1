/*
 * Shows one shop's page: a header with the shop's base info, optional filter and sort tab rows, a
 * result count and a paged product list, under a title bar that fades in as the list scrolls. The
 * shop id arrives in the bundle. On first visibility inflatData wires the views and the list
 * adapter, loadData fetches the shop's filter info, loadSuccess builds the fixed rows, and
 * loadProductData fetches the first product page. The search text, the selected category and the
 * two tab positions are shared state that is read each time a first page is requested.
 * loadProductMoreData appends later pages, and a generation counter drops pages that belong to an
 * earlier query.
 */
package com.syrarex.app.ui.fragment.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ProductList;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.LoadMoreHelper;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.FollowedBean;
import com.syrarex.app.pojo.HotWordsBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.pojo.ShopFilterInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ProductRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.interfaces.IShopDetailOptional;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.ShopDetailTabItem;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.syrarex.app.ui.provider.GoodsProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.ui.provider.ResultCountProvider;
import com.syrarex.app.ui.provider.ShopDetailHeaderProvider;
import com.syrarex.app.ui.provider.ShopDetailTabProvider;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.event.EventHelper;
import com.fast.frame.event.MessageEvent;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.ViewDrawables;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * Both the tab provider and the header provider are given this fragment, and its interface methods
 * below change the filter, sort or follow state.
 */
@ContentView(value = R.layout.fragment_shop_detail)
public class FragmentShopDetail extends FragmentBind implements IShopDetailOptional {
    @BindView(R.id.rv_items)
    SwipeMenuRecyclerView rvItems;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_shop_classify)
    TextView tvShopClassify;
    @BindView(R.id.tv_shop_introduction)
    TextView tvShopIntroduction;
    @BindView(R.id.tv_contact_store)
    TextView tvContactStore;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Wraps root to switch between the loading, network-error and content states; it is created in
     * onFirstUserVisible before the first loadData, whose onStart uses it.
     */
    private LoadService mLoadService;

    /**
     * One query object is reused for every product request: first() resets it for a new result
     * set, and next() and pre() move the page for load-more.
     */
    private ProductRequest mProductRequest = new ProductRequest();
    private LoadMoreHelper mLoadMoreHelper;
    private ShopDetailHeaderProvider mHeaderProvider;
    /**
     * Incremented on every new first-page query; load-more callbacks compare their captured value
     * with it so a page requested for an older query is neither appended nor rolled back.
     */
    private int mProductGeneration;

    private int shopId;
    private ShopFilterInfo mShopDetailBean;
    /**
     * Fixed rows placed above the products: the shop header at index 0, then tab rows and a line
     * when the shop has them. Each first-page result is laid after a copy of these rows, which is
     * why updateItem(0, ...) reaches the header.
     */
    private ArrayList<MultiItem> mHoldeItems = new ArrayList<>();
    /**
     * Selected tab indices, defaulted in onFirstUserVisible to 2 (all products) and 0 (default
     * sort) and exposed through the getters below.
     */
    private int filterTabPosition, sortTabPosition;
    /**
     * At most one chosen category; null means no category filter.
     */
    private ShopCategoryBean.Rows selectClassify;
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle.getInt returns 0 when the "Id" key is absent.
        shopId = bundle.getInt("Id");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The defaults must be set before loadData, because loadSuccess ends in loadProductData,
        // which reads them.
        filterTabPosition = 2;
        sortTabPosition = 0;
        // Views and the adapter are set up first because loadSuccess writes into mLoadMoreHelper's
        // adapter.
        inflatData();
        mLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                ///重新加载
                loadData();
            }
        });
        loadData();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_shop_classify, R.id.tv_shop_introduction, R.id.tv_contact_store, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shop_classify:
                // The current selection is handed to the picker as a list of zero or one item.
                ArrayList<ShopCategoryBean.Rows> list = new ArrayList<>();
                if (selectClassify != null) {
                    list.add(selectClassify);
                }
                Router.shopProductClassify(activity(), shopId, list, 1, true, new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        // Only an OK result that carries the "Select" extra changes anything: a
                        // null or empty list clears the category, otherwise the first entry is
                        // kept, and the product list restarts from page one.
                        if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                            ArrayList<ShopCategoryBean.Rows> list = data.getParcelableArrayListExtra("Select");
                            if (list == null || list.isEmpty()) {
                                selectClassify = null;
                            } else {
                                selectClassify = list.get(0);
                            }
                            loadProductData();
                        }
                    }
                });
                break;
            case R.id.tv_shop_introduction:
                Router.shopIntroduction(activity(), shopId);
                break;
            case R.id.tv_contact_store:
                // Does nothing until shop info with contact details has loaded; the dialog's
                // buttons read the contact info again when they are pressed.
                if (mShopDetailBean != null && mShopDetailBean.getContactInfo() != null) {
                    DialogCenter.contactShop(mShopDetailBean.getContactInfo().getMobilePhone(), mShopDetailBean.getContactInfo().getEmail(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拨打电话
                            IntentUtils.dial(activity(), mShopDetailBean.getContactInfo().getMobilePhone());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.sendEmail(activity(), mShopDetailBean.getContactInfo().getEmail());
                        }
                    }).show(getChildFragmentManager());
                }
                break;
            case R.id.iv_share:
                XUtils.share(activity());
                break;

        }
    }

    private void loadData() {
        // The call is tied to this fragment's task key; the load service shows loading, then
        // either the error view with the message or the content.
        Api.shopFilterInfo(shopId, this.getHttpTaskKey(), new ResponseCallback<ShopFilterInfo>() {
            @Override
            public void onStart() {
                mLoadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onError(int code, String message) {
                NetErrorCallback.showCallBack(mLoadService, message);
            }

            @Override
            public void onSuccess(String message, ShopFilterInfo data) {
                // A response without base info is shown as a network error, since the header row
                // at index 0 comes from it.
                if (data.getShopBaseInfoBean() == null) {
                    NetErrorCallback.showCallBack(mLoadService);
                } else {
                    mShopDetailBean = data;
                    loadSuccess();
                    mLoadService.showSuccess();
                }
            }
        });
    }

    private void loadSuccess() {
        // Cleared first so that a retry does not stack a second header and tab set.
        mHoldeItems.clear();
        mHoldeItems.add(mShopDetailBean.getShopBaseInfoBean());
        if (!mShopDetailBean.getFilterTabEntiry().isEmpty()) {
            mHoldeItems.add(new ShopDetailTabItem(ShopDetailTabItem.Filter, mShopDetailBean.getFilterTabEntiry()));
            mHoldeItems.add(LineItem.create(0.1, R.color.line));
        }
        if (!mShopDetailBean.getSortTabEntiry().isEmpty()) {
            mHoldeItems.add(new ShopDetailTabItem(ShopDetailTabItem.Sort, mShopDetailBean.getSortTabEntiry()));
        }
        // Shows the fixed rows right away, before the products arrive.
        mLoadMoreHelper.getAdapter().setItems(mHoldeItems);
        loadProductData();
    }

    private void loadProductMoreData() {
        // Advances the page before the call; on failure pre() steps back so the next load-more
        // asks for the same page again.
        mProductRequest.next();
        // If loadProductData runs while this page is in flight, the generation no longer matches:
        // a success is dropped, and an error does not roll back, because first() has already reset
        // the paging.
        final int generation = mProductGeneration;
        Api.getProductList(getHttpTaskKey(), mProductRequest, new ResponseCallback<ProductList>() {
            @Override
            public void onError(int code, String message) {
                // Views are touched only while the activity is alive; finishLoadmore runs whatever
                // the generation, so the footer always stops loading.
                if (IntentUtils.isActivityAlive(activity())) {
                    refreshLayout.finishLoadmore();
                    if (generation == mProductGeneration) {
                        mProductRequest.pre();
                    }
                }
            }

            @Override
            public void onSuccess(String message, ProductList data) {
                if (IntentUtils.isActivityAlive(activity())) {
                    refreshLayout.finishLoadmore();
                    if (generation == mProductGeneration) {
                        mLoadMoreHelper.getAdapter().addItems(data.get());
                    }
                }
            }
        });
    }

    private void loadProductData() {
        // Resets paging and bumps the generation so that any load-more result still in flight is
        // ignored.
        mProductRequest.first();
        mProductGeneration++;
        // The search box text is used as it stands, including an empty string.
        mProductRequest.setKeyWord(etSearch.getText().toString());
        mProductRequest.setShopId(shopId);
        if (selectClassify != null) {
            mProductRequest.setCategoryId(selectClassify.getKey());
        } else {
            // Setting null explicitly keeps a cleared selection from carrying over the previous
            // category on the reused request.
            mProductRequest.setCategoryId(null);
        }
        // Filter positions: 0 hot, 1 new, 2 all. Any other value leaves the filter from the
        // previous query in place on the reused request.
        switch (filterTabPosition) {
            case 0:
                mProductRequest.desc();
                mProductRequest.filterHot();
                break;
            case 1:
                mProductRequest.desc();
                mProductRequest.filterNew();
                break;
            case 2:
                mProductRequest.desc();
                mProductRequest.filterAll();
                break;
        }
        // Sort positions: 0 default, 1 price, 2 discount. Each branch also calls desc(), and this
        // switch runs after the filter switch.
        switch (sortTabPosition) {
            case 0:
                mProductRequest.desc();
                mProductRequest.sortDefault();
                break;
            case 1:
                mProductRequest.desc();
                mProductRequest.sortPrice();
                break;
            case 2:
                mProductRequest.desc();
                mProductRequest.sortDiscount();
                break;

        }
        // Rebuilds the whole list from the fixed rows, then a result-count row built from
        // data.total, then this page of products.
        Api.getProductList(getHttpTaskKey(), mProductRequest, new ResponseCallback<ProductList>() {
            @Override
            public void onSuccess(String message, ProductList data) {
                ArrayList<MultiItem> list = new ArrayList<>();
                list.addAll(mHoldeItems);
                ResultCountProvider.addItem(list, R.string.str_format_search_product_count, data.total);
                list.addAll(data.get());
                mLoadMoreHelper.getAdapter().setItems(list);
            }
        });
    }

    private void inflatData() {
        ImmersionBar.setTitleBar(getActivity(), llTitle);
        ivShare.setColorFilter(Color.WHITE);
        etSearch.setHint(HotWordsBean.getProductTopShow());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four IME actions starts a fresh search; returning false lets the
                // editor's default handling run as well.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        loadProductData();
                        break;
                }
                return false;
            }
        });
        mHeaderProvider = new ShopDetailHeaderProvider(this, getActivity());
        // Each row type is mapped to its provider. The footer's load-more click and the refresh
        // layout's pull-up both call loadProductMoreData.
        mLoadMoreHelper = new LoadMoreHelper(activity(), rvItems).setLayoutManager(new LinearLayoutManager(activity()))
                .register(ProductBuyerItem.class, new GoodsProvider(activity()).setScaleType(ImageView.ScaleType.CENTER_INSIDE))
                .register(LineItem.class, new LineProvider())
                .register(ShopDetailTabItem.class, new ShopDetailTabProvider(this))
                .register(ShopBaseInfoBean.class, mHeaderProvider)
                .setLoadMoreListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadProductMoreData();
                    }
                });
        // The result-count row type is registered on the same adapter before init.
        ResultCountProvider.register(mLoadMoreHelper.getAdapter());
        mLoadMoreHelper.init();

        ivShare.setColorFilter(Color.WHITE);
        llInput.setBackgroundDrawable(ViewDrawables.newShapeBuilder().radius(ViewUtils.dp2px(32.0)).solidColor(Color.parseColor("#ddffffff")).build());
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadProductMoreData();
            }
        });
        // Pull-to-refresh is off, so only pulling up to load more is active.
        refreshLayout.setEnableRefresh(false);
        // Scroll distance in pixels over which the title bar fades in: 138 dp less the status bar
        // height.
        final int bannerHeight = ViewUtils.dp2px(138.0) - ImmersionBar.getStatusBarHeight(activity());
        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll, because onScrolled only reports deltas.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // Within the range, white is blended in by totalDy / bannerHeight; for example,
                // with bannerHeight 300 px and totalDy 150 the alpha is 0.5, a half-opaque bar,
                // and the icons stay white. Past the range the bar is fully white, the icons turn
                // black and the search box gets its second fill.
                if (totalDy <= bannerHeight) {
                    float alpha = (float) totalDy / bannerHeight;
                    llTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.white), alpha));
                    ivShare.setColorFilter(Color.WHITE);
                    ivBack.setColorFilter(Color.WHITE);
                    llInput.setBackgroundDrawable(ViewDrawables.newShapeBuilder().radius(ViewUtils.dp2px(32.0)).solidColor(Color.parseColor("#ddffffff")).build());
                } else {
                    llTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.white), 1));
                    ivShare.setColorFilter(Color.BLACK);
                    ivBack.setColorFilter(Color.BLACK);
                    llInput.setBackgroundDrawable(ViewDrawables.newShapeBuilder().radius(ViewUtils.dp2px(32.0)).solidColor(Color.parseColor("#f9f9f9")).build());
                }
            }
        });
    }


    @Override
    public void followShop() {
        // Sends the follow request, then writes the returned state into the header bean and
        // redraws row 0, the header. The shop info must already be loaded, since mShopDetailBean
        // is dereferenced.
        Api.shopFollow(shopId, getHttpTaskKey(), new ResponseCallback<FollowedBean>() {
            @Override
            public void onSuccess(String message, FollowedBean data) {
                shortToast(message);
                mShopDetailBean.getShopBaseInfoBean().setIsFollowed(data.isFollowed);
                mLoadMoreHelper.getAdapter().updateItem(0, mShopDetailBean.getShopBaseInfoBean());
            }
        });
    }

    /**
     * The fragment draws its own title bar (llTitle), so the base title bar and its back button
     * are hidden.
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
     * Stores the tab and restarts the list from page one with the new filter; searchSortProduct
     * does the same for sorting.
     */
    @Override
    public void searchFilterProduct(int position, String name) {
        filterTabPosition = position;
        loadProductData();
    }

    @Override
    public int getFilterTabPosition() {
        return filterTabPosition;
    }

    @Override
    public void searchSortProduct(int position, String name) {
        sortTabPosition = position;
        loadProductData();
    }

    @Override
    public int getSortTabPosition() {
        return sortTabPosition;
    }

    @Override
    public void onHandleEvent(String tag, MessageEvent messageEvent) {
        super.onHandleEvent(tag, messageEvent);
        // Follow changes posted under "SHOP_FOLLOW" update the header row too. Events that arrive
        // before the shop info loads are ignored, and the event data must be a non-null Boolean
        // for the unboxing to succeed.
        if (EventHelper.matchesTag("SHOP_FOLLOW", messageEvent) && mShopDetailBean != null) {
            boolean isFollowed = (Boolean) messageEvent.data;
            mShopDetailBean.getShopBaseInfoBean().setIsFollowed(isFollowed);
            mLoadMoreHelper.getAdapter().updateItem(0, mShopDetailBean.getShopBaseInfoBean());
        }
    }
}
