package com.syrarex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * A list laid out in full inside a SpecialScrollView. It never scrolls itself, so the scroll view
 * asks it for the next page (loadMore) when its end comes into view. It follows the state the
 * load-more view is given (finished, more to come, error) and loads only one page at a time;
 * loadFinish ends the page in flight.
 */
public class SpecialRecyclerView extends SwipeMenuRecyclerView {

    private LoadMoreListener mLoadMoreListener;
    private LoadMoreView mLoadMoreView;
    private boolean mLoading;
    private boolean mLoadError;
    private boolean mDataEmpty = true;
    private boolean mHasMore;

    public SpecialRecyclerView(Context context) {
        super(context);
    }

    public SpecialRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        super.setLoadMoreListener(loadMoreListener);
        mLoadMoreListener = loadMoreListener;
    }

    @Override
    public void setLoadMoreView(final LoadMoreView view) {
        mLoadMoreView = view;
        super.setLoadMoreView(view == null ? null : new LoadMoreView() {
            @Override
            public void onLoading() {
                view.onLoading();
            }

            @Override
            public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
                mLoading = false;
                mLoadError = false;
                mDataEmpty = dataEmpty;
                mHasMore = hasMore;
                view.onLoadFinish(dataEmpty, hasMore);
            }

            @Override
            public void onWaitToLoadMore(LoadMoreListener loadMoreListener) {
                view.onWaitToLoadMore(loadMoreListener);
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                mLoading = false;
                mLoadError = true;
                view.onLoadError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Loads the next page unless one is in flight, the last one failed, or there is no more.
     */
    public void loadMore() {
        if (mLoading || mLoadError || mDataEmpty || !mHasMore || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.onLoading();
        }
        mLoadMoreListener.onLoadMore();
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The page in flight has ended, whatever its outcome.
     */
    public void loadFinish() {
        mLoading = false;
    }
}
