/*
 * Row that holds a list of tab entries. id is Filter (0) or Sort (1) and tells which tab row this
 * is; the list is stored as passed.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.business.search.AverageTabLayout;
import com.fast.library.Adapter.multi.MultiItem;

import java.util.ArrayList;

public class ShopDetailTabItem implements MultiItem {
    public static final int Filter = 0;
    public static final int Sort = 1;

    public int id;

    public ShopDetailTabItem(int id,ArrayList<AverageTabLayout.TabEntity> list) {
        this.id = id;
        this.list = list;
    }

    public ArrayList<AverageTabLayout.TabEntity> list;
}
