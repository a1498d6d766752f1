/*
 * Draws a SearchProductItem as a titled box: the title shows how many products the box holds, and
 * the inner list is a two-column vertical staggered grid whose cells are drawn by ProductProvider.
 * The overridden hooks supply the title text, the inner list's background, its layout manager, its
 * spacing divider and the adapter registration.
 */
package com.syrarex.app.business.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.ui.provider.BoxProvider;
import com.syrarex.app.ui.provider.ProductProvider;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.divider.DividerBuilder;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

/**
 * 搜索 - 商品
 */
public class SearchProductProvider extends BoxProvider<SearchProductItem, ProductBuyerItem> {
    public SearchProductProvider(ActivityFrame activity) {
        super(activity);
    }

    @Override
    protected void initTitle(View titleItemView, SearchProductItem data) {
        super.initTitle(titleItemView, data);
        TextView count = (TextView) titleItemView.findViewById(R.id.tv_count);
        // The count is the number of items in this box, not a total from the server.
        com.fast.library.view.ViewUtils.setText(count, ViewUtils.getString(R.string.str_format_search_product_count, data.getData().size()));
    }

    @Override
    protected void init(MultiViewHolder holder, RecyclerView listView, SearchProductItem data, int position) {
        super.init(holder, listView, data, position);
        listView.setBackgroundColor(ViewUtils.getColor(R.color.c_f9f9f9));
    }

    @Override
    public RecyclerView.LayoutManager setLayoutManager(ActivityFrame activity) {
        return new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration(Context context) {
        // Two spans, to match the two columns of the staggered grid; the 5dp spacing is converted
        // to pixels.
        return DividerBuilder.create(2, ViewUtils.dp2px(5.0)).setColor(Color.parseColor("#f9f9f9")).setSpace(ViewUtils.dp2px(5.0)).setIncludeEdge(true);
    }

    @Override
    public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter2<ProductBuyerItem> adapter) {
        ProductProvider product = new ProductProvider(activity);
        adapter.register(ProductBuyerItem.class, product);
    }
}
