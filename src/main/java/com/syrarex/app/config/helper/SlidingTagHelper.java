/*
 * Links a SlidingTabLayout with a ViewPager and passes page events on to an optional outside
 * listener. setFragments builds the adapter from PageInfo entries, wires the two views together,
 * shows page 0 and sets isBind. Tab taps move the pager through onTabSelect. onResume registers
 * the helper as a page listener, and onPause removes it and drops the proxy, so the two calls go
 * in pairs. salerMessage and buyerMessage build three message tabs that share one fragment class.
 */
package com.syrarex.app.config.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentCustomMsgAll;
import com.fast.library.Adapter.viewpager.PageInfo;
import com.fast.library.Adapter.viewpager.ViewPagerAdapter;
import com.fast.library.utils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTagHelper implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    private int currentPosition = 0;
    /**
     * Receives every page callback while set; it is null after onPause until the next
     * onResume(listener).
     */
    private ViewPager.OnPageChangeListener proxyListener;

    public ViewPagerAdapter mAdapter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public boolean isBind = false;

    public SlidingTagHelper(SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {

    }

    public void onResume() {
        // Match each onResume with onPause, since ViewPager keeps each added listener, so adding
        // twice delivers events twice.
        viewPager.addOnPageChangeListener(this);
    }

    public void onResume(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(this);
        this.proxyListener = listener;
    }

    public void onPause() {
        viewPager.removeOnPageChangeListener(this);
        this.proxyListener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (proxyListener != null) {
            proxyListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (proxyListener != null) {
            proxyListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (proxyListener != null) {
            proxyListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 初始化fragment的方法
     *
     * @param context          上下文对象
     * @param list             需要初始化的Fragment对象的集合
     * @param isSpaceTabLayout 是否需要设置tabLayout的tab的均等 true 为均等,false为紧凑
     */
    public void setFragments(FragmentManager fm, Context context, ArrayList<PageInfo> list, boolean isSpaceTabLayout) {
        tabLayout.setTabSpaceEqual(isSpaceTabLayout);
        mAdapter = new ViewPagerAdapter(fm, context, list);
        viewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so pages stay alive once created.
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(this);
        onTabSelect(0);
        isBind = true;
    }

    /**
     * 初始化fragment的方法
     *
     * @param context 上下文对象
     * @param list    需要初始化的Fragment对象的集合
     */
    public void setFragments(FragmentManager fm, Context context, ArrayList<PageInfo> list) {
        setFragments(fm, context, list, true);
    }

    public static ArrayList<PageInfo> salerMessage() {
        return msgTabs("SALER");
    }

    public static ArrayList<PageInfo> buyerMessage() {
        return msgTabs("BUYER");
    }

    private static ArrayList<PageInfo> msgTabs(String type) {
        String[] titles = new String[]{
                ViewUtils.getString(R.string.str_customer_tab_all),
                ViewUtils.getString(R.string.str_customer_tab_order),
                ViewUtils.getString(R.string.str_customer_tab_system_msg)
        };
        // Each tab gets its own Bundle holding its title under "Key" and the role string under
        // "Type".
        ArrayList<PageInfo> list = new ArrayList<>(titles.length);
        Bundle b1 = new Bundle();
        b1.putString("Key", titles[0]);
        b1.putString("Type", type);

        Bundle b2 = new Bundle();
        b2.putString("Key", titles[1]);
        b2.putString("Type", type);

        Bundle b3 = new Bundle();
        b3.putString("Key", titles[2]);
        b3.putString("Type", type);

        list.add(new PageInfo(titles[0], FragmentCustomMsgAll.class, b1));
        list.add(new PageInfo(titles[1], FragmentCustomMsgAll.class, b2));
        list.add(new PageInfo(titles[2], FragmentCustomMsgAll.class, b3));
        return list;
    }
}
