/*
 * Binds the first-level category list and highlights the row at the stored selected index with the
 * app color, a visible indicator line and a white background. Other rows get grey text and
 * background with the line hidden.
 */
package com.syrarex.app.ui.provider;

import android.graphics.Color;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.OneClassifyItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

/**
 * 一级分类
 */
public class OneClassifyProvider extends BaseMultiAdapter<OneClassifyItem> {
    /**
     * The default of 0 makes the first row appear selected before any selection is set.
     */
    private int selectedPosition = 0;

    /**
     * This only stores the index. Rows change appearance the next time convert runs for them.
     */
    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelected() {
        return selectedPosition;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_one_classify;
    }

    @Override
    protected void convert(MultiViewHolder helper, OneClassifyItem item, int position) {
        final TextView textView = helper.getTextView(R.id.tv_name);
        textView.setText(item.name);
        // The selection is matched by adapter position, not by item, so it follows the index if
        // the list changes. Both branches set all three properties so recycled rows don't keep a
        // stale highlight.
        if (selectedPosition == position) {
            textView.setTextColor(ViewUtils.getColor(R.color.app));
            helper.showView(R.id.view_line);
            textView.setBackgroundColor(Color.WHITE);
        } else {
            textView.setTextColor(ViewUtils.getColor(R.color.c_444444));
            helper.hideView(R.id.view_line);
            textView.setBackgroundColor(ViewUtils.getColor(R.color.c_f9f9f9));
        }
    }
}
