/*
 * Adds refresh and scroll-to-end paging to a BaseLazyFragment that shows a RecyclerView through a
 * LoadMoreWrapper adapter. LoadMoreListener watches scrolling, and when the final adapter item is
 * laid out it calls loadNextPage, which sets the loading flag and hands control to the PageLoader.
 * The loader's finishLoad clears that flag and refreshes the footer, so the flag is the state
 * shared between listener and loader and keeps loads from overlapping.
 */
package com.fast.library.Adapter.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fast.library.Adapter.refresh.layout.RecyclerRefreshLayout;
import com.fast.library.Adapter.refresh.wrapper.LoadMoreWrapper;
import com.fast.library.view.BaseLazyFragment;

/**
 * 带下拉刷新和上拉加载的fragment
 */
public abstract class RecyclerFragment extends BaseLazyFragment {

    /**
     * Wrapper whose footer is switched to no-more by loadNextPage and updated in finishLoad.
     */
    private LoadMoreWrapper adapter;

    private RecyclerView recyclerView;

    private RecyclerRefreshLayout refreshLayout;

    /**
     * Set just before a load is handed to the loader and cleared in finishLoad; while it is true
     * the scroll listener starts no new load.
     */
    private boolean loading;

    private PageLoader loader;

    private final RefreshListener refreshListener = new RefreshListener();

    private final LoadMoreListener scrollListener = new LoadMoreListener();

    @Override
    public void onDestroyView() {
        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
            // Only runs with children attached, so the index getChildCount() - 1 below is never -1.
            if (layoutMgr.getChildCount() > 0) {
                int total = layoutMgr.getItemCount();
                View lastItem = layoutMgr.getChildAt(layoutMgr.getChildCount() - 1);
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) lastItem.getLayoutParams();
                // True when the last view is the last item; with 20 items it needs adapter position 19.
                boolean lastItemVisible = layoutParams.getViewAdapterPosition() == total - 1;
                // Skips loading while one is in progress or no loader is set, so repeated scroll
                // events at the end start at most one load.
                if (lastItemVisible && !loading && (loader != null)) {
                    loadNextPage();
                }
            }
        }
    }

    private void loadNextPage() {
        // With no loader or with paging disabled, the footer is switched to no-more and no load
        // starts.
        if (loader == null || !loader.canLoadMore() || loading) {
            adapter.showNoMore();
            return;
        }
        // Set before reload so that scroll events during the load are ignored; reload or its
        // override must reach finishLoad to clear it.
        loading = true;
        loader.reload();
    }

    /**
     * 页面加载器，封装下拉刷新和上拉加载的基础功能
     */
    public abstract class PageLoader {

        /**
         * Owning fragment; it must be assigned before any method runs, because all three methods
         * dereference it.
         */
        RecyclerFragment fragment;

        /**
         * 加载下一页
         */
        public void reload() {
            // The default ends the load at once; an override that fetches data still needs
            // finishLoad afterwards to clear the loading flag.
            finishLoad();
        }

        /**
         * 结束下拉刷新或上拉加载的操作
         */
        protected void finishLoad() {
            fragment.loading = false;
            if (fragment.refreshLayout != null)
                fragment.refreshLayout.setRefreshing(false);
            // Ends the footer's loading state, recomputes the footer, then notifies the adapter so
            // the list redraws.
            fragment.adapter.finishLoading();
            fragment.adapter.updateFooter();
            fragment.adapter.notifyDataChanged();
        }

        /**
         * 是否可以加载更多
         */
        protected boolean canLoadMore() {
            return fragment.isLoadEnabled();
        }
    }

    /**
     * 是否开启上拉加载
     */
    public abstract boolean isLoadEnabled();
}
