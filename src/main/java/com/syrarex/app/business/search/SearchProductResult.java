/*
 * Runs a product search for a FragmentBindList. It holds one ProductRequest carrying the keyword,
 * sort order, country filter and page, and calls Api.getProductList to fill the fragment's
 * adapter. setTitle adds the sort tabs and creates mCountHeaderHelper, which onLoadData's success
 * path uses, so setTitle has to run before a first load completes. Each tab change or new keyword
 * reloads from the first page, and onLoadMoreData steps the page forward, stepping it back if the
 * request fails.
 */
package com.syrarex.app.business.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ProductList;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.helper.CountHeaderHelper;
import com.syrarex.app.login.FragmentSelectCountry;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ProductRequest;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.provider.ProductProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.divider.DividerBuilder;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 商品搜索结果
 */
public class SearchProductResult implements ISearchResult {
    private FragmentBindList mFragment;
    private CountHeaderHelper mCountHeaderHelper;
    private ProductRequest mProductRequest;
    /**
     * Countries chosen last time. They are passed to the country picker the next time it opens and
     * are reused for the tab label.
     */
    private ArrayList<SystemCountryBean> mSelectCountry;

    public SearchProductResult(FragmentBindList fragment, SearchProductParams params) {
        mFragment = fragment;
        mProductRequest = new ProductRequest();
        mProductRequest.addSearchProductParams(params);
        // A new search starts with all filters and the default sort.
        mProductRequest.filterAll().sortDefault();
    }

    @Override
    public void setTitle() {
        mCountHeaderHelper = new CountHeaderHelper(mFragment.mRecyclerView, true);
        View title = ViewUtils.inflate(R.layout.title_search_result, mFragment.mLlRefreshLoad, false);
        // Index 0 places the tab bar above the other children of the refresh layout.
        mFragment.mLlRefreshLoad.addView(title, 0);
        final AverageTabLayout tabLayout = (AverageTabLayout) title.findViewById(R.id.tab_layout);
        tabLayout.setTab(
                AverageTabLayout.TabEntity.create(R.string.str_search_all, 0),
                AverageTabLayout.TabEntity.create(R.string.str_search_price, 0),
                AverageTabLayout.TabEntity.create(R.string.str_search_zhekou, 0),
                AverageTabLayout.TabEntity.create(R.string.str_search_address, 0)
        );
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectedListener(new AverageTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, AverageTabLayout.TabEntity tab) {
                // The tab positions follow the order given to setTab: 0 is all, 1 is price, 2 is
                // discount and 3 is region.
                switch (position) {
                    case 0:
                        //综合
                        mProductRequest.sortDefault();
                        // The default sort runs descending, while price and discount run
                        // ascending.
                        mProductRequest.desc();
                        onLoadData();
                        break;
                    case 1:
                        //价格
                        mProductRequest.sortPrice();
                        mProductRequest.asc();
                        onLoadData();
                        break;
                    case 2:
                        //折扣
                        mProductRequest.sortDiscount();
                        mProductRequest.asc();
                        onLoadData();
                        break;
                    case 3:
                        //地区
                        FragmentSelectCountry.create(mFragment.activity())
                                .setSelectCountry(mSelectCountry)
                                .setMinSize(1)
                                .setType(1)
                                .jump(new ResultListener() {
                                    @Override
                                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                        if (ActivityLauncher.isResultOk(resultCode, data)) {
                                            mSelectCountry = FragmentSelectCountry.getCountry(data);
                                            mProductRequest.setCountryId(mSelectCountry);
                                            onLoadData();
                                            AverageTabLayout.TabEntity tabEntity = tabLayout.getTabEntity(3);
                                            // The tab label becomes the chosen country names, with
                                            // the region string passed as the fallback label.
                                            tabEntity.name = mProductRequest.getCountryNames(mSelectCountry, ViewUtils.getString(R.string.str_search_address));
                                            tabLayout.updateTab(3, tabEntity);
                                        }
                                    }
                                });

                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration addItemDecoration() {
        return DividerBuilder.create(2, ViewUtils.dp2px(5.0)).setColor(Color.parseColor("#f9f9f9")).setSpace(ViewUtils.dp2px(5.0)).setIncludeEdge(true);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
    }

    @Override
    public void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(ProductBuyerItem.class, new ProductProvider(mFragment.activity()));
    }

    @Override
    public void search(String key) {
        if (mProductRequest != null) {
            // A new keyword always reloads from the first page through onLoadData.
            mProductRequest.setKeyWord(key);
            onLoadData();
        }
    }

    @Override
    public void onLoadMoreData() {
        // The page moves forward before the request, and pre() in onError moves it back, so a
        // retry asks for the same page.
        mProductRequest.next();
        Api.getProductList(mFragment.getHttpTaskKey(), mProductRequest, new ResponseCallback<ProductList>() {
            @Override
            public void onError(int errorCode, String msg) {
                mProductRequest.pre();
                mFragment.loadMoreError(msg);
            }

            @Override
            public void onSuccess(String msg, ProductList data) {
                if (data.get() != null && !data.get().isEmpty()) {
                    mFragment.getAdapter().addData(data.get());
                }
                // The list is passed on even when it is null or empty, so the fragment can judge
                // whether more data remains.
                mFragment.loadMoreSuccess(data.get());
            }
        });
    }

    @Override
    public void onLoadData() {
        // Resets paging so that a sort, filter or keyword change starts again at the first page.
        mProductRequest.first();
        Api.getProductList(mFragment.getHttpTaskKey(), mProductRequest, new ResponseCallback<ProductList>() {
            @Override
            public void onStart() {
                mFragment.loading();
            }

            @Override
            public void onError(int errorCode, String msg) {
                mFragment.firstLoadError(msg);
            }

            @Override
            public void onSuccess(String msg, ProductList data) {
                if (data.get() != null && !data.get().isEmpty()) {
                    // The header shows data.total from the server, not the size of this page.
                    mCountHeaderHelper.setCount(R.string.str_format_search_product_count, data.total);
                    mFragment.getAdapter().setData(data.get());
                    mFragment.firstLoadSuccess();
                } else {
                    // A null list and an empty list both show the empty state, and the count
                    // header is not updated.
                    mFragment.firstLoadEmpty(R.string.str_empty_list);
                }
            }
        });
    }
}
