/*
 * Draws a divider row whose horizontal inset, thickness and color all come from the LineItem, so
 * one layout serves every separator style.
 */
package com.syrarex.app.ui.provider;

import android.view.View;
import android.widget.FrameLayout;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.LineItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

public class LineProvider extends BaseMultiAdapter<LineItem> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_line;
    }

    @Override
    protected void convert(MultiViewHolder helper, LineItem item, int position) {
        FrameLayout fl_root = (FrameLayout) helper.findView(R.id.fl_root);
        // Only left and right padding are applied, which insets the line horizontally without
        // adding vertical space.
        fl_root.setPadding(item.marginLeft, 0, item.marginRight, 0);

        View view_line = helper.findView(R.id.view_line);
        // The cast assumes view_line sits inside a FrameLayout. The height is in pixels as stored
        // on the item.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_line.getLayoutParams();
        layoutParams.height = item.height;
        // The params are set back so the new height takes effect in the next layout pass.
        view_line.setLayoutParams(layoutParams);
        view_line.setBackgroundColor(item.color);

    }
}
