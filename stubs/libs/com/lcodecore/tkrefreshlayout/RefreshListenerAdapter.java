/*
 * Stand-in for tkrefreshlayout's RefreshListenerAdapter (not the original): the listener of a
 * TwinklingRefreshLayout, with empty defaults to override. onPullingDown and onPullDownReleasing
 * get the pull distance as a fraction of the header height (1 = far enough to refresh). Only the
 * members this app calls are here.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }
}
