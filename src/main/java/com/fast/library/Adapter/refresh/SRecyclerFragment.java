/*
 * Adds SwipeRefreshLayout pull-down refresh and scroll-to-end paging to a BaseLazyFragment, with a
 * LoadMoreWrapper footer around a MultiTypeAdapter2 holding the items. A swipe reaches
 * loadNextPage, which calls the loader's onLoadComplete, while reaching the last item during a
 * scroll calls reloadPage and then restart. Both paths set the shared loading flag first, and
 * resetState clears it, stops the swipe spinner and refreshes the footer. onLoadComplete then
 * picks the footer from whether the item list is empty and from isLoadEnabled.
 */
package com.fast.library.Adapter.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.refresh.wrapper.LoadMoreWrapper;
import com.fast.library.view.BaseLazyFragment;

/**
 *  带下拉刷新和上拉加载的fragment
 */
public abstract class SRecyclerFragment extends BaseLazyFragment {

    private LoadMoreWrapper adapter;

    /**
     * Item adapter whose isEmpty decides whether onLoadComplete shows the empty footer.
     */
    private MultiTypeAdapter2 multiAdapter;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Blocks a second load while one is running; set in loadNextPage and reloadPage, cleared in
     * resetState.
     */
    private boolean loading;

    private PageLoader loader;

    private final RefreshEventDetector refreshDetector = new RefreshEventDetector();

    private final LoadMoreListener scrollListener = new LoadMoreListener();

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    public class RefreshEventDetector implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A swipe goes through loadNextPage, which, unlike the scroll path, does not check
            // canLoadMore.
            loadNextPage();
        }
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
                // Starts paging only when no load is running and a loader exists.
                if (lastItemVisible && !loading && (loader != null)) {
                    reloadPage();
                }
            }
        }
    }

    private void loadNextPage() {
        // Returns without touching the footer when no loader is set or a load is running.
        if (loader == null || loading) {
            return;
        }
        loading = true;
        loader.onLoadComplete();
    }

    private void reloadPage() {
        // When paging is off the footer shows no-more and no load starts.
        if (loader == null || !loader.canLoadMore() || loading) {
            adapter.showNoMore();
            return;
        }
        loading = true;
        loader.restart();
    }

    /**
     * 页面加载控制器，封装下拉刷新和上拉加载的基础功能
     */
    public abstract class PageLoader {

        /**
         * Owning fragment; it must be assigned before use, since every method reads its fields.
         */
        SRecyclerFragment fragment;

        /**
         * 下拉刷新时开始加载
         */
        public void onLoadComplete() {
            // Footer choice after the reset: an empty item list gives showEmpty, otherwise
            // isLoadEnabled true gives showLoadMore and false gives showNoMore; three items with
            // paging disabled end on no-more.
            resetState();
            if (fragment.multiAdapter.isEmpty()) {
                fragment.adapter.showEmpty();
            } else if (canLoadMore()) {
                fragment.adapter.showLoadMore();
            } else {
                fragment.adapter.showNoMore();
            }
        }

        /**
         * 上拉加载时布局重新开始加载
         */
        public void restart() {
            // Only resets state, leaving the footer as updateFooter set it.
            resetState();
        }

        /**
         * 重置下拉刷新或上拉加载的操作
         */
        protected void resetState() {
            // Cleared first so that the next swipe or scroll can start a load.
            fragment.loading = false;
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setRefreshing(false);
            }
            fragment.adapter.finishLoading();
            fragment.adapter.updateFooter();
            fragment.adapter.notifyDataChanged();
        }

        /**
         * 是否可以加载更多数据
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
