/*
 * Fragment that only configures the title bar supplied by FragmentBind: the bar is shown, has a
 * back button and uses the shop-logo title string.
 */
package com.syrarex.app.ui.fragment;

import com.syrarex.app.R;
import com.caltabex.common.ui.fragment.FragmentBind;

public class FragmentShopLogo extends FragmentBind {

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_logo;
    }
}
