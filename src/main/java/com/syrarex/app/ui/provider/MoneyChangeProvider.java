/*
 * Binds one balance-change record: the title, the amount after XUtils.convertEruopeMoney, a
 * two-line caption of description and date, and an amount color picked from a server-supplied
 * keyword.
 */
package com.syrarex.app.ui.provider;

import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.MoneyChangeBean;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

public class MoneyChangeProvider extends BaseMultiAdapter<MoneyChangeBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_money_changed;
    }

    @Override
    protected void convert(MultiViewHolder helper, MoneyChangeBean item, int position) {
        TextView tv_title = (TextView) helper.findView(R.id.tv_title);
        TextView tv_time = (TextView) helper.findView(R.id.tv_time);
        TextView tv_money = (TextView) helper.findView(R.id.tv_money);

        com.fast.library.view.ViewUtils.setText(tv_title, item.getTitle());
        com.fast.library.view.ViewUtils.setText(tv_money, XUtils.convertEruopeMoney(item.getAmountText()));
        // Builds the caption as the description, a newline, the localized date label, a full-width
        // colon "：" and the date text, so tv_time shows two lines.
        StringBuilder builder = new StringBuilder();
        builder.append(item.getDescription());
        builder.append("\n");
        builder.append(ViewUtils.getString(R.string.str_date));
        builder.append("：");
        builder.append(item.getDateText());
        com.fast.library.view.ViewUtils.setText(tv_time, builder.toString());

        // The color keyword must match "GREEN" or "GRAY" exactly. Any other value falls through to
        // the default c_444444.
        if (StringUtils.isEquals("GREEN", item.getAmountColor())) {
            tv_money.setTextColor(ViewUtils.getColor(R.color.c_40C895));
        } else if (StringUtils.isEquals("GRAY", item.getAmountColor())) {
            tv_money.setTextColor(ViewUtils.getColor(R.color.c_888888));
        } else {
            tv_money.setTextColor(ViewUtils.getColor(R.color.c_444444));
        }
    }
}
