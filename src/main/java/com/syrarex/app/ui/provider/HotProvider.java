/*
 * Shows a home-page box whose child list is a four-column grid of category cells on white, with
 * the box title row filled from the HotItem's icon and name. BoxProvider drives the layout: it
 * asks this class for the child layout manager and divider, calls initTitle and init while
 * binding, and hands it the child adapter to register cell renderers on. A tap on a cell either
 * posts a "SWITCH_CLASSIFY" tag event for the see-more cell or jumps to a product search filtered
 * by that category.
 */
package com.syrarex.app.ui.provider;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.business.home.HotItem;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.ui.item.OneClassifyItem;
import com.fast.frame.ActivityFrame;
import com.fast.frame.event.EventHelper;
import com.fast.library.Adapter.divider.DividerItemDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

public class HotProvider extends BoxProvider<HotItem, OneClassifyItem> {
    public HotProvider(ActivityFrame context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager setLayoutManager(ActivityFrame context) {
        // Four columns, so each category cell takes a quarter of the row width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        return gridLayoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration(Context context) {
        // The 10dp gap is converted to pixels before it is passed to the divider builder.
        int span = ViewUtils.dp2px(10);
        return DividerItemDecoration.create(span)
                .color(Color.WHITE).build(true);
    }

    @Override
    protected void initTitle(View holder, HotItem item) {
        // The base title setup runs first, and then the icon and name are written into the same
        // title view.
        super.initTitle(holder, item);
        ImageView iv_img = (ImageView) holder.findViewById(R.id.iv_img);
        iv_img.setImageResource(item.icon);

        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        com.fast.library.view.ViewUtils.setText(tv_name, item.name);
    }

    @Override
    protected void init(MultiViewHolder holder, RecyclerView recyclerView, HotItem item, int position) {
        super.init(holder, recyclerView, item, position);
        // The child list is painted white here on every bind, so the box and its white dividers
        // look like one surface.
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void initChildAdapter(ActivityFrame context, MultiTypeAdapter2 childAdapter) {
        // A single SelfProvider renders every OneClassifyItem in the child adapter, and its click
        // listener is attached once here, not per row.
        SelfProvider provider = new SelfProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                // The inherited mContext is checked for null and for an empty referent, so a tap
                // after the screen is gone does nothing.
                if (mContext != null && mContext.get() != null) {
                    if (item instanceof OneClassifyItem) {
                        OneClassifyItem classifyItem = (OneClassifyItem) item;
                        // The see-more cell carries no category of its own, so it only posts a tag
                        // event and does not navigate.
                        if (classifyItem.isSeeMore()) {
                            EventHelper.postTag("SWITCH_CLASSIFY");
                        } else {
                            // The item's key is used as the category id of a new search, which is
                            // opened from the still-present context.
                            SearchProductParams.build().setCategoryId(classifyItem.key).jump(mContext.get());
                        }
                    }
                }
            }
        });
        // The registration ties OneClassifyItem rows in the child list to SelfProvider.
        childAdapter.register(OneClassifyItem.class, provider);
    }

    private class SelfProvider extends BaseMultiAdapter<OneClassifyItem> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_three_classfity;
        }

        @Override
        protected void convert(MultiViewHolder helper, OneClassifyItem item, int position) {
            // The see-more cell uses a fixed string and a local drawable, while regular cells take
            // their name and load their image from the item's URL.
            if (item.isSeeMore()) {
                helper.setText(R.id.tv_name, ViewUtils.getString(R.string.see_more));
                helper.setImageResource(R.id.iv_img, R.drawable.icon_home_more);
            } else {
                helper.setText(R.id.tv_name, item.name);
                helper.loadImage(R.id.iv_img, item.imageUrl);
            }
        }
    }
}
