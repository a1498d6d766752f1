package com.syrarex.app.config.helper;

import android.content.Context;

import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrarex.app.view.DefineLoadView;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * Sets up a SwipeMenuRecyclerView with a multi-type adapter and paged loading: the providers, the
 * decoration and the layout manager are given first, then init attaches everything. With a
 * load-more listener, a DefineLoadView footer is added; the listener runs when the list is
 * scrolled to its end or the footer is tapped, and loadMoreSuccess/loadMoreError end each page.
 */
public class LoadMoreHelper {

    private Context mContext;
    private SwipeMenuRecyclerView mRecyclerView;
    private LoadMoreAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View.OnClickListener mLoadMoreListener;
    private DefineLoadView mLoadView;
    private boolean mPageEnded;

    public LoadMoreHelper(Context context, SwipeMenuRecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mAdapter = new LoadMoreAdapter();
        // Every list screen uses LineItem rows as separators without registering them itself.
        mAdapter.register(LineItem.class, new LineProvider());
    }

    public LoadMoreAdapter getAdapter() {
        return mAdapter;
    }

    public LoadMoreHelper register(Class<? extends MultiItem> clazz, BaseMultiAdapter provider) {
        mAdapter.register(clazz, provider);
        return this;
    }

    /**
     * A null decoration is ignored.
     */
    public LoadMoreHelper addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        return this;
    }

    /**
     * A null layout manager leaves the default, a vertical LinearLayoutManager.
     */
    public LoadMoreHelper setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * The listener loads the next page; null means the list has no paging.
     */
    public LoadMoreHelper setLoadMoreListener(View.OnClickListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public void init() {
        mRecyclerView.setLayoutManager(mLayoutManager != null ? mLayoutManager : new LinearLayoutManager(mContext));
        if (mLoadMoreListener != null) {
            mLoadView = new DefineLoadView(mRecyclerView.getContext());
            mLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadView.hasMore()) {
                        mLoadView.onLoading();
                        loadMore();
                    }
                }
            });
            mRecyclerView.addFooterView(mLoadView);
            mRecyclerView.setLoadMoreView(mLoadView);
            mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadMore() {
        if (mAdapter.isLoadingMore()) {
            return;
        }
        mPageEnded = false;
        mLoadMoreListener.onClick(mLoadView);
        // Set after the call, so a listener that checks isLoadingMore still starts its request.
        mAdapter.loadingMore = !mPageEnded;
    }

    /**
     * Ends a page: an empty page means there is no more to load.
     */
    public void loadMoreSuccess(List data) {
        mPageEnded = true;
        mAdapter.loadingMore = false;
        boolean hasMore = data != null && !data.isEmpty();
        mRecyclerView.loadMoreFinish(mAdapter.getItemCount() == 0, hasMore);
    }

    /**
     * Ends a page with the error text in the footer; tapping the footer tries again.
     */
    public void loadMoreError(String error) {
        mPageEnded = true;
        mAdapter.loadingMore = false;
        mRecyclerView.loadMoreError(0, error);
    }

    /**
     * The list adapter, which also tells whether a page is being loaded.
     */
    public static class LoadMoreAdapter extends MultiTypeAdapter2 {
        private boolean loadingMore;

        public LoadMoreAdapter() {
            super(new Items());
        }

        public boolean isLoadingMore() {
            return loadingMore;
        }
    }
}
