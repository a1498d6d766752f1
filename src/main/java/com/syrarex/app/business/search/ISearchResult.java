/*
 * Contract for one kind of search result list: title setup, list layout and decoration, adapter
 * registration, keyword search and page loading, as SearchProductResult implements for products.
 */
package com.syrarex.app.business.search;

import android.support.v7.widget.RecyclerView;

import com.fast.library.Adapter.multi.MultiTypeAdapter2;

/**
 * 搜索结果
 */
public interface ISearchResult {
    /**
     * 设置标题
     */
    void setTitle();

    /**
     * 添加分割线
     */
    RecyclerView.ItemDecoration addItemDecoration();

    /**
     * 布局管理器
     */
    RecyclerView.LayoutManager getLayoutManager();

    void initAdapter(MultiTypeAdapter2 adapter);

    void search(String key);

    void onLoadMoreData();

    void onLoadData();
}
