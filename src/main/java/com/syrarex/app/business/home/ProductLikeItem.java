/*
 * Box row of liked products that uses the item_box_title_one layout and carries its own title
 * string and icon, which LikeProvider reads when it draws the header.
 */
package com.syrarex.app.business.home;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.ui.provider.BoxItem;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 首页的--猜您喜欢
 */
public class ProductLikeItem extends BoxItem<ProductBuyerItem> {
    public String name= ViewUtils.getString(R.string.str_like_product);

    public int icon= R.drawable.icon_like_classfity;

    public ProductLikeItem(ArrayList<ProductBuyerItem> items) {
        super(R.layout.item_box_title_one,items);
    }
}
