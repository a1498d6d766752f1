package com.fast.library.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fast.library.banner.adapter.BannerAdapter;

/**
 * ViewPager for a BannerAdapter. A looping adapter repeats the items three times; getFirstItem
 * and getLastItem give the pages of the first and last item in the middle copy, where the pager
 * jumps when it reaches either end.
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Number of items, counted once; a non-banner adapter counts all its pages.
     */
    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof BannerAdapter) {
            return ((BannerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private boolean isLooping() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() > getRealCount();
    }

    /**
     * Page of the first item: in the middle copy when looping (3 items: page 3), else page 0.
     */
    public int getFirstItem() {
        return isLooping() ? getRealCount() : 0;
    }

    /**
     * Page of the last item: in the middle copy when looping (3 items: page 5), else the last
     * page.
     */
    public int getLastItem() {
        int realCount = getRealCount();
        return isLooping() ? realCount * 2 - 1 : Math.max(realCount - 1, 0);
    }
}
