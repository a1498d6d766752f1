/*
 * Builds a home screen: a refreshable list of banner, hot categories, specials and a paged product
 * feed, under a title bar that fades in as the list scrolls. On first visibility it shows the
 * sections last cached in the CUSTOM_HOME preferences file. It then fires four requests whose
 * results are cached again and written into fixed slots 0 to 3 of a CustomHomeData, which feeds
 * the adapter. Each request reports completion through finish with its slot number, and callBack
 * ends the refresh and restores the title bar. Further product pages come from the load-more
 * footer, which advances productRequest and appends to slot 3.
 */
package com.syrarex.app.ui.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BannerBean;
import com.syrarex.app.bean.shop.CategoryBean;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ProductList;
import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.business.home.BannerItem;
import com.syrarex.app.business.home.CustomHomeData;
import com.syrarex.app.business.home.HomeSpecialItem;
import com.syrarex.app.business.home.HotItem;
import com.syrarex.app.business.home.LikeProvider;
import com.syrarex.app.business.home.ProductLikeItem;
import com.syrarex.app.business.home.SpecialProvider;
import com.syrarex.app.callback.OnLoadSuccessCallBack;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.HotWordsBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ProductRequest;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.OneClassifyItem;
import com.syrarex.app.ui.provider.BannerProvider;
import com.syrarex.app.ui.provider.HotProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.view.ContactShopView;
import com.syrarex.app.view.DefineLoadView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.ViewDrawables;
import com.gyf.barlibrary.ImmersionBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

