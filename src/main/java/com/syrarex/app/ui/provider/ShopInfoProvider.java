/*
 * Binds the shop owner's user-centre header row with the shop avatar and name, the account email,
 * and a switch button labelled for changing to the buyer side. The switch opens the customer main
 * screen and tapping the header opens shop user info. Both go through a weakly held activity, so
 * this provider does not keep a closed screen in memory.
 */
package com.syrarex.app.ui.provider;

import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.item.ShopUserItem;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.IntentUtils;

import java.lang.ref.WeakReference;

public class ShopInfoProvider extends BaseMultiAdapter<ShopUserItem> {

    /**
     * Weak so the adapter does not keep the hosting screen alive; each click re-reads it.
     */
    private WeakReference<ActivityFrame> mActivity ;

    public ShopInfoProvider(ActivityFrame context){
        mActivity = new WeakReference<ActivityFrame>(context );
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shop_mine_user_center;
    }

    @Override
    protected void convert(MultiViewHolder helper, ShopUserItem item, int position) {
        // With no info nothing is bound or wired, so the views keep whatever state they already
        // had.
        if (item.info != null ){
            ImageLoader2.displayImageWithPlaceholder(helper.getImageView(R.id.civ_header), item.info.getShopBaseInfoBean().getAvatar(), R.drawable.def_head_img ,R.drawable.def_head_img);
            helper.setText(R.id.tv_name, item.info.getShopBaseInfoBean().getName());
            helper.setText(R.id.tv_email, item.info.getUserBean().getEmail());
            helper.showView(R.id.rb_switch);
            helper.setText(R.id.rb_switch, R.string.str_switch_buyer);
            helper.setOnClickListener3(R.id.rb_switch, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch only needs the activity to still be reachable, while the header
                    // tap also requires it to be alive.
                    if (mActivity != null && mActivity.get() != null ) {
                        Router.startCustomMain(mActivity.get());
                    }
                }
            });

            helper.setOnClickListener3(R.id.rl_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the jump when the reference was cleared or the activity is no longer
                    // alive.
                    if (mActivity == null || !IntentUtils.isActivityAlive(mActivity.get())) {
                        return;
                    }
                    Router.startShopUserInfo(mActivity.get());
                }
            });
        }
    }

}
