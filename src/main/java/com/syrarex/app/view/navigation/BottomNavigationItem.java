/*
 * Describes one bottom navigation tab: its title, normal and selected icons, fixed normal and
 * selected text colours, and the page class to open. It also carries a badge count that the
 * navigation view changes and draws.
 */
package com.syrarex.app.view.navigation;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.MultiItem;

public class BottomNavigationItem implements MultiItem {

    /**
     * Mutable, unlike the other fields: zero or less hides the badge, and values above 99 show as
     * "99+".
     */
    public int badgeNumber=0;

    public final int title;

    public final int normalTextColor= R.color.c_444444;

    public final int selectTextColor= R.color.app;

    public  final int selectImg;

    public  final  int normalImg;

    public  final Class<?> clazz;

    public BottomNavigationItem(@StringRes int title,@DrawableRes int normalImg, @DrawableRes int selectImg, Class<?> clazz) {
        this.title=title;
        this.selectImg=selectImg;
        this.normalImg=normalImg;
        this.clazz=clazz;
    }
}
