/*
 * Shows a shop's categories as a flat list of group titles and selectable child categories, then
 * hands the chosen ones back to the calling activity. getBundleData reads the shop id, any
 * preselected rows and a selection limit. onLoadData fetches the categories and flattens them into
 * list items. The item click listener from initAdapter toggles entries in mSelectMap, and
 * CategoryItemProvider reads that same map to draw the check marks. Tapping the title bar's finish
 * text returns the map's values under "Select" and finishes with success.
 */
package com.syrarex.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.item.LineItem;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类选择页面
 */
public class FragmentShopProductClassify extends FragmentBindList {
    /**
     * Shop whose categories onLoadData requests, read from the "Id" argument.
     */
    private int           shopId;
    private boolean       isShowThree = true;
    private TextView      tvFinish;
    /**
     * Selected rows keyed by Rows.getKey(), so two rows with the same key keep only one entry. The
     * click handler, row binding and finish button all share this map.
     */
    private Map<String,ShopCategoryBean.Rows> mSelectMap = new HashMap<>();
    /**
     * Selection mode: -1 allows any number of rows, 1 means each tap replaces the previous choice,
     * and any other value caps the count. Defaults to 1 when "Size" is absent.
     */
    private int selectSize;
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        shopId = bundle.getInt("Id");
        if (bundle.containsKey("Select")) {
            // Preselected rows fill the map before loading, so they show as checked and count
            // toward the cap even if the loaded list doesn't contain them.
            ArrayList<ShopCategoryBean.Rows> list = bundle.getParcelableArrayList("Select");
            for (ShopCategoryBean.Rows row : list) {
                mSelectMap.put(row.getKey(), row);
            }
        }
        isShowThree = bundle.getBoolean("Item", true);
        selectSize = bundle.getInt("Size",1);
    }


    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        // changeFinishState calls setTextColor on this field directly, so the view must be found
        // before that method runs.
        tvFinish = view.findViewById(R.id.tv_right_text);
        com.fast.library.view.ViewUtils.setText(tvFinish, R.string.str_finish);
        com.fast.library.view.ViewUtils.setOnClickListener(tvFinish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ShopCategoryBean.Rows> selectList = new ArrayList<>();
                // The returned list follows HashMap iteration order, not the order shown on
                // screen.
                for (Map.Entry<String, ShopCategoryBean.Rows> entry : mSelectMap.entrySet()) {
                    selectList.add(entry.getValue());
                }
                IntentBuilder.from(activity()).putParcelableList("Select", selectList).finishSuccess();
            }
        });
    }

    /**
     * Enables the finish text and darkens it whatever the selection holds, so finishing with an
     * empty map returns an empty list.
     */
    private void changeFinishState() {
        com.fast.library.view.ViewUtils.setEnabled(tvFinish,true);
        tvFinish.setTextColor(Color.parseColor("#444444"));
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        CategoryItemProvider provider = new CategoryItemProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem data) {
                 // Group titles ignore taps; only child rows can be selected.
                 if (data instanceof ShopCategoryItem) {
                     ShopCategoryItem item = (ShopCategoryItem)data;
                     if (!item.isTitle) {
                         // Tapping a row that is already selected deselects it in every mode.
                         if (mSelectMap.containsKey(item.rows.getKey())) {
                             mSelectMap.remove(item.rows.getKey());
                             // Rebinding all rows makes convert redraw every check mark from the
                             // updated map.
                             getAdapter().notifyDataSetChanged();
                             changeFinishState();
                         } else {
                             if (selectSize == -1) {
                                 mSelectMap.put(item.rows.getKey(), item.rows);
                                 getAdapter().notifyDataSetChanged();
                                 changeFinishState();
                             } else if (selectSize == 1) {
                                 // In single-choice mode the map is cleared first, so the new row
                                 // replaces the old one instead of adding to it.
                                 mSelectMap.clear();
                                 mSelectMap.put(item.rows.getKey(), item.rows);
                                 getAdapter().notifyDataSetChanged();
                                 changeFinishState();
                             } else {
                                 // In capped mode, a tap on a new row is silently ignored once the
                                 // cap is reached. For example, with selectSize 3 and 3 rows
                                 // chosen, a fourth tap does nothing until one row is deselected.
                                 if (mSelectMap.size() < selectSize){
                                     mSelectMap.put(item.rows.getKey(), item.rows);
                                     getAdapter().notifyDataSetChanged();
                                     changeFinishState();
                                 }
                             }
                         }
                     }
                 }
            }
        });
        adapter.register(ShopCategoryItem.class, provider);
    }

    @Override
    public void onLoadData() {
        Api.getShopCategory(shopId, getHttpTaskKey(), new ResponseCallback<ShopCategoryBean>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int errno, String errmsg) {
                firstLoadError(errmsg);
            }

            @Override
            public void onSuccess(String response, ShopCategoryBean data) {
                // Only the reported total decides the empty state; getRows is not consulted.
                if (data.getTotal() == 0) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    // Each group becomes a wide spacer, its title, a thin divider, then each child
                    // followed by a thin divider. A group with two children therefore yields 7
                    // items.
                    List<MultiItem> itemList = new ArrayList();
                    for (ShopCategoryBean.Rows rows : data.getRows()) {
                        itemList.add(LineItem.create(5.0, R.color.c_f9f9f9));
                        itemList.add(new ShopCategoryItem(true, rows));
                        itemList.add(LineItem.create(0.1, R.color.line, 10.0, 0.0));
                        for (ShopCategoryBean.Rows row : rows.getList()) {
                            itemList.add(new ShopCategoryItem(false, row));
                            itemList.add(LineItem.create(0.1, R.color.line, 10.0, 0.0));
                        }
                    }
                    getAdapter().setItems(itemList);
                    firstLoadSuccess();
                }
            }
        });
        // Runs as soon as the request is issued, so the finish text is enabled before any response
        // arrives.
        changeFinishState();
    }

    /**
     * List entry wrapping one Rows. Title entries are group headers; non-title entries are
     * selectable children, whose getKey() is the selection key.
     */
    private static class ShopCategoryItem implements MultiItem {
        public boolean      isTitle;
        public ShopCategoryBean.Rows rows;

        public ShopCategoryItem(boolean isTitle, ShopCategoryBean.Rows rows) {
            this.isTitle = isTitle;
            this.rows = rows;
        }
    }

    /**
     * Uses one layout for both entry kinds and shows either the title view or the category block.
     */
    private class CategoryItemProvider extends BaseMultiAdapter<ShopCategoryItem> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_category_name;
        }

        @Override
        protected void convert(MultiViewHolder holder, final ShopCategoryItem data, int position) {
            if (data.isTitle) {
                holder.showView(R.id.tv_title);
                holder.hideView(R.id.ll_category);
                holder.setText(R.id.tv_title, data.rows.getName());
            } else {
                holder.hideView(R.id.tv_title);
                holder.showView(R.id.ll_category);
                holder.setText(R.id.tv_name, data.rows.getName());
                holder.setText(R.id.tv_count, ViewUtils.getString(R.string.str_format_shop_category_total_product_count_jian, data.rows.getProductCount()));
                // The check icon is visible only while this row's key is in mSelectMap.
                holder.setVisibleOrInvisible(R.id.ic_checked,mSelectMap.containsKey(data.rows.getKey()));
            }
        }
    }

    /**
     * Pull-to-refresh and load-more are off, so the list is fetched once per onLoadData call.
     */
    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public int setBackgroudColor() {
        return R.color.white;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_title_shop_category;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
