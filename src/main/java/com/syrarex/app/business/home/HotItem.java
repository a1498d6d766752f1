/*
 * Box row of hot categories that uses the item_box_title_one layout; its title text and icon are
 * resolved when each instance is created.
 */
package com.syrarex.app.business.home;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.OneClassifyItem;
import com.syrarex.app.ui.provider.BoxItem;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * //首页的热门分类
 */
public class HotItem extends BoxItem<OneClassifyItem> {

    public String name= ViewUtils.getString(R.string.str_hot_classfity);
    public int icon= R.drawable.icon_hot_classfity;

    public HotItem(ArrayList<OneClassifyItem> data) {
        super(R.layout.item_box_title_one,data);
    }
}
