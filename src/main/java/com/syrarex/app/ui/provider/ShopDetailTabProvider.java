/*
 * Binds one row holding an AverageTabLayout that acts as either the filter bar or the sort bar,
 * depending on the item's id. Both bars share the IShopDetailOptional host: taps are forwarded to
 * its filter or sort search, and on each bind the selected tab is restored from the position the
 * host reports. Because the selection lives in the host, a rebound row shows the same choice it
 * had before.
 */
package com.syrarex.app.ui.provider;

import com.syrarex.app.R;
import com.syrarex.app.business.search.AverageTabLayout;
import com.syrarex.app.ui.interfaces.IShopDetailOptional;
import com.syrarex.app.ui.item.ShopDetailTabItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

public class ShopDetailTabProvider extends BaseMultiAdapter<ShopDetailTabItem> {

    private IShopDetailOptional optional;
    public ShopDetailTabProvider(IShopDetailOptional optional){
        this.optional = optional;
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shop_detail_tabs;
    }

    @Override
    protected void convert(MultiViewHolder helper, final ShopDetailTabItem item, int position) {

        // The listener is replaced on every bind, so a recycled layout only reports to the item it
        // currently shows.
        AverageTabLayout mTabLayout = (AverageTabLayout) helper.findView(R.id.tab_layout);

        mTabLayout.setOnTabSelectedListener(new AverageTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, AverageTabLayout.TabEntity tabEntity) {
                // The tapped index and tab name go to the search matching this row's id; an id
                // that is neither Filter nor Sort is ignored.
                if (optional != null){
                    if (item.id == ShopDetailTabItem.Filter )
                        optional.searchFilterProduct(position , tabEntity.name );
                    else if (item.id == ShopDetailTabItem.Sort )
                        optional.searchSortProduct(position , tabEntity.name);
                }
            }
        });
        // Filter bar: grey text, darker grey when selected, with divider lines between tabs.
        if (item.id == ShopDetailTabItem.Filter ){
            mTabLayout.normalTextColor(ViewUtils.getColor(R.color.c_888888))
                    .partLineColor(ViewUtils.getColor(R.color.line))
                    .partLinePadding(ViewUtils.dp2px(10), ViewUtils.dp2px(10))
                    .selectTextColor(ViewUtils.getColor(R.color.c_444444))
                    .showPartLine(true).showUnderLine(false);
            mTabLayout.setTab(item.list);
            // The selection comes from the host's stored filter position, not from the tab
            // layout's own state.
            mTabLayout.setCurrentTab(optional.getFilterTabPosition() , false);
        }else if (item.id == ShopDetailTabItem.Sort ){
            mTabLayout.normalTextColor(ViewUtils.getColor(R.color.c_444444))
                    .partLineColor(ViewUtils.getColor(R.color.line))
                    .partLinePadding(ViewUtils.dp2px(10), ViewUtils.dp2px(10))
                    .selectTextColor(ViewUtils.getColor(R.color.app))
                    .showPartLine(false).showUnderLine(false);
            mTabLayout.setTab(item.list);
            // Restores the host's stored sort position, as the filter branch does.
            mTabLayout.setCurrentTab(optional.getSortTabPosition() , false);
        }
    }
}