@ContentView(value = R.layout.fragment_customer_home)
public class FragmentCustomerHome extends FragmentBind {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_items)
    SwipeMenuRecyclerView rvItems;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Built in initAdapter on mData's item list; the cached sections are pushed straight into it
     * with refresh.
     */
    public MultiTypeAdapter2 mAdapter;
    @BindView(R.id.contactshopview)
    ContactShopView contactShopView;
    /**
     * Footer at the end of the list that also serves as the load-more view and as a tap-to-retry
     * button.
     */
    private DefineLoadView mLoadView;
    /**
     * Paging state for the product feed, shared by loadData (first page) and loadMore (next
     * pages).
     */
    private ProductRequest productRequest;
    /**
     * Holds the four section slots (0 banner, 1 hot list, 2 specials, 3 products) shared by every
     * request callback; it is created in initAdapter, so loadData and loadMore must run after
     * that.
     */
    private CustomHomeData mData;
    /**
     * Handed to CustomHomeData in initAdapter, which decides when to call it; it stops the
     * pull-to-refresh spinner and shows the title bar that was hidden while pulling.
     */
    private OnLoadSuccessCallBack callBack = new OnLoadSuccessCallBack() {
        @Override
        public void loadSuccess() {
            // Replies can arrive after the screen is closed, so views are only touched while the
            // activity is alive.
            if (IntentUtils.isActivityAlive(activity())) {
                twinklingRefreshLayout.finishRefreshing();
                com.fast.library.view.ViewUtils.show(llTitle);
            }
        }
    };

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        productRequest = new ProductRequest();
        // Configured once here; loadData and loadMore later only move its page with first, next
        // and pre.
        productRequest.setDynamicImageHeight().filterRecommend();
        initSwipeRefreshLayout();
        initAdapter();
        // The cached sections appear at once so the list is not blank while the requests in
        // loadData run; with nothing cached the list is empty and refresh is skipped.
        ArrayList<MultiItem> item = getCacheItem();
        if (item != null && !item.isEmpty()) {
            mAdapter.refresh(item);
        }
        loadData();
        // The search hint is set from HotWordsBean.getSearchRecommendText() before the request
        // starts and read again on success.
        Api.getHotWords(new ResponseCallback<HotWordsBean>() {
            @Override
            public void onStart() {
                etSearch.setText(HotWordsBean.getSearchRecommendText());
            }

            @Override
            public void onSuccess(String tag, HotWordsBean hotWordsBean) {
                if (IntentUtils.isActivityAlive(activity())) {
                    etSearch.setText(HotWordsBean.getSearchRecommendText());
                }
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @OnClick({R.id.iv_flag, R.id.iv_share, R.id.contactshopview})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contactshopview:
                // The home title string is passed to the contact view as the screen's label.
                contactShopView.contactCustomerServer(getString(R.string.home));
                break;
            case R.id.iv_share:
                XUtils.share(activity());
                break;
            case R.id.iv_flag:
            case R.id.rv_flag:
                Router.startSetLanguage(activity());
                break;
        }
    }

    /**
     * Rebuilds sections from the CUSTOM_HOME file in the fixed order banner, hot list, specials,
     * products, adding an item only for each key present, so before any successful load it returns
     * an empty list. The keys are the ones loadData writes.
     */
    public ArrayList<MultiItem> getCacheItem() {
        ArrayList<MultiItem> multiItems = new ArrayList<>();
        if (SpHelper.get().setFileName("CUSTOM_HOME").getSp().contains("getBanner")) {
            multiItems.add(new BannerItem(SpHelper.get().setFileName("CUSTOM_HOME").readList("getBanner", BannerBean.class)));
        }
        if (SpHelper.get().setFileName("CUSTOM_HOME").getSp().contains("getHotList")) {
            multiItems.add(new HotItem(SpHelper.get().setFileName("CUSTOM_HOME").readList("getHotList", OneClassifyItem.class)));
        }
        if (SpHelper.get().setFileName("CUSTOM_HOME").getSp().contains("getHomeSpecial")) {
            multiItems.add(new HomeSpecialItem(SpHelper.get().setFileName("CUSTOM_HOME").readList("getHomeSpecial", SpecialBean.class)));
        }
        if (SpHelper.get().setFileName("CUSTOM_HOME").getSp().contains("getProductList")) {
            multiItems.add(new ProductLikeItem(SpHelper.get().setFileName("CUSTOM_HOME").readList("getProductList", ProductBuyerItem.class)));
        }
        return multiItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so a country chosen on the language screen shows on return.
        ivFlag.setImageResource(CountryItem.getCountry().flag);
    }

    private void initSwipeRefreshLayout() {
        // Pads the title bar by the status bar height, since the list scrolls under it.
        ImmersionBar.setTitleBar(getActivity(), llTitle);
        ivShare.setColorFilter(Color.WHITE);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.startSearchResult(activity(), null);
            }
        });
        twinklingRefreshLayout.setEnableLoadmore(false);
        // Scroll distance in pixels over which the title fades: banner height minus the title bar
        // and status bar heights. For example, a 600 px banner, 150 px title and 75 px status bar
        // give 375.
        final int bannerHeight = ViewUtils.dp2px(XConstant.Banner_Height) - llTitle.getHeight() - ImmersionBar.getStatusBarHeight(activity());
        // Fade the title bar in while the banner scrolls out of view.
        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // totalDy sums every dy, so scrolling back up lowers it again. Within bannerHeight
                // the white follows the ratio: with bannerHeight 375 and totalDy 150, percent is
                // 0.4, a 40% blend from transparent to white with a white share icon. Beyond it
                // the bar is fully white, the icon black and the search box gets the second fill.
                if (totalDy <= bannerHeight) {
                    float percent = (float) totalDy / bannerHeight;
                    llTitle.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(mActivity, R.color.white), percent));
                    ivShare.setColorFilter(Color.WHITE);
                    llInput.setBackgroundDrawable(ViewDrawables.newShapeBuilder().setRadius(ViewUtils.dp2px(32.0)).setSolidColor(Color.parseColor("#ddffffff")).build());
                } else {
                    llTitle.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(mActivity, R.color.white), 1.0f));
                    ivShare.setColorFilter(Color.BLACK);
                    llInput.setBackgroundDrawable(ViewDrawables.newShapeBuilder().setRadius(ViewUtils.dp2px(32.0)).setSolidColor(Color.parseColor("#f9f9f9")).build());
                }
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                com.fast.library.view.ViewUtils.hide(llTitle);
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                // A release short of the full pull distance (fraction below 1) does not reach the
                // refresh, so the bar comes back; a full pull keeps it hidden until callBack runs.
                if (fraction < 1.0f) {
                    com.fast.library.view.ViewUtils.show(llTitle);
                } else {
                    com.fast.library.view.ViewUtils.hide(llTitle);
                }
            }

        });
        // 设置加载更多监听。
        rvItems.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

        });
        mLoadView = new DefineLoadView(rvItems.getContext());
        mLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps retry loading only while hasMore is true, which lordMoreFinish sets after
                // each page.
                if (mLoadView.hasMore()) {
                    mLoadView.onLoading();
                    loadMore();
                }
            }
        });
        rvItems.addFooterView(mLoadView);
        rvItems.setLoadMoreView(mLoadView);
        // Reaching the end of the list shows the loading state and asks for the next page.
        rvItems.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLoadView.onLoading();
                loadMore();
            }
        });
    }


    private void loadMore() {
        // The page is advanced before the request; on error pre steps it back so the next attempt
        // asks for the same page again.
        productRequest.next();
        Api.getProductList(getHttpTaskKey(), productRequest, new ResponseCallback<ProductList>() {

            @Override
            public void onFinish() {
                mData.finish(3);
            }

            @Override
            public void onSuccess(String tag, ProductList productList) {
                // Only a non-empty page is appended to the product item in slot 3; lordMoreFinish
                // then decides whether more pages remain.
                if (productList != null && productList.get() != null && !productList.get().isEmpty()) {
                    ((ProductLikeItem) mData.getData(3)).addData(productList.get());
                }
                lordMoreFinish(productList);
            }

            @Override
            public void onError(int code, String message) {
                productRequest.pre();
                rvItems.loadMoreError(0, ViewUtils.getString(R.string.str_load_more_error));
            }
        });
    }


    private void initAdapter() {
        mData = new CustomHomeData(callBack);
        // The adapter works on mData's list, and bindAdapter links them back so later setData
        // calls can update the view; each item class is drawn by the provider registered for it.
        mAdapter = new MultiTypeAdapter2<>(mData.getItems());
        mAdapter.register(BannerItem.class, new BannerProvider(activity()));
        mAdapter.register(LineItem.class, new LineProvider());
        mAdapter.register(HotItem.class, new HotProvider(activity()));
        mAdapter.register(ProductLikeItem.class, new LikeProvider(activity()));
        mAdapter.register(HomeSpecialItem.class, new SpecialProvider(activity()));
        rvItems.setLayoutManager(new LinearLayoutManager(activity()));
        rvItems.setAdapter(mAdapter);
        mData.bindAdapter(mAdapter);
    }

    private void loadData() {
        // startRefresh is posted to the view's queue so it runs once the layout can handle it; the
        // requests below start right away in parallel.
        twinklingRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                twinklingRefreshLayout.startRefresh();
            }
        });
        Api.getBanner(getHttpTaskKey(), new ResponseCallback<BannerBean.Banner>() {

            @Override
            public void onFinish() {
                // Each request reports its own slot to mData.finish from onFinish.
                mData.finish(0);
            }

            @Override
            public void onSuccess(String tag, BannerBean.Banner o) {
                // Each success saves the list under the key getCacheItem reads, then replaces its
                // slot.
                SpHelper.get().setFileName("CUSTOM_HOME").saveList("getBanner", o.get());
                mData.setData(0, new BannerItem(o.get()));
            }

            @Override
            public boolean showToastError() {
                // Error toasts are shown only to logged-in users; the other three requests use the
                // same rule.
                if (UserHelper.isLogin()) {
                    return true;
                } else {
                    return false;
                }
            }

        });

        Api.getHotList(getHttpTaskKey(), new ResponseCallback<CategoryBean>() {

            @Override
            public void onFinish() {
                mData.finish(1);
            }

            @Override
            public void onSuccess(String tag, CategoryBean categoryBean) {
                SpHelper.get().setFileName("CUSTOM_HOME").saveList("getHotList", categoryBean.getHomeData());
                mData.setData(1, new HotItem(categoryBean.getHomeData()));
            }

            @Override
            public boolean showToastError() {
                if (UserHelper.isLogin()) {
                    return true;
                } else {
                    return false;
                }
            }

        });

        Api.getHomeSpecial(getHttpTaskKey(), new ResponseCallback<SpecialBean.Special>() {

            @Override
            public void onFinish() {
                mData.finish(2);
            }

            @Override
            public void onSuccess(String tag, SpecialBean.Special special) {
                SpHelper.get().setFileName("CUSTOM_HOME").saveList("getHomeSpecial", special.get());
                mData.setData(2, new HomeSpecialItem(special.get()));
            }

            @Override
            public boolean showToastError() {
                if (UserHelper.isLogin()) {
                    return true;
                } else {
                    return false;
                }
            }

        });
        // Resets paging so each refresh restarts the product feed from the first page.
        productRequest.first();
        Api.getProductList(getHttpTaskKey(), productRequest, new ResponseCallback<ProductList>() {

            @Override
            public void onFinish() {
                mData.finish(3);
            }

            @Override
            public void onSuccess(String tag, ProductList productList) {
                SpHelper.get().setFileName("CUSTOM_HOME").saveList("getProductList", productList.get());
                mData.setData(3, new ProductLikeItem(productList.get()));
                lordMoreFinish(productList);
            }

            @Override
            public boolean showToastError() {
                if (UserHelper.isLogin()) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure paging goes back to the first page and the footer shows the load
                // error text.
                productRequest.first();
                rvItems.loadMoreError(0, ViewUtils.getString(R.string.str_load_more_error));
            }

        });
    }

    /**
     * A non-empty page means more may follow, so the footer is marked hasMore and loading ends
     * normally. A null or empty page marks the end: hasMore becomes false, so footer taps do
     * nothing, and the finish text is shown through loadMoreError.
     */
    private void lordMoreFinish(ProductList productList) {
        if (productList != null && productList.get() != null && !productList.get().isEmpty()) {
            mLoadView.setHasMore(true);
            rvItems.loadMoreFinish(false, true);
        } else {
            mLoadView.setHasMore(false);
            rvItems.loadMoreError(0, ViewUtils.getString(R.string.str_load_more_finish));
        }
    }


}
