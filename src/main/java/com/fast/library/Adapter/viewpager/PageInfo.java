/*
 * Immutable description of one pager page: an optional title, the Fragment class to instantiate
 * and an optional arguments Bundle, read by ViewPagerAdapter when it builds pages.
 */
package com.fast.library.Adapter.viewpager;

import android.os.Bundle;

/**
 * Desc: ViewPager 下的页面信息
 */

public class PageInfo {
    public final String title;
    public final Class<?> fragmentClass;
    public final Bundle args;

    public PageInfo(Class<?> fragmentClass) {
        this(null, fragmentClass, null);
    }

    public PageInfo(String title, Class<?> fragmentClass, Bundle args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
