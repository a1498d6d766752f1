/*
 * Footer that SwipeMenuRecyclerView drives through its LoadMoreView callbacks. It moves between a
 * loading state (spinner and text), a wait-for-click state, an error message, and a collapsed
 * state once no more data remains. A click anywhere on the footer calls the LoadMoreListener
 * stored by onWaitToLoadMore. The view starts gone, and hasMore records the last value passed in.
 */
package com.syrarex.app.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.yanzhenjie.loading.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DefineLoadView extends LinearLayout implements View.OnClickListener, SwipeMenuRecyclerView.LoadMoreView {

    private LoadingView mLoadingView;
    private TextView mTvMessage;

    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;
    /**
     * Starts true. It is overwritten by setHasMore and by every onLoadFinish.
     */
    private boolean hasMore = true;

    public DefineLoadView(Context context) {
        super(context);
        init(context);
    }

    public DefineLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefineLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 40 dp rounded to the nearest pixel. At density 1.33 this is 53.2 + 0.5 = 53.7, truncated to
     * 53.
     */
    private int getMinHeight() {
        return (int) ((getResources().getDisplayMetrics().density * 40) + 0.5);
    }

    private void init(Context context) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        // Stays hidden until the recycler view first calls one of the callbacks below.
        setVisibility(GONE);
        // Height of 40dp.
        setMinimumHeight(getMinHeight());
        inflate(context, R.layout.layout_define_loadmore, this);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mTvMessage = (TextView) findViewById(R.id.tv_message);

        // All three circle colors are the same app color, so the spinner shows a single color.
        int colorStart = ContextCompat.getColor(getContext(), R.color.app);
        int colorMiddle = ContextCompat.getColor(getContext(), R.color.app);
        int colorEnd = ContextCompat.getColor(getContext(), R.color.app);
        mLoadingView.setCircleColors(colorStart, colorMiddle, colorEnd);

        // The whole footer is the click target, so the text area and the padding both trigger a
        // retry.
        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.str_loading_more);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onLoadFinish(boolean isSuccess, boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            setVisibility(GONE);
            setMinimumHeight(0);
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
        } else {
            setVisibility(VISIBLE);
            setMinimumHeight(getMinHeight());
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = getMinHeight();
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.str_click_loading_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (this.mLoadMoreListener != null) {
            // Does nothing until onWaitToLoadMore has supplied a listener.
            this.mLoadMoreListener.onLoadMore();
        }
    }

    public boolean hasMore() {
        return hasMore;
    }
}
