/*
 * Binds the home title bar: the title resource given at construction, a share icon, and the
 * current country's flag, which opens language settings when tapped. Both taps read the activity
 * through a weak reference and are skipped once it is gone.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.item.HomeTitleItem;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

import java.lang.ref.WeakReference;

public class HomeTitleProvider extends BaseMultiAdapter<HomeTitleItem> {

    private WeakReference<ActivityFrame> mActivity;
    /**
     * String resource id, fixed for the provider's lifetime and shown on every row it binds.
     */
    private int title;

    public HomeTitleProvider(ActivityFrame activity, int title) {
        mActivity = new WeakReference<>(activity);
        this.title = title;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_title;
    }

    @Override
    protected void convert(MultiViewHolder holder, HomeTitleItem item, int position) {
        holder.setText(R.id.tv_custom_title, title);
        // The icon is set to the share drawable on every bind, whatever the layout declares.
        holder.setImageResource(R.id.iv_icon, R.drawable.icon_title_share);
        holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    XUtils.share((ActivityFrame) mActivity.get());
                }
            }
        });

        ImageView ivFlag = holder.getImageView(R.id.iv_flag);
        // The flag is read from CountryItem.getCountry() on each bind, so rebinding the row picks
        // up a changed country.
        ivFlag.setImageResource(CountryItem.getCountry().flag);
        ivFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    Router.startSetLanguage((Activity) mActivity.get());
                }
            }
        });
    }
}
