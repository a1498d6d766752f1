/*
 * Box item that groups product results under the search-count title layout.
 */
package com.syrarex.app.business.search;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.ui.provider.BoxItem;

import java.util.ArrayList;

public class SearchProductItem extends BoxItem<ProductBuyerItem> {
    public SearchProductItem(ArrayList<ProductBuyerItem> data) {
        super(R.layout.title_search_result_count, data);
    }
}
