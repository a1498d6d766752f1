/*
 * Wraps the list of special topic beans as one box row for the home list, passing it straight to
 * BoxItem.
 */
package com.syrarex.app.business.home;

import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.ui.provider.BoxItem;

import java.util.ArrayList;

/**
 * 首页的专题推荐
 */
public class HomeSpecialItem extends BoxItem<SpecialBean> {


    public HomeSpecialItem(ArrayList<SpecialBean> data) {
        super(data);
    }
}
