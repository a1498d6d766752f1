/*
 * Builds pager pages from a list of PageInfo: each position instantiates a fresh Fragment from
 * that entry's class name and args, and the page title comes from the same entry.
 */
package com.fast.library.Adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<PageInfo> pages;

    public ViewPagerAdapter(FragmentManager fm, Context context, List<PageInfo> pages) {
        super(fm);
        this.context = context;
        // A null list becomes an empty list, so getCount returns 0 instead of failing.
        this.pages = pages == null ? new ArrayList<PageInfo>(0) : pages;
    }


    @Override
    public Fragment getItem(int position) {
        PageInfo info = pages.get(position);
        // Fragment.instantiate creates a new instance by reflection on each call, so the class
        // needs a public no-argument constructor.
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
    }

    @Override
    public int getCount() {
        return pages.size();
    }


    /**
     * 设置每个item的 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }


    /**
     * 返回 POSITION_NONE，notifyDataSetChanged 时重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
