/*
 * Renders a search result count title, and offers static helpers to register this renderer on a
 * MultiTypeAdapter2 and to append a count row built from a formatted string resource.
 */
package com.syrarex.app.ui.provider;

import com.syrarex.app.R;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class ResultCountProvider extends BaseMultiAdapter<ResultCountProvider.ResultCountItem> {
    /**
     * Holds the already formatted text, so convert does no formatting.
     */
    public static class ResultCountItem implements MultiItem {
        public String text;

        public ResultCountItem(String value) {
            this.text = value;
        }
    }

    public static void register(MultiTypeAdapter2 adapter) {
        // A new renderer instance is made for each adapter passed in.
        adapter.register(ResultCountItem.class, new ResultCountProvider());
    }

    public static void addItem(ArrayList<MultiItem> multiItems, int strID, int count) {
        // The count is substituted into the string resource strID when the item is created, so a
        // later change to the count needs a new item.
        multiItems.add(new ResultCountItem(ViewUtils.getString(strID, count)));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.title_search_result_count;
    }

    @Override
    protected void convert(MultiViewHolder helper, ResultCountItem item, int position) {
        helper.setText(R.id.tv_count, item.text);
    }
}
