/*
 * Binds the "my money" row with a fixed label and icon and shows the balance text from the item's
 * info. Tapping anywhere on the row opens the money screen while the activity is alive.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.item.CustomUserMoneyItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class CustomUserMoneyProvider extends BaseMultiAdapter<CustomUserMoneyItem> {

    /**
     * Held weakly and checked at click time, so a tap after the activity is collected is ignored.
     */
    private WeakReference<Activity> mActivity;

    public CustomUserMoneyProvider(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_custom_user_money;
    }

    @Override
    protected void convert(MultiViewHolder holder, CustomUserMoneyItem item, int position) {
        holder.setText(R.id.tv_name, R.string.str_mine_money).showView(R.id.tv_name);
        holder.setImageResource(R.id.iv_icon, R.drawable.icon_mine_money);
        if (item.info != null) {
            holder.setText(R.id.tv_desc, item.info.getAccountBalanceText());
        } else {
            // With no info, the money format string is filled with "0.00" so the row never shows
            // an empty balance.
            holder.setText(R.id.tv_desc, ViewUtils.getString(R.string.money_format, "0.00"));
        }
        // The listener is attached to the whole item view, so a tap anywhere on the row counts.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click needs both a live reference and IntentUtils.isActivityAlive to pass
                // before routing.
                if (mActivity != null && mActivity.get() != null && IntentUtils.isActivityAlive(mActivity.get())) {
                    Router.userMoney((Activity) mActivity.get());
                }
            }
        });
    }
}
