/*
 * Renders the guessed-you-like box, made of a title header over a nested RecyclerView of products
 * in a two-column vertical staggered grid. ProductProvider draws each ProductBuyerItem in the
 * nested list. The header shows the icon and name taken from the item itself.
 */
package com.syrarex.app.business.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.ui.provider.BoxProvider;
import com.syrarex.app.ui.provider.ProductProvider;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;

public class LikeProvider extends BoxProvider<ProductLikeItem, ProductBuyerItem> {

    public LikeProvider(ActivityFrame activityFrame) {
        super(activityFrame);
    }

    @Override
    public RecyclerView.LayoutManager setLayoutManager(ActivityFrame activityFrame) {
        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    protected void init(MultiViewHolder helper, RecyclerView recyclerView, ProductLikeItem item, int itemHeight) {
        super.init(helper, recyclerView, item, itemHeight);
        // Clears any view animation on the nested list after the base setup has run.
        recyclerView.setAnimation(null);
    }

    @Override
    public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter2<ProductBuyerItem> adapter) {
        adapter.register(ProductBuyerItem.class, new ProductProvider(activity));
    }

    @Override
    protected void initTitle(View headView, ProductLikeItem data) {
        super.initTitle(headView, data);
        ImageView img=headView.findViewById(R.id.iv_img);
        // The icon and name come from the ProductLikeItem fields, not from the layout.
        img.setImageResource(data.icon);

        TextView cupon=headView.findViewById(R.id.tv_name);
        ViewUtils.setText(cupon,data.name);
    }
}
