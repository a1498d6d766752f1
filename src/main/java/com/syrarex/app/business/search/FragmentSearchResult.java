/*
 * Results list page that hands its work to an ISearchResult strategy chosen by the "type"
 * argument: product or provider. The strategy supplies the item decoration, layout manager,
 * adapter setup and loading calls, and each hook falls back to the base list class when no
 * strategy exists. autoLoad is off, so this class starts the first load itself after creating the
 * strategy.
 */
package com.syrarex.app.business.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.syrarex.app.R;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.title_search_result)
public class FragmentSearchResult extends FragmentBindList {

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    private int searchType;
    private ISearchResult mSearchResult;

    private SearchProductParams mSearchProductParams;


    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Keys must match newInstance; this lowercase "key" differs from the host screen's "Key".
        searchType = bundle.getInt("type");
        mSearchProductParams = bundle.getParcelable("key");
    }

    public static FragmentSearchResult newInstance(int type, SearchProductParams params) {
        FragmentSearchResult fragment = new FragmentSearchResult();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("key", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // The strategy is created before the base call, so any hook reached from it already sees
        // the strategy. Any other type leaves it null: hooks use the base versions and loads do
        // nothing.
        if (searchType == XConstant.SearchType.Product) {
            mSearchResult = new SearchProductResult(this, mSearchProductParams);
        } else if (searchType == XConstant.SearchType.Provider) {
            mSearchResult = new SearchShopResult(this, mSearchProductParams);
        }
        super.onFirstUserVisible();
        if(mSearchResult != null) {
            mSearchResult.setTitle();
        }
        onLoadData();
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        if(mSearchResult != null) {
            return mSearchResult.addItemDecoration();
        } else {
            return super.addItemDecoration();
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if(mSearchResult != null) {
            return mSearchResult.getLayoutManager();
        } else {
            return super.getLayoutManager();
        }
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        if(mSearchResult != null) {
            mSearchResult.initAdapter(adapter);
        }
    }

    public void search(String keyword) {
        // For provider searches the list reloads through onLoadData before the keyword is passed
        // on; product searches only pass the keyword.
        if (searchType == XConstant.SearchType.Provider) {
            onLoadData();
        }

        if (mSearchResult != null) {
            mSearchResult.search(keyword);
        }
    }


    @Override
    public void onLoadMoreData() {
        if (mSearchResult != null) {
            mSearchResult.onLoadMoreData();
        }
    }

    @Override
    public void onLoadData() {
        if (mSearchResult != null) {
            mSearchResult.onLoadData();
        }
    }
}
