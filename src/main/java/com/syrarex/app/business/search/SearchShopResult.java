/*
 * Runs the shop tab of a search screen on top of a FragmentBindList. It owns one
 * SearchShopRequest, whose keyword, sort, order, category and country filters are changed by three
 * tabs in a header it inserts. Each filter change reloads the first page. onLoadData resets paging
 * and replaces the list, while onLoadMoreData moves to the next page and appends, stepping back
 * again on error. Result rows become header and product items through
 * ShopInfoWithProductList.getShopItems and are drawn by the providers registered in initAdapter.
 * setTitle creates the pop helper and the count header that the tab callbacks and a successful
 * load use.
 */
package com.syrarex.app.business.search;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ShopInfoWithProductList;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.helper.CountHeaderHelper;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.login.FragmentSelectCountry;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.request.SearchShopRequest;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.pop.SelectedPopHelper;
import com.syrarex.app.ui.pop.SelectedPopWindow;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class SearchShopResult implements ISearchResult {
    /**
     * Created in setTitle; the success path of onLoadData writes the total result count through
     * it.
     */
    private CountHeaderHelper mCountHeaderHelper;
    private FragmentBindList mFragment;
    /**
     * One mutable request shared by all three tabs and both load paths, so filters chosen on
     * different tabs add up.
     */
    private SearchShopRequest mSearchShopRequest;

    private SelectedPopHelper mSelectedPopHelper;
    /**
     * The three sort options for tab 0, filled at the end of setTitle.
     */
    private ArrayList<Pair> mPairs = new ArrayList<>();

    /**
     * The last chosen categories, handed back to the picker so it reopens with the earlier choice;
     * null until the first pick.
     */
    private ArrayList<ClassifyBean> mClassifyBeans;
    /**
     * The last chosen countries, handed back to the country picker in the same way.
     */
    private ArrayList<SystemCountryBean> mSelectCountry;

    /**
     * Only the keyword is seeded here; no request is sent until a load method runs.
     */
    public SearchShopResult(FragmentBindList pFragmentBindList, SearchProductParams params) {
        this.mSearchShopRequest = new SearchShopRequest();
        this.mFragment = pFragmentBindList;
        this.mSearchShopRequest.setKeyWord(params.keyword);
    }

    @Override
    public void setTitle() {
        mCountHeaderHelper = new CountHeaderHelper(mFragment.mRecyclerView);
        // Inflated against mLlRefreshLoad without attaching, then inserted at index 0 so the tabs
        // sit above the list.
        View view = ViewUtils.inflate(R.layout.title_search_result, mFragment.mLlRefreshLoad, false);
        mFragment.mLlRefreshLoad.addView(view, 0);

        final AverageTabLayout tabLayout = (AverageTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setTab(
                AverageTabLayout.TabEntity.create(R.string.str_search_all, 0),
                AverageTabLayout.TabEntity.create(R.string.str_search_zhuying, 0),
                AverageTabLayout.TabEntity.create(R.string.str_search_address, 0));
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectedListener(new AverageTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, AverageTabLayout.TabEntity pTabEntity) {
                // A tap only opens that tab's picker; the request changes and reloads happen only
                // in the picker's callback.
                switch (position) {
                    case 0:
                        // 全部,最低起,总商品
                        mSelectedPopHelper.show(mFragment.activity(), null, new SelectedPopWindow.OnSelectedItemkListener() {
                            @Override
                            public void selectedItem(Pair pair) {
                                AverageTabLayout.TabEntity tabEntity = tabLayout.getTabEntity(0);
                                tabEntity.name = (String) pair.first;
                                tabLayout.updateTab(0, tabEntity);
                                // Options are matched by their display text, not by the Integer in
                                // pair.second. Minimal money amount sorts ascending, total product
                                // sorts descending, and "all" returns to default sorting in
                                // descending order. Any other text leaves the sort unchanged but
                                // still reloads.
                                if (StringUtils.isEqual((String) pair.first, ViewUtils.getString(R.string.str_search_all))) {
                                    mSearchShopRequest.desc();
                                    mSearchShopRequest.sortDefault();
                                } else if (StringUtils.isEqual((String) pair.first, ViewUtils.getString(R.string.str_minimal_money_amount))) {
                                    mSearchShopRequest.asc();
                                    mSearchShopRequest.sortMinimalMoneyAmount();
                                } else if (StringUtils.isEqual((String) pair.first, ViewUtils.getString(R.string.str_total_product))) {
                                    mSearchShopRequest.sortTotalProduct();
                                    mSearchShopRequest.desc();
                                }
                                onLoadData();
                            }
                        });
                        break;
                    case 1:
                        // 主营 - 分类
                        Router.selectSearchShopClassify(mFragment.activity(), mClassifyBeans, 1, 1, true, new ResultListener() {
                            @Override
                            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                // A cancelled or failed result leaves both the request and the tab
                                // label unchanged.
                                if (ActivityLauncher.isResultOk(resultCode, data)) {
                                    mClassifyBeans = FragmentSelectClassify.getClassifyList(data);
                                    // A null or empty selection clears the category filter and
                                    // restores the default label; otherwise only the first chosen
                                    // category sets both the label and the filter.
                                    if (mClassifyBeans == null || mClassifyBeans.isEmpty()) {
                                        AverageTabLayout.TabEntity tabEntity = tabLayout.getTabEntity(1);
                                        tabEntity.name = ViewUtils.getString(R.string.str_search_zhuying);
                                        tabLayout.updateTab(1, tabEntity);
                                        mSearchShopRequest.setCategoryId(null);
                                        onLoadData();
                                    } else {
                                        AverageTabLayout.TabEntity tabEntity = tabLayout.getTabEntity(1);
                                        tabEntity.name = mClassifyBeans.get(0).name;
                                        tabLayout.updateTab(1, tabEntity);
                                        mSearchShopRequest.setCategoryId(mClassifyBeans.get(0).key);
                                        onLoadData();
                                    }
                                }
                            }
                        });
                        break;
                    case 2:
                        // 位置 - 国家
                        FragmentSelectCountry.create(mFragment.activity())
                                .setSelectCountry(mSelectCountry)
                                .setMinSize(1)
                                .setType(2)
                                .jump(new ResultListener() {
                                    @Override
                                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                        if (ActivityLauncher.isResultOk(resultCode, data)) {
                                            // The countries are stored and set on the request
                                            // before the reload, so the reload uses them.
                                            mSelectCountry = FragmentSelectCountry.getCountry(data);
                                            mSearchShopRequest.setCountry(mSelectCountry);
                                            onLoadData();

                                            AverageTabLayout.TabEntity tabEntity = tabLayout.getTabEntity(2);
                                            // The label is built from the chosen country names,
                                            // with the default address text passed as the
                                            // fallback.
                                            tabEntity.name = mSearchShopRequest.getCountryNames(mSelectCountry, ViewUtils.getString(R.string.str_search_address));
                                            tabLayout.updateTab(2, tabEntity);

                                        }
                                    }
                                });
                        break;
                }
            }
        });
        // Cleared first so a second call to setTitle does not repeat the options. The Integers 0
        // to 2 are only tags, because the callback compares the text.
        mPairs.clear();
        mPairs.add(Pair.create(ViewUtils.getString(R.string.str_search_all), 0));
        mPairs.add(Pair.create(ViewUtils.getString(R.string.str_minimal_money_amount), 1));
        mPairs.add(Pair.create(ViewUtils.getString(R.string.str_total_product), 2));
        mSelectedPopHelper = new SelectedPopHelper(tabLayout, mPairs, 0);
    }

    @Override
    public void initAdapter(MultiTypeAdapter2 pAdapter) {
        // Maps each row class to its provider; the rows from getShopItems use Header and Product.
        pAdapter.register(SearchProductItem.class, new SearchProductProvider(mFragment.activity()));
        pAdapter.register(SearchShopItem.HeaderItem.class, new SearchShopProvider.Header(mFragment.activity()));
        pAdapter.register(SearchShopItem.ProductItem.class, new SearchShopProvider.Product(mFragment.activity()));
        pAdapter.register(LineItem.class, new LineProvider());
    }

    @Override
    public RecyclerView.ItemDecoration addItemDecoration() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void search(String keyword) {
        if (mSearchShopRequest != null) {
            // Only the keyword changes; sort, category and country filters are kept, and paging
            // restarts in onLoadData.
            mSearchShopRequest.setKeyWord(keyword);
        }
        onLoadData();
    }

    @Override
    public void onLoadMoreData() {
        // The page is advanced before the call, and pre() in onError steps it back so a retry asks
        // for the same page.
        mSearchShopRequest.next();
        Api.getShopList(mFragment.getHttpTaskKey(), mSearchShopRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onError(int errorCode, String error) {
                mFragment.loadMoreError(error);
                mSearchShopRequest.pre();
            }

            @Override
            public void onSuccess(String message, RowListBean data) {
                data.setData(mResponse.getData(), ShopInfoWithProductList.class);
                // An empty page adds no rows, but it is still passed to loadMoreSuccess.
                if (!data.getRows().isEmpty()) {
                    mFragment.getAdapter().addItems(ShopInfoWithProductList.getShopItems(data.getRows()));
                }
                mFragment.loadMoreSuccess(data.getRows());
            }
        });
    }

    @Override
    public void onLoadData() {
        // first() resets paging, so every filter change or new keyword starts again from page one.
        mSearchShopRequest.first();
        Api.getShopList(mFragment.getHttpTaskKey(), mSearchShopRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onStart() {
                mFragment.loading();
            }

            @Override
            public void onError(int errorCode, String error) {
                mFragment.firstLoadError(error);
            }

            @Override
            public void onSuccess(String message, RowListBean data) {
                data.setData(mResponse.getData(), ShopInfoWithProductList.class);
                // An empty result shows the empty state and leaves the count header as it was;
                // otherwise the total is shown and the list contents are replaced.
                if (data.getRows().isEmpty()) {
                    mFragment.firstLoadEmpty(R.string.str_empty_list);
                } else {
                    mCountHeaderHelper.setCount(R.string.str_format_search_provider_count, data.getTotal());
                    mFragment.getAdapter().replaceItems(ShopInfoWithProductList.getShopItems(data.getRows()));
                    mFragment.firstLoadSuccess();
                }
            }
        });
    }

}
