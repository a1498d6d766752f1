/*
 * Binds a settings-style row from a DescItem: an optional icon, title and description, each shown
 * only when set, plus an arrow.
 */
package com.syrarex.app.ui.provider;

import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.DescItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

public class DescProvider extends BaseMultiAdapter<DescItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_desc_setting;
    }

    @Override
    protected void convert(MultiViewHolder holder, DescItem item, int position) {
        // icon and text are resource ids. A value of 0 or less hides the view instead of setting
        // it, which also clears leftovers on a recycled row.
        if (item.icon > 0) {
            holder.setImageResource(R.id.iv_icon, item.icon).showView(R.id.iv_icon);
        } else {
            holder.hideView(R.id.iv_icon);
        }

        if (item.text > 0) {
            holder.setText(R.id.tv_name, item.text).showView(R.id.tv_name);
        } else {
            holder.hideView(R.id.tv_name);
        }

        if (StringUtils.isNotEmpty(item.desc)) {
            TextView tvDesc = (TextView) holder.findView(R.id.tv_desc);
            // descTextColor is resolved as a color resource and applied before the text is set,
            // and only when a description exists.
            tvDesc.setTextColor(ViewUtils.getColor(item.descTextColor));
            holder.setText(R.id.tv_desc, item.desc).showView(R.id.tv_desc);
        } else {
            holder.hideView(R.id.tv_desc);
        }

        // The arrow uses setVisibleOrInvisible, whereas the other views use show and hide.
        holder.setVisibleOrInvisible(R.id.iv_arrow, item.showArrow);
    }
}
