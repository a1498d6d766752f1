/*
 * Binds a row of the country list with its flag, name and second name, and marks the row whose
 * country equals the current one with a check mark and the app color.
 */
package com.syrarex.app.ui.provider;

import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.CountryItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

/**
 * 切换国家
 */
public class LanguageProvider extends BaseMultiAdapter<CountryItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_set_language;
    }

    @Override
    protected void convert(MultiViewHolder helper, CountryItem item, int position) {
        final TextView tv_name = helper.getTextView(R.id.tv_name);
        final TextView tv_name_def = helper.getTextView(R.id.tv_name_def);

        helper.setImageResource(R.id.iv_flag, item.flag);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_name_def, item.currentName);

        // Only the row matching CountryItem.getCountry() shows iv_selected and the app color.
        // Every other row explicitly hides the mark and resets both texts to c_444444, because a
        // recycled row would otherwise keep the previous row's highlight.
        if (CountryItem.getCountry().country == item.country) {
            helper.setVisible(R.id.iv_selected, true);
            tv_name.setTextColor(ViewUtils.getColor(R.color.app));
            tv_name_def.setTextColor(ViewUtils.getColor(R.color.app));
        } else {
            helper.setVisible(R.id.iv_selected, false);
            tv_name.setTextColor(ViewUtils.getColor(R.color.c_444444));
            tv_name_def.setTextColor(ViewUtils.getColor(R.color.c_444444));
        }
    }
}
